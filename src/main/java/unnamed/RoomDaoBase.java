package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared plumbing of the hand-written DAO implementations of the firewall database. */
public abstract class RoomDaoBase {
    public final RoomDatabase db;

    public RoomDaoBase(RoomDatabase db) {
        this.db = db;
    }

    /** Type converters the DAO needs: none. */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    public SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    public <T> List<T> query(Row<T> row, String sql, Object... args) {
        List<T> list = new ArrayList<>();
        try (Cursor c = writable().query(sql, args)) {
            while (c.moveToNext()) {
                list.add(row.read(c));
            }
        }
        return list;
    }

    public <T> T queryFirst(Row<T> row, String sql, Object... args) {
        List<T> list = query(row, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts a row, replacing the one with the same id; an id of 0 or less lets SQLite pick one. */
    public long insert(String table, long id, ContentValues values) {
        if (id > 0) {
            values.put("id", id);
        }
        return writable().insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    public int update(String sql, Object... args) {
        SupportSQLiteStatement statement = writable().compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, args);
        return statement.executeUpdateDelete();
    }

    public void exec(String sql, Object... args) {
        writable().execSQL(sql, args);
    }

    public static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    public static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public interface Row<T> {
        T read(Cursor c);
    }
}
