/*
 * Serves several statistics tables of one SQLite database through a content provider, with URIs
 * mapped to table names by a UriMatcher that is built when the provider is attached. attachInfo
 * checks the manifest authority and builds the matcher, which also publishes the authority
 * statically to the two contract classes. onCreate then creates the database helper that every
 * operation uses. insert, update and delete run under the provider's own monitor, while query does
 * not lock. Inserts into threats skip duplicate name and path pairs, and updates to threats/1
 * merge or add rows by path.
 */
package com.cyrovik.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.lang.reflect.InvocationTargetException;

import unnamed.AnalyticsContract;
import unnamed.DebugLogger;
import unnamed.GeneralContract;
import unnamed.StatisticsDbHelper;

public class MainProvider extends ContentProvider {
	/**
	 * Set from initUriMatcher, so it stays null until a provider instance has been attached.
	 */
	public static String authority;

	public static String getStatisticsAuthority(Context context) {
		return context.getPackageName() + ".Statistics";
	}

	public static String getAuthority() {
		return authority;
	}

	/**
	 * A null argument falls back to the package name plus ".Statistics"; that concatenation is
	 * never null, so the recursion stops after one call. The value is pushed to both contract
	 * classes before the static field is set.
	 */
	public static void setAuthority(String strAuthority) {
		if (strAuthority != null) {
			GeneralContract.setAuthority(strAuthority); // general statistics table.
			AnalyticsContract.setAuthority(strAuthority); // analytics table.
			authority = strAuthority;
		} else {
			setAuthority(getStatisticsAuthority(MyContext.getContext()));
		}
	}

	public UriMatcher uriMatcher;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
		String checkAuthority = info.authority;

