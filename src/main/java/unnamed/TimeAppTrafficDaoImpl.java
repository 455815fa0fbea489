package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;

import java.util.List;

public class TimeAppTrafficDaoImpl extends RoomDaoBase implements TimeAppTrafficDao {
    public TimeAppTrafficDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public void add(int fwappid, long hourStart, long incoming, long outgoing) {
        if (update("UPDATE timeapptraffic SET incomingTraffic = incomingTraffic + ?, outgoingTraffic = outgoingTraffic + ? WHERE fwappid = ? AND time = ?",
                incoming, outgoing, fwappid, hourStart) == 0) {
            ContentValues values = new ContentValues();
            values.put("fwappid", fwappid);
            values.put("time", hourStart);
            values.put("incomingTraffic", incoming);
            values.put("outgoingTraffic", outgoing);
            insert("timeapptraffic", 0, values);
        }
    }

    @Override
    public List<FWTimeAppTrafficEntry> getRange(long start, long end) {
        return query(c -> {
            FWTimeAppTrafficEntry entry = new FWTimeAppTrafficEntry();
            entry.id = getLong(c, "id");
            entry.fwappid = getInt(c, "fwappid");
            entry.time = getLong(c, "time");
            entry.incomingTraffic = getLong(c, "incomingTraffic");
            entry.outgoingTraffic = getLong(c, "outgoingTraffic");
            return entry;
        }, "SELECT * FROM timeapptraffic WHERE time >= ? AND time < ? ORDER BY time", start, end);
    }
}
