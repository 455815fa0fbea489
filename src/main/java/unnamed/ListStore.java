package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * The URL filter's white and black host lists (WebsiteDao), held in memory for the URL check;
 * the list screens call reload after each change.
 */
public class ListStore
{
	private static ListStore instance;

	public Set<String> black;
	public Set<String> white;

	public static synchronized ListStore getInstance()
	{
		if (instance == null)
			instance = new ListStore();
		return instance;
	}

	public synchronized void reload()
	{
		black = null;
		white = null;
	}

	public synchronized boolean isBlacklisted(String host)
	{
		if (black == null)
			load();
		return black.contains(host);
	}

	public synchronized boolean isWhitelisted(String host)
	{
		if (white == null)
			load();
		return white.contains(host);
	}

	public final void load()
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		try {
			black = new HashSet<>(db.getWebsiteDao().getUrls(WebsiteDao.BLACK_TABLE));
			white = new HashSet<>(db.getWebsiteDao().getUrls(WebsiteDao.WHITE_TABLE));
		} finally {
			db.close();
		}
	}
}
