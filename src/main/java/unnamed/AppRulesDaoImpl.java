package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWAppRulesEntry;

import java.util.List;

public class AppRulesDaoImpl extends RoomDaoBase implements AppRulesDao {
    /** The uid of a rule's app; an app the firewall does not know keeps its fwappid, its first uid. */
    public static final String APP_UID = "IFNULL((SELECT uid FROM app_uid a WHERE a.fwappid = r.fwappid LIMIT 1), r.fwappid) AS uid";

    public AppRulesDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public List<UidRuleEntry> getAll() {
        return query(c -> {
            UidRuleEntry entry = new UidRuleEntry(getInt(c, "uid"), getInt(c, "flags"));
            entry.id = getLong(c, "id");
            entry.fwappid = getInt(c, "fwappid");
            return entry;
        }, "SELECT r.*, " + APP_UID + " FROM apprules r");
    }

    @Override
    public void insert(FWAppRulesEntry entry) {
        ContentValues values = new ContentValues();
        values.put("fwappid", entry.fwappid);
        values.put("flags", entry.flags);
        entry.id = insert("apprules", entry.id, values);
    }

    @Override
    public void deleteByApp(int fwappid) {
        exec("DELETE FROM apprules WHERE fwappid = ?", fwappid);
    }
}
