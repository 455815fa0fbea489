package unnamed;

import android.content.Intent;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.OnItemViewClickedListener;

/**
 * The TV home screen's browse fragment: rows of cards, the fragment itself taking the clicks.
 */
public abstract class BaseTvFragment extends BrowseSupportFragment implements OnItemViewClickedListener
{
	public void startActivityFromFragment(Intent intent)
	{
		startActivity(intent);
	}

	/** Moves the selection to the row at the position. */
	public void selectTab(int position)
	{
		setSelectedPosition(position);
	}
}
