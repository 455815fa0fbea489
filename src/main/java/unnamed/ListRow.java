package unnamed;

import androidx.leanback.widget.ObjectAdapter;

/**
 * A row of cards on the main screen.
 */
public class ListRow extends androidx.leanback.widget.ListRow implements RowData
{
	public ListRow(HeaderItem header, ObjectAdapter adapter)
	{
		super(header, adapter);
	}
}
