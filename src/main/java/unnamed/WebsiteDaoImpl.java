package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.parentalcontrol.room.ParentalDaoBase;

import java.util.List;

public final class WebsiteDaoImpl extends ParentalDaoBase implements WebsiteDao
{
	public static final RowMapper<String> URL = new RowMapper<String>()
	{
		@Override
		public String map(Cursor c)
		{
			return c.getString(c.getColumnIndexOrThrow("url"));
		}
	};

	public WebsiteDaoImpl(RoomDatabase __db)
	{
		super(__db);
	}

	@Override
	public List<String> getUrls(String table)
	{
		return query(URL, "SELECT url FROM `" + table + "` ORDER BY url");
	}

	@Override
	public void insert(String table, String url)
	{
		write("INSERT OR IGNORE INTO `" + table + "` (`url`) VALUES (?)", url);
	}

	@Override
	public void delete(String table, String url)
	{
		write("DELETE FROM `" + table + "` WHERE url = ?", url);
	}
}
