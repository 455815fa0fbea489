package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A TV page that only tells something: the layout of getLayoutRes with a heading
 * (android.R.id.title, getTitleRes) and a text (android.R.id.message, getMessageRes); getTitle
 * names the page in its screen's title.
 */
public abstract class TvMessageFragment extends Fragment
{
	public abstract int getTitleRes();

	public abstract int getMessageRes();

	public abstract int getLayoutRes();

	public abstract String getTitle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(getLayoutRes(), container, false);
		((TextView) view.findViewById(android.R.id.title)).setText(getTitleRes());
		((TextView) view.findViewById(android.R.id.message)).setText(getMessageRes());
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		requireActivity().setTitle(getTitle());
	}
}
