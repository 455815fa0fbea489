package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.urlfilter.whiteblacklists.WhiteBlackListActivity;

/**
 * The URL filter's main screen: whether it can see the browsers (the screen watcher), and its
 * white and black lists.
 */
public class UrlFilterFragments extends Fragment
{
	public TextView watcherState;

	public static UrlFilterFragments newFragment()
	{
		return new UrlFilterFragments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_url_filter, container, false);
		watcherState = view.findViewById(R.id.pc_watcher_state);
		watcherState.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
		view.findViewById(R.id.pc_lists).setOnClickListener(v ->
				startActivity(new Intent(requireContext(), WhiteBlackListActivity.class)));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		watcherState.setText(AccessibilityState.isEnabled() ? R.string.pc_watcher_on : R.string.pc_watcher_off);
	}
}
