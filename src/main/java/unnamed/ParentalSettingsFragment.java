package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Parental control's settings: the password that opens locked apps, and whether a fingerprint
 * may do it too.
 */
public class ParentalSettingsFragment extends Fragment
{
	public static ParentalSettingsFragment newInstance()
	{
		return new ParentalSettingsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_settings, container, false);
		EditText password = view.findViewById(R.id.pc_new_password);
		view.findViewById(R.id.pc_save).setOnClickListener(v -> {
			if (password.getText().length() < 4) {
				password.setError(getString(R.string.pc_password_short));
				return;
			}
			LockSettingsManager.getInstance().setPassword(password.getText().toString());
			password.setText(null);
			Toast.makeText(requireContext(), R.string.pc_password_saved, Toast.LENGTH_SHORT).show();
		});
		CheckBox fingerprint = view.findViewById(R.id.pc_fingerprint);
		fingerprint.setChecked(!LockSettingsManager.getInstance().isFingerprintDisabled());
		fingerprint.setOnCheckedChangeListener((button, checked) -> LockSettingsManager.getInstance().setFingerprintDisabled(!checked));
		return view;
	}
}