		// Fails fast if the manifest authority differs from the one built from the package name,
		// e.g. package a.b expects a.b.Statistics, so the matcher and contracts never use a
		// different authority.
		if (!checkAuthority.equals(getStatisticsAuthority(context))) {
			throw new RuntimeException("Unexpected authority in manifest: "
					+ checkAuthority + ", expected: "
					+ getStatisticsAuthority(context));
		}
		initUriMatcher(info.authority);
	}

	public StatisticsDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new StatisticsDbHelper(getContext());
		return true;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {

		int count = 0;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uri);
			String id = getThreatId(uri);
			// Only threats/1 takes the merge path; every other URI, including threats/2 or table
			// URIs without an id, is a plain update with the caller's selection.
			if (id == null || !id.equals("1")) {
				count = db.update(tableName, values, selection, selectionArgs);
			} else {
				String oldName = null;
				Cursor c = null;
				// if table id updated doesn't contain path,
				// or doesn't contain element with this path,
				// we add new element instead of updating.
				SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
				qb.setTables(tableName);
				// Looks up the name of any row whose path equals the path in the new values.
				c = qb.query(db, new String[] { "name" }, "path=?",
						new String[] { values.getAsString("path") }, null,
						null, null);

				// check if we have a row with such path.
				if (c == null || c.getCount() == 0) {
					// A path not yet present becomes a new row; count is 1 only if the insert
					// returned a row id.
					long iUpdId = db.insert(tableName, null, values);
					if (iUpdId != -1)
						count = 1;
				} else {
					// if updated flag doesn't contain flag 0x10000000
					// get old name for update
					Integer iFlag = values.getAsInteger("flag");
					// When flag is missing or has bit 0x10000000 set, oldName stays null and an
					// existing row is left unchanged, so count stays 0.
					if ((iFlag == null)
							|| ((iFlag.intValue() & 0x10000000) != 0)) {
						// if don't have - old name stay the same.
					} else {
						// if we have - get old name for update.
						c.moveToFirst();
						oldName = c.getString(0);
					}
				}
				if (c != null) {
					c.close();
				}
				// if we didn't add new value, we update existing
				if (oldName != null) {
					ContentValues cv = new ContentValues();
					// Appends the new name to the stored one, e.g. "A" and "B" give "A, B"; only
					// the name column is written, to the rows picked by the caller's selection
					// rather than by path.
					String newValue = oldName + ", " + values.getAsString("name");
					cv.put("name", newValue);
					count = db.update(tableName, cv, selection, selectionArgs);
				}
			}

			// Observers are notified only when at least one row changed.
			if (count > 0) {
				Context context = getContext();
				if (context != null) {
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
			try {
				// Exceptions, including an unknown URI from getTableName, are logged through
				// DebugLogger's Write method looked up by reflection, and the method returns the
				// count reached so far.
				DebugLogger.class.getMethod("Write", String.class).invoke(null, "CyroVik_46 " + e.toString());
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}
		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Locks the same monitor as the synchronized update and delete, so the duplicate check and
		// the insert below are not interleaved with them.
		synchronized (this) {
			try {
				String tableName = getTableName(uri);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				boolean bExists = false;
				// Only the threats table rejects a row whose name and path both match an existing
				// row; such an insert returns null without notifying.
				if (tableName.equals("threats")) {
					Cursor cursor = null;
					SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
					qb.setTables(tableName);
					cursor = qb.query(db, new String[] { "name", "path" },
							"name=? AND path=?",
							new String[] { values.getAsString("name"),
									values.getAsString("path") }, null, null,
							null);
					if (cursor != null) {
						if (cursor.getCount() != 0) {
							bExists = true;
						}
						cursor.close();
					}
				}
				if (bExists) {
					return null;
				}
				long rowID = db.insert(tableName, null, values);
				// The result URI and the notification use the request URI with the new row id
				// appended.
				if (rowID > 0) {
					Uri resultUri = ContentUris.withAppendedId(
							uri, rowID);
					Context context = getContext();
					if (context != null) {
						context.getContentResolver().notifyChange(resultUri, null);
					}
					return resultUri;
				}
			} catch (Exception e) {
				try {
					DebugLogger.class.getMethod("Write", String.class).invoke(null, "CyroVik_45 " + e.toString());
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				}
			}
			// Reached when the insert returns a non-positive id or when any exception was caught
			// and logged; callers then see SQLException rather than null.
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (this) {
			int count = 0;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				String tableName = getTableName(uri);
				// A null selection removes every row of the matched table. Observers are notified
				// even when nothing was deleted, and an unknown URI is caught so 0 is returned.
				count = db.delete(tableName, selection, selectionArgs);
				Context context = getContext();
				if (context != null) {
					context.getContentResolver().notifyChange(uri, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Unlike the write methods, an unknown URI here throws IllegalArgumentException straight
		// to the caller.
		qb.setTables(getTableName(uri));
		cursor = qb.query(dbHelper.getReadableDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder);
		Context context = getContext();
		if (context != null) {
			// Registers the cursor on the request URI so notifyChange from update, insert or
			// delete on that URI reaches it.
			cursor.setNotificationUri(context.getContentResolver(), uri);
		}
		return cursor;
	}

	public final String getTableName(Uri uri) {
		String tableName;
		// Codes 6 and 7 both give threats, so threats/5 reads and writes the same table as
		// threats.
		switch (uriMatcher.match(uri)) {
		case 1:
			tableName = "general";
			break;
		case 2:
			tableName = "log";
			break;
		case 3:
			tableName = "boolean_preference";
			break;
		case 4:
			tableName = "analytics_data";
			break;
		case 5:
			tableName = "problems";
			break;
		case 6:
		case 7:
			tableName = "threats";
			break;
		default:
			throw new IllegalArgumentException("update Unknown URI " + uri);
		}
		return tableName;
	}

	public final String getThreatId(Uri uri) {
		int iId = uriMatcher.match(uri);
		// Returns the numeric last segment only for threats/#, e.g. threats/1 gives "1"; all other
		// URIs give null.
		if (iId != 7)
			return null;
		else {
			return uri.getLastPathSegment();
		}
	}

	public final void initUriMatcher(String authority) {
		// Codes added here must match the cases in getTableName and getThreatId; the # pattern
		// matches only numeric segments.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, "general", 1);
		uriMatcher.addURI(authority, "log", 2);
		uriMatcher.addURI(authority, "boolean_preference", 3);
		uriMatcher.addURI(authority, "analytics_data", 4);
		uriMatcher.addURI(authority, "problems", 5);
		uriMatcher.addURI(authority, "threats", 6);
		uriMatcher.addURI(authority, "threats/#", 7);
		// Publishes the attached authority statically once the matcher is ready.
		setAuthority(authority);
	}
}
