package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

/**
 * The items of the main screen or of one of its rows.
 */
public class RowAdapter extends ArrayObjectAdapter
{
	public RowAdapter(Presenter presenter)
	{
		super(presenter);
	}

	public void insert(int index, Object item)
	{
		add(index, item);
	}
}
