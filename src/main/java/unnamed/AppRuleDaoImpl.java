package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.parentalcontrol.room.ParentalDaoBase;
import com.cyrovik.parentalcontrol.room.entries.AppEntry;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;

import java.util.List;

public final class AppRuleDaoImpl extends ParentalDaoBase implements AppRuleDao
{
	public static final RowMapper<GroupEntry> GROUP = new RowMapper<GroupEntry>()
	{
		@Override
		public GroupEntry map(Cursor c)
		{
			final GroupEntry _item = new GroupEntry();
			_item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			_item.name = c.getString(c.getColumnIndexOrThrow("name"));
			_item.usedTime = c.getLong(c.getColumnIndexOrThrow("usedTime"));
			_item.usedDay = c.getLong(c.getColumnIndexOrThrow("usedDay"));
			return _item;
		}
	};

	public static final RowMapper<AppEntry> APP = new RowMapper<AppEntry>()
	{
		@Override
		public AppEntry map(Cursor c)
		{
			final AppEntry _item = new AppEntry();
			_item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			_item.groupId = c.getLong(c.getColumnIndexOrThrow("groupId"));
			_item.packageName = c.getString(c.getColumnIndexOrThrow("packageName"));
			return _item;
		}
	};

	public AppRuleDaoImpl(RoomDatabase __db)
	{
		super(__db);
	}

	@Override
	public List<GroupEntry> getGroups()
	{
		return query(GROUP, "SELECT * FROM pc_group ORDER BY name");
	}

	@Override
	public GroupEntry getGroup(long id)
	{
		return queryOne(GROUP, "SELECT * FROM pc_group WHERE id = ?", id);
	}

	@Override
	public long insertGroup(GroupEntry group)
	{
		group.id = write("INSERT INTO `pc_group` (`name`,`usedTime`,`usedDay`) VALUES (?,?,?)", group.name, group.usedTime, group.usedDay);
		return group.id;
	}

	@Override
	public void updateGroup(GroupEntry group)
	{
		write("UPDATE `pc_group` SET `name` = ?,`usedTime` = ?,`usedDay` = ? WHERE `id` = ?", group.name, group.usedTime, group.usedDay, group.id);
	}

	@Override
	public void deleteGroup(long id)
	{
		__db.beginTransaction();
		try {
			write("DELETE FROM pc_app WHERE groupId = ?", id);
			write("DELETE FROM pc_time_limit WHERE groupId = ?", id);
			write("DELETE FROM pc_group WHERE id = ?", id);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<AppEntry> getApps(long groupId)
	{
		return query(APP, "SELECT * FROM pc_app WHERE groupId = ?", groupId);
	}

	@Override
	public AppEntry getApp(String packageName)
	{
		return queryOne(APP, "SELECT * FROM pc_app WHERE packageName = ?", packageName);
	}

	@Override
	public void setApps(long groupId, List<String> packages)
	{
		__db.beginTransaction();
		try {
			write("DELETE FROM pc_app WHERE groupId = ?", groupId);
			for (String packageName : packages) {
				write("INSERT OR REPLACE INTO `pc_app` (`groupId`,`packageName`) VALUES (?,?)", groupId, packageName);
			}
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}
}
