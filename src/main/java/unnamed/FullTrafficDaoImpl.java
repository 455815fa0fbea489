package unnamed;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

public class FullTrafficDaoImpl extends RoomDaoBase implements FullTrafficDao {
    public FullTrafficDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public FWFullTrafficEntry get() {
        return queryFirst(c -> {
            FWFullTrafficEntry e = new FWFullTrafficEntry();
            e.id = getLong(c, "id");
            e.bytesIn = getLong(c, "incomingTraffic");
            e.bytesOut = getLong(c, "outgoingTraffic");
            e.limitBlock = getLong(c, "blockingType");
            e.limitInBytes = e.limitOutBytes = getLong(c, "blockingValue");
            e.limitResetTime = getLong(c, "blockingIntervalTime");
            e.uid = getInt(c, "blockingIntervalTimeConst");
            e.remainingBytes = getLong(c, "blockingIntervalTraffic");
            e.bytesInMobile = getLong(c, "incomingTrafficMobile");
            e.bytesOutMobile = getLong(c, "outgoingTrafficMobile");
            return e;
        }, "SELECT * FROM fulltraffic ORDER BY id LIMIT 1");
    }

    @Override
    public void save(FWFullTrafficEntry e) {
        ContentValues v = new ContentValues();
        v.put("incomingTraffic", e.bytesIn);
        v.put("outgoingTraffic", e.bytesOut);
        v.put("blockingType", e.limitBlock);
        v.put("blockingValue", e.limitInBytes);
        v.put("blockingIntervalTime", e.limitResetTime);
        v.put("blockingIntervalTimeConst", e.uid);
        v.put("blockingIntervalTraffic", e.remainingBytes);
        v.put("incomingTrafficMobile", e.bytesInMobile);
        v.put("outgoingTrafficMobile", e.bytesOutMobile);
        e.id = insert("fulltraffic", e.id, v);
    }
}
