package com.cyrovik.firewall.model;

import unnamed.TrafficItem;
import unnamed.TrafficLogEntry;

/**
 * One connection as the native engine reports it (its fields are set by native code; they mirror
 * the fwlog columns). uid is the owner of the connection.
 */
public class FwUidLog {
    public int uid;
    public int ip4;
    public int srcport;
    public long address;
    public long a_2;
    public int port;
    public long r_a_1;
    public long r_a_2;
    public int r_port;
    public long incomingTraffic;
    public long outgoingTraffic;
    public long timeStart;
    public long timeStop;
    public int flags;
    public int proto_flags;
    public String dnaddress;
    public long rule;
    public long rule_adv;
    public int err;

    /** The log entry of this connection, filed under the firewall app id fwappid. */
    public TrafficLogEntry toEntry(int fwappid) {
        TrafficLogEntry e = new TrafficLogEntry();
        e.fwappid = fwappid;
        e.ip4 = ip4;
        e.srcport = srcport;
        e.address = address;
        e.a_2 = a_2;
        e.port = port;
        e.r_a_1 = r_a_1;
        e.r_a_2 = r_a_2;
        e.r_port = r_port;
        e.incomingTraffic = incomingTraffic;
        e.outgoingTraffic = outgoingTraffic;
        e.timeStart = timeStart;
        e.timeStop = timeStop;
        e.flags = flags;
        e.proto_flags = proto_flags;
        e.hostName = dnaddress;
        e.rule = rule;
        e.rule_adv = rule_adv;
        e.err = err;
        return e;
    }

    /** The live traffic item of this connection; label is the name of its app, if known. */
    public TrafficItem toTrafficItem(String label) {
        return new TrafficItem(toEntry(uid), uid, label);
    }
}
