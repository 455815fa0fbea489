package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.firewall.room.entries.FWLogEntry;

import java.util.List;

public class FwLogDaoImpl extends RoomDaoBase implements FwLogDao {
    public FwLogDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public void insert(FWLogEntry e) {
        ContentValues v = new ContentValues();
        v.put("fwappid", e.fwappid);
        v.put("ip4", e.ip4);
        v.put("srcport", e.srcport);
        v.put("address", e.address);
        v.put("a_2", e.a_2);
        v.put("port", e.port);
        v.put("r_a_1", e.r_a_1);
        v.put("r_a_2", e.r_a_2);
        v.put("r_port", e.r_port);
        v.put("incomingTraffic", e.incomingTraffic);
        v.put("outgoingTraffic", e.outgoingTraffic);
        v.put("timeStart", e.timeStart);
        v.put("timeStop", e.timeStop);
        v.put("flags", e.flags);
        v.put("proto_flags", e.proto_flags);
        v.put("dnaddress", e.hostName);
        v.put("rule", e.rule);
        v.put("rule_adv", e.rule_adv);
        v.put("err", e.err);
        e.id = insert("fwlog", e.id, v);
    }

    @Override
    public List<TrafficLogEntry> getSince(long timeMs) {
        return query(FwLogDaoImpl::read, "SELECT * FROM fwlog WHERE timeStop >= ? ORDER BY timeStart DESC, id DESC", timeMs);
    }

    @Override
    public TrafficLogEntry findById(long id) {
        return queryFirst(FwLogDaoImpl::read, "SELECT * FROM fwlog WHERE id = ?", id);
    }

    @Override
    public void clear() {
        exec("DELETE FROM fwlog");
    }

    public static TrafficLogEntry read(Cursor c) {
        TrafficLogEntry e = new TrafficLogEntry();
        e.id = getLong(c, "id");
        e.fwappid = getInt(c, "fwappid");
        e.ip4 = getInt(c, "ip4");
        e.srcport = getInt(c, "srcport");
        e.address = getLong(c, "address");
        e.a_2 = getLong(c, "a_2");
        e.port = getInt(c, "port");
        e.r_a_1 = getLong(c, "r_a_1");
        e.r_a_2 = getLong(c, "r_a_2");
        e.r_port = getInt(c, "r_port");
        e.incomingTraffic = getLong(c, "incomingTraffic");
        e.outgoingTraffic = getLong(c, "outgoingTraffic");
        e.timeStart = getLong(c, "timeStart");
        e.timeStop = getLong(c, "timeStop");
        e.flags = getInt(c, "flags");
        e.proto_flags = getInt(c, "proto_flags");
        e.hostName = getString(c, "dnaddress");
        e.rule = getLong(c, "rule");
        e.rule_adv = getLong(c, "rule_adv");
        e.err = getInt(c, "err");
        return e;
    }
}
