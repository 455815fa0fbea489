package unnamed;

import com.cyrovik.firewall.room.FirewallRoomDatabase;

/** The firewall database of the firewall module, opened on first use. */
public class RoomDatabaseHolder implements Holder<FirewallRoomDatabase> {
    @Override
    public FirewallRoomDatabase get() {
        return FilterManager.getFirewallModule().getDatabase();
    }
}
