package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;

/**
 * The rows of a URL list screen over the parental database, which it keeps open until close.
 */
public class UrlCursor
{
	public final ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
	public Cursor cursor;

	public void load(SupportSQLiteQuery query)
	{
		if (cursor != null)
			cursor.close();
		cursor = db.query(query);
	}

	public String getString(int position, int column)
	{
		cursor.moveToPosition(position);
		return cursor.getString(column);
	}

	public int getCount()
	{
		return cursor.getCount();
	}

	public Cursor getCursor()
	{
		return cursor;
	}

	public void close()
	{
		if (cursor != null)
			cursor.close();
		db.close();
	}
}
