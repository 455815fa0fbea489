package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.AntitheftBlockTextActivity;
import com.cyrovik.ui.antitheft.AntitheftFriendsSwitcherActivity;
import com.cyrovik.ui.antitheft.AntitheftHelpActivity;
import com.cyrovik.ui.antitheft.AntitheftSettingsActivity;
import com.cyrovik.ui.antitheft.AntitheftTrustedSimActivity;
import com.cyrovik.ui.antitheft.request.AntitheftRegistrationActivity;
import com.cyrovik.ui.antitheft.wizard.AntitheftWizardActivity;

/**
 * The main antitheft screen: its state, the set-up wizard or turning it off, the password, the
 * account's e-mail on the server, and the way to the friends, settings, texts, SIM cards and help.
 */
public class AntitheftFragment extends AntitheftFormFragment
{
	public static final int REQUEST_EMAIL = 1;

	public static AntitheftFragment newInstance()
	{
		return new AntitheftFragment();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refresh();
	}

	@Override
	public void bind()
	{
		LockSettingsManager lock = LockSettingsManager.getInstance();
		String email = SettingsStore.getInstance().getEmail();
		info.setText(getString(lock.isAntiTheftEnabled() ? R.string.antitheft_state_on : R.string.antitheft_state_off)
				+ "\n" + (AntitheftSettings.getInstance().isRegistered() ? getString(R.string.antitheft_account, email) : getString(R.string.antitheft_no_account)));
		if (lock.isAntiTheftEnabled())
			addButton(R.string.antitheft_turn_off, v -> {
				lock.setAntiTheftEnabled(false);
				refresh();
			});
		else
			addButton(R.string.antitheft_set_up, v -> startActivity(new Intent(getContext(), AntitheftWizardActivity.class)));
		showField(secondInput, R.string.antitheft_new_password_hint, null, true);
		addButton(R.string.antitheft_set_password, v -> setPassword());
		if (AntitheftSettings.getInstance().isRegistered())
		{
			showField(input, R.string.antitheft_email_hint, null, false);
			addButton(R.string.antitheft_change_email, v -> changeEmail());
		}
		addButton(R.string.antitheft_friends_tab, v -> startActivity(AntitheftFriendsSwitcherActivity.newIntent(getContext(), false, null)));
		addButton(R.string.antitheft_settings_title, v -> startActivity(new Intent(getContext(), AntitheftSettingsActivity.class)));
		addButton(R.string.antitheft_block_text_title, v -> startActivity(AntitheftBlockTextActivity.newIntent(getContext(), false)));
		addButton(R.string.antitheft_push_block_text_title, v -> startActivity(AntitheftBlockTextActivity.newIntent(getContext(), true)));
		addButton(R.string.antitheft_trusted_sims_title, v -> startActivity(new Intent(getContext(), AntitheftTrustedSimActivity.class)));
		addButton(R.string.antitheft_help_title, v -> startActivity(new Intent(getContext(), AntitheftHelpActivity.class)));
	}

	public final void setPassword()
	{
		if (text(secondInput).isEmpty())
		{
			secondInput.setError(getString(R.string.antitheft_password_empty));
			return;
		}
		SettingsStore.getInstance().getSettings().password = text(secondInput);
		SettingsStore.getInstance().save();
		secondInput.setText("");
		toast(R.string.antitheft_password_set);
	}

	public final void changeEmail()
	{
		if (!ContactValidator.isValid(text(input)))
		{
			input.setError(getString(R.string.antitheft_error_bad_email));
			return;
		}
		startActivityForResult(new Intent(getContext(), AntitheftRegistrationActivity.class).putExtra("NewEmail", text(input)), REQUEST_EMAIL);
	}

	/** The server took the new e-mail: the account goes by it now. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EMAIL && resultCode == Activity.RESULT_OK)
			SettingsStore.getInstance().setEmail(text(input));
	}
}
