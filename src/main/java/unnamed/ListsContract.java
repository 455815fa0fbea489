package unnamed;

import java.util.List;

/**
 * What a URL list screen asks of its presenter.
 */
public interface ListsContract
{
	void editItem(int position);

	void refresh();

	void insertPendingUrls();

	void resetButton();

	void setSelection(List<Integer> selectedPositions);

	void onAddItem();

	UrlCursor getCursor();

	void setCursor(UrlCursor cursor);

	void onRemoveItem(int position);

	int getItemCount();

	void onReload();

	void onSubmit();

	void clearErrorState();

	void onTextChanged();

	/** WebsiteDao.BLACK_TABLE or WHITE_TABLE. */
	String getTableName();
}
