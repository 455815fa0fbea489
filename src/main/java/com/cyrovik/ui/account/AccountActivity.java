package com.cyrovik.ui.account;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.request.AntitheftRegistrationActivity;

import unnamed.AntitheftFormFragment;
import unnamed.ContactValidator;
import unnamed.R;
import unnamed.ToolbarFragmentActivity;

/**
 * Sign-in to the antitheft account: the e-mail is registered on the antitheft server, then the
 * screen named by the extra "next_activity" opens.
 */
public class AccountActivity extends ToolbarFragmentActivity
{
	@Override
	public Fragment createFragment()
	{
		return new AccountFragment();
	}

	public static class AccountFragment extends AntitheftFormFragment
	{
		public static final int REQUEST_REGISTER = 1;

		@Override
		public void bind()
		{
			info.setText(R.string.antitheft_account_info);
			showField(input, R.string.antitheft_email_hint, null, false);
			addButton(R.string.antitheft_sign_in, v -> {
				if (!ContactValidator.isValid(text(input)))
				{
					input.setError(getString(R.string.antitheft_error_bad_email));
					return;
				}
				SettingsStore.getInstance().setEmail(text(input));
				startActivityForResult(new Intent(getContext(), AntitheftRegistrationActivity.class), REQUEST_REGISTER);
			});
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode != Activity.RESULT_OK)
			{
				SettingsStore.getInstance().setEmail(null);
				return;
			}
			String next = requireActivity().getIntent().getStringExtra("next_activity");
			if (next != null)
				startActivity(new Intent().setClassName(requireContext(), next).putExtra("startFromAccount", true));
			requireActivity().finish();
		}
	}
}
