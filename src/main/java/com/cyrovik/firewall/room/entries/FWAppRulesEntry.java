package com.cyrovik.firewall.room.entries;

/**
 * Row of the apprules table: the rule flags of one firewall app. Bit 0 allows Wi-Fi, bit 1 allows
 * mobile data; the upper 16 bits pick the app's packages that are routed into the VPN.
 */
public class FWAppRulesEntry {
    public long id;
    public int fwappid;
    public int flags;
}
