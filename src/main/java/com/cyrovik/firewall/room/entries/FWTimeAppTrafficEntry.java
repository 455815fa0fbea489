package com.cyrovik.firewall.room.entries;

/** Row of the timeapptraffic table: bytes of one firewall app in the hour that starts at time (ms). */
public class FWTimeAppTrafficEntry {
    public long id;
    public int fwappid;
    public long time;
    public long incomingTraffic;
    public long outgoingTraffic;
}
