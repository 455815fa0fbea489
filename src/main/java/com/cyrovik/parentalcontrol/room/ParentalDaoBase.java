package com.cyrovik.parentalcontrol.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the parental DAO implementations share: a write in its own transaction and a query that
 * maps each row, both with bound arguments.
 */
public abstract class ParentalDaoBase
{
	public interface RowMapper<T>
	{
		T map(Cursor cursor);
	}

	public final RoomDatabase __db;

	public ParentalDaoBase(RoomDatabase db)
	{
		__db = db;
	}

	/** Returns the new row id for an INSERT, the count of rows changed otherwise. */
	public final long write(String sql, Object... args)
	{
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
		SimpleSQLiteQuery.bind(_stmt, args);
		__db.beginTransaction();
		try {
			final long _result = sql.startsWith("INSERT") ? _stmt.executeInsert() : _stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	public final <T> List<T> query(RowMapper<T> mapper, String sql, Object... args)
	{
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = __db.query(new SimpleSQLiteQuery(sql, args));
		try {
			final List<T> _result = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				_result.add(mapper.map(_cursor));
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	public final <T> T queryOne(RowMapper<T> mapper, String sql, Object... args)
	{
		final List<T> _rows = query(mapper, sql, args);
		return _rows.isEmpty() ? null : _rows.get(0);
	}

	public static List<Class<?>> getDependencies()
	{
		return Collections.emptyList();
	}
}
