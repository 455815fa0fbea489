package com.cyrovik.firewall.room.entries;

/** Row of the apptraffic table: all bytes one firewall app received and sent. */
public class FWAppTrafficEntry {
    public long id;
    public int fwappid;
    public long incomingTraffic;
    public long outgoingTraffic;
}
