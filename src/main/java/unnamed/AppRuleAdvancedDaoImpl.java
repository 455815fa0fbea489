package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;

import java.util.List;

public class AppRuleAdvancedDaoImpl extends RoomDaoBase implements AppRuleAdvancedDao {
    public AppRuleAdvancedDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public List<AdvRuleEntry> getAll() {
        return query(c -> {
            AdvRuleEntry entry = new AdvRuleEntry();
            entry.id = getLong(c, "id");
            entry.fwappid = getInt(c, "fwappid");
            entry.uid = getInt(c, "uid");
            entry.rule = getString(c, "rule");
            entry.redirectAddress = getString(c, "redirect");
            entry.advRuleFlags = getInt(c, "allowingtype");
            entry.protocolsFlags = getInt(c, "prot");
            entry.sorting = getInt(c, "sorting");
            entry.time = getLong(c, "time");
            return entry;
        }, "SELECT r.*, " + AppRulesDaoImpl.APP_UID + " FROM apprulesadd r ORDER BY sorting, id");
    }

    @Override
    public void insert(FWAppRuleAdvancedEntry entry) {
        ContentValues values = new ContentValues();
        values.put("fwappid", entry.fwappid);
        values.put("rule", entry.rule);
        values.put("redirect", entry.redirectAddress);
        values.put("allowingtype", entry.advRuleFlags);
        values.put("prot", entry.protocolsFlags);
        values.put("sorting", entry.sorting);
        values.put("time", entry.time);
        entry.id = insert("apprulesadd", entry.id, values);
    }

    @Override
    public void delete(long id) {
        exec("DELETE FROM apprulesadd WHERE id = ?", id);
    }

    @Override
    public void deleteByApp(int fwappid) {
        exec("DELETE FROM apprulesadd WHERE fwappid = ?", fwappid);
    }
}
