package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Explains why the program needs its accessibility service; the button opens the system's
 * accessibility settings (request 498, after which the screen closes).
 */
public class AccessibilityFragmentFactory extends Fragment
{
	public static Fragment newInstance()
	{
		return new AccessibilityFragmentFactory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.permission_page, container, false);
		((TextView) view.findViewById(R.id.permission_page_text)).setText(R.string.permission_accessibility_text);
		view.findViewById(R.id.permission_page_button).setOnClickListener(v ->
				requireActivity().startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 498));
		return view;
	}
}
