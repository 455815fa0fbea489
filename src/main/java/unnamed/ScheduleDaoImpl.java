package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.parentalcontrol.room.ParentalDaoBase;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;

import java.util.List;

public final class ScheduleDaoImpl extends ParentalDaoBase implements ScheduleDao
{
	public static final RowMapper<TimeLimitEntry> LIMIT = new RowMapper<TimeLimitEntry>()
	{
		@Override
		public TimeLimitEntry map(Cursor c)
		{
			final TimeLimitEntry _item = new TimeLimitEntry();
			_item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			_item.groupId = c.getLong(c.getColumnIndexOrThrow("groupId"));
			_item.days = c.getInt(c.getColumnIndexOrThrow("days"));
			_item.minutes = c.getInt(c.getColumnIndexOrThrow("minutes"));
			return _item;
		}
	};

	public ScheduleDaoImpl(RoomDatabase __db)
	{
		super(__db);
	}

	@Override
	public List<TimeLimitEntry> getLimits(long groupId)
	{
		return query(LIMIT, "SELECT * FROM pc_time_limit WHERE groupId = ?", groupId);
	}

	@Override
	public TimeLimitEntry getLimit(long id)
	{
		return queryOne(LIMIT, "SELECT * FROM pc_time_limit WHERE id = ?", id);
	}

	@Override
	public long insert(TimeLimitEntry limit)
	{
		limit.id = write("INSERT INTO `pc_time_limit` (`groupId`,`days`,`minutes`) VALUES (?,?,?)", limit.groupId, limit.days, limit.minutes);
		return limit.id;
	}

	@Override
	public void update(TimeLimitEntry limit)
	{
		write("UPDATE `pc_time_limit` SET `groupId` = ?,`days` = ?,`minutes` = ? WHERE `id` = ?", limit.groupId, limit.days, limit.minutes, limit.id);
	}

	@Override
	public void delete(long id)
	{
		write("DELETE FROM pc_time_limit WHERE id = ?", id);
	}
}
