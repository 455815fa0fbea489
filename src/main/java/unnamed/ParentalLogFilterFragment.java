package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Which kinds of parental log entries the log shows, one switch a kind (LogEntry types).
 */
public class ParentalLogFilterFragment extends Fragment
{
	public static final String PREFS = "parental_log_filter";

	public static ParentalLogFilterFragment newInstance()
	{
		return new ParentalLogFilterFragment();
	}

	public static boolean isShown(Context context, int type)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("type" + type, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout view = new LinearLayout(requireContext());
		view.setOrientation(LinearLayout.VERTICAL);
		for (int type = 0; type < ParentalLogFragment.TYPE_TEXTS.length; type++) {
			final String key = "type" + type;
			CheckBox check = new CheckBox(requireContext());
			check.setText(getString(ParentalLogFragment.TYPE_TEXTS[type], "").trim());
			check.setChecked(isShown(requireContext(), type));
			check.setOnCheckedChangeListener((button, checked) -> requireContext()
					.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, checked).apply());
			view.addView(check);
		}
		return view;
	}
}
