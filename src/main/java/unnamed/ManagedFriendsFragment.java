package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.AntitheftManagedFriendsProfileDetailsActivity;

import java.util.List;

/**
 * The managed friends: the accounts whose devices this one may unlock, reset or command. They
 * come from friend requests that reached this device by push.
 */
public class ManagedFriendsFragment extends FriendDetailFragment
{
	public static ManagedFriendsFragment newInstance(Bundle bundle)
	{
		ManagedFriendsFragment fragment = new ManagedFriendsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public List<ContactInfo> getContacts()
	{
		return SettingsStore.getInstance().getProfileInfo().listFriends;
	}

	@Override
	public Class<? extends Activity> getDetailsActivity()
	{
		return AntitheftManagedFriendsProfileDetailsActivity.class;
	}
}
