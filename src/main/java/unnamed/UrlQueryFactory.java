package unnamed;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The query that lists one of the URL filter's host tables (WebsiteDao) for its list screen.
 */
public class UrlQueryFactory
{
	private static final UrlQueryFactory INSTANCE = new UrlQueryFactory();

	public static UrlQueryFactory instance()
	{
		return INSTANCE;
	}

	public SupportSQLiteQuery query(String table)
	{
		return new SimpleSQLiteQuery("SELECT id AS _id, url FROM `" + table + "` ORDER BY url");
	}
}
