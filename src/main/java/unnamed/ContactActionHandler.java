package unnamed;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.serverconnect.ServerConnectManager;
import com.cyrovik.settings.SettingsStore;

/**
 * Sends the device's location to an antitheft friend (by e-mail) through the antitheft server.
 */
public class ContactActionHandler
{
    public static void handle(String email)
    {
        ContactInfo friend = PushCommandHandler.find(SettingsStore.getInstance().getProfileInfo().listContacts, email);
        if (friend == null)
        {
            friend = new ContactInfo();
            friend.email = email;
        }
        new ServerConnectManager().sendLocationToFriend(SettingsStore.getInstance().getEmail(), friend,
                LocationSmsSender.getLocationText(MyContext.getContext()));
    }
}
