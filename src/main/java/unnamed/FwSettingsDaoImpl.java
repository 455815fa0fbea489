package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

public class FwSettingsDaoImpl extends RoomDaoBase implements FwSettingsDao {
    public FwSettingsDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public SettingEntry findEntry(int key) {
        return queryFirst(c -> {
            SettingEntry entry = new SettingEntry(getInt(c, "key"), getInt(c, "value"));
            entry.id = getLong(c, "id");
            return entry;
        }, "SELECT * FROM fwsettings WHERE `key` = ? ORDER BY id DESC LIMIT 1", key);
    }

    @Override
    public void deleteById(int key) {
        exec("DELETE FROM fwsettings WHERE `key` = ?", key);
    }

    @Override
    public int countEntries(int key, int value) {
        return queryFirst(c -> c.getInt(0), "SELECT COUNT(*) FROM fwsettings WHERE `key` = ? AND value = ?", key, value);
    }

    @Override
    public void insert(SettingEntry entry) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("value", entry.value);
        entry.id = insert("fwsettings", entry.id, values);
    }
}
