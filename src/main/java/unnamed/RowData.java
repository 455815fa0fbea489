package unnamed;

import androidx.leanback.widget.HeaderItem;

/**
 * A row of the main screen, as its click handler sees it.
 */
public interface RowData
{
	HeaderItem getHeaderItem();
}
