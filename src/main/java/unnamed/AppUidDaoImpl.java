package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWAppUidEntry;

import java.util.List;

public class AppUidDaoImpl extends RoomDaoBase implements AppUidDao {
    public AppUidDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public List<FWAppUidEntry> getAll() {
        return query(c -> {
            FWAppUidEntry entry = new FWAppUidEntry();
            entry.id = getLong(c, "id");
            entry.fwappid = getInt(c, "fwappid");
            entry.uid = getInt(c, "uid");
            entry.pkg = getString(c, "pkg");
            entry.label = getString(c, "label");
            entry.sys = getInt(c, "sys");
            entry.up_time = getLong(c, "up_time");
            return entry;
        }, "SELECT * FROM app_uid ORDER BY label");
    }

    @Override
    public void insert(FWAppUidEntry entry) {
        ContentValues values = new ContentValues();
        values.put("fwappid", entry.fwappid);
        values.put("uid", entry.uid);
        values.put("pkg", entry.pkg);
        values.put("label", entry.label);
        values.put("sys", entry.sys);
        values.put("up_time", entry.up_time);
        entry.id = insert("app_uid", entry.id, values);
    }

    @Override
    public void delete(long id) {
        exec("DELETE FROM app_uid WHERE id = ?", id);
    }
}
