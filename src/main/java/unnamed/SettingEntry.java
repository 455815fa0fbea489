package unnamed;

import com.cyrovik.firewall.room.entries.FWSettingsEntry;

/** A firewall setting as FirewallSettings reads and writes it (a row of fwsettings). */
public class SettingEntry extends FWSettingsEntry {
    public SettingEntry(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
