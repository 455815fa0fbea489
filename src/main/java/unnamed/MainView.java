package unnamed;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

/**
 * The main screen's fragment: it hears the clicks on its cards, each with the row (a ListRow)
 * that holds the card, and registers the VPN consent request.
 */
public interface MainView extends OnItemViewClickedListener
{
	void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, RowData row);

	@Override
	default void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
	{
		onItemClicked(itemViewHolder, item, rowViewHolder, (RowData) row);
	}

	default ActionLoader<Object> registerForActivityResult(StatusLoader contract, LoaderCallbacks callback)
	{
		return new ActionLoader<>(((Fragment) this).registerForActivityResult(contract, callback));
	}
}
