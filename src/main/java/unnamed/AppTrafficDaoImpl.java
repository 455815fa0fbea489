package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWAppTrafficEntry;

import java.util.List;

public class AppTrafficDaoImpl extends RoomDaoBase implements AppTrafficDao {
    public AppTrafficDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public void add(int fwappid, long incoming, long outgoing) {
        if (update("UPDATE apptraffic SET incomingTraffic = incomingTraffic + ?, outgoingTraffic = outgoingTraffic + ? WHERE fwappid = ?",
                incoming, outgoing, fwappid) == 0) {
            ContentValues values = new ContentValues();
            values.put("fwappid", fwappid);
            values.put("incomingTraffic", incoming);
            values.put("outgoingTraffic", outgoing);
            insert("apptraffic", 0, values);
        }
    }

    @Override
    public List<FWAppTrafficEntry> getAll() {
        return query(c -> {
            FWAppTrafficEntry entry = new FWAppTrafficEntry();
            entry.id = getLong(c, "id");
            entry.fwappid = getInt(c, "fwappid");
            entry.incomingTraffic = getLong(c, "incomingTraffic");
            entry.outgoingTraffic = getLong(c, "outgoingTraffic");
            return entry;
        }, "SELECT * FROM apptraffic ORDER BY incomingTraffic + outgoingTraffic DESC");
    }
}
