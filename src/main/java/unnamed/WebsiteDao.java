package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * The URL filter's host lists: table is black_url_filter_table or white_url_filter_table.
 */
@Dao
public interface WebsiteDao
{
	String BLACK_TABLE = "black_url_filter_table";
	String WHITE_TABLE = "white_url_filter_table";

	List<String> getUrls(String table);

	void insert(String table, String url);

	void delete(String table, String url);
}
