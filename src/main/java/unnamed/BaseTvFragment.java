package unnamed;

import android.content.Intent;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

/**
 * The TV home screen's browse fragment: rows of cards, the fragment itself taking the clicks
 * (its rows are RowData).
 */
public abstract class BaseTvFragment extends BrowseSupportFragment implements OnItemViewClickedListener
{
	@Override
	public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
	{
		onItemClicked(itemViewHolder, item, rowViewHolder, (RowData) row);
	}

	public abstract void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, RowData row);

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
