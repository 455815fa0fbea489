package com.cyrovik.firewall.room.entries;

/** Row of the fwsettings table: one integer setting under an integer key. */
public class FWSettingsEntry {
    public long id;
    public int key;
    public int value;
}
