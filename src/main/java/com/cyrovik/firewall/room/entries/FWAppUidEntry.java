package com.cyrovik.firewall.room.entries;

/**
 * Row of the app_uid table: a package known to the firewall. fwappid is the app's firewall id, the
 * uid it had when first seen; uid is its current uid.
 */
public class FWAppUidEntry {
    public long id;
    public int fwappid;
    public int uid;
    public String pkg;
    public String label;
    public int sys;
    public long up_time;
}
