package com.cyrovik.firewall.room.entries;

/**
 * Row of the apprulesadd table: a host or address rule of one firewall app (columns redirect,
 * allowingtype and prot hold redirectAddress, advRuleFlags and protocolsFlags).
 */
public class FWAppRuleAdvancedEntry {
    /** advRuleFlags: the rule allows the connection; otherwise it blocks it */
    public static final int ALLOW = 1;
    /** advRuleFlags: a host rule (rule is a host name); otherwise an advanced rule (address[:port]) */
    public static final int HOST = 2;

    public long id;
    public int fwappid;
    public String rule;
    public String redirectAddress;
    public int advRuleFlags;
    public int protocolsFlags;
    public int sorting;
    public long time;
}
