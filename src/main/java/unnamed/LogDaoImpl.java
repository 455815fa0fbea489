package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.parentalcontrol.room.ParentalDaoBase;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;

import java.util.List;

public final class LogDaoImpl extends ParentalDaoBase implements LogDao
{
	public static final RowMapper<LogEntry> ENTRY = new RowMapper<LogEntry>()
	{
		@Override
		public LogEntry map(Cursor c)
		{
			final LogEntry _item = new LogEntry();
			_item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			_item.time = c.getLong(c.getColumnIndexOrThrow("time"));
			_item.type = c.getInt(c.getColumnIndexOrThrow("type"));
			_item.name = c.getString(c.getColumnIndexOrThrow("name"));
			return _item;
		}
	};

	public LogDaoImpl(RoomDatabase __db)
	{
		super(__db);
	}

	@Override
	public List<LogEntry> getAll()
	{
		return query(ENTRY, "SELECT * FROM pc_log ORDER BY time DESC");
	}

	@Override
	public long insert(LogEntry entry)
	{
		entry.id = write("INSERT INTO `pc_log` (`time`,`type`,`name`) VALUES (?,?,?)", entry.time, entry.type, entry.name);
		return entry.id;
	}

	@Override
	public void clear()
	{
		write("DELETE FROM pc_log");
	}
}
