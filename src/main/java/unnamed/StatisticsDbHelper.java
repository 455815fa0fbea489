package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The statistics database behind providers/MainProvider: the totals row, the event log and the
 * threats found.
 */
public class StatisticsDbHelper extends SQLiteOpenHelper
{
	public StatisticsDbHelper(Context context)
	{
		super(context, "statistics.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE general (FilesChecked INTEGER, ThreatFound INTEGER, ThreatHealed INTEGER)");
		db.execSQL("INSERT INTO general VALUES (0, 0, 0)");
		db.execSQL("CREATE TABLE analytics_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, info1 INTEGER, info2 INTEGER,"
				+ " info3 INTEGER, date INTEGER, text1 TEXT, text2 TEXT, path TEXT)");
		db.execSQL("CREATE TABLE threats (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, pkg TEXT, flag INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
