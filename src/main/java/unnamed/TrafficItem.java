package unnamed;

import com.cyrovik.firewall.room.entries.FWLogEntry;

/** Traffic of one connection, keyed by protocol, address and ports. */
public class TrafficItem {
    public final int uid;
    public final String label;
    public final String trafficKey;
    public final String host;
    public final long incoming;
    public final long outgoing;
    public final boolean blocked;

    public TrafficItem(FWLogEntry entry, int uid, String label) {
        this.uid = uid;
        this.label = label;
        trafficKey = entry.proto_flags + "/" + entry.getAddress() + ":" + entry.port + "/" + entry.srcport;
        host = entry.hostName != null ? entry.hostName : entry.getAddress();
        incoming = entry.incomingTraffic;
        outgoing = entry.outgoingTraffic;
        blocked = entry.isBlocked();
    }
}
