package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The licence agreement's text. */
public class LicenseAgreementFragmentFactory extends Fragment
{
	public static Fragment newInstance()
	{
		return new LicenseAgreementFragmentFactory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView text = new TextView(requireContext());
		text.setText(StringIds.terms_text);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		ScrollView scroll = new ScrollView(requireContext());
		scroll.addView(text);
		return scroll;
	}
}
