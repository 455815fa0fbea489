package unnamed;

/**
 * A URL list screen as its presenter drives it.
 */
public interface ListsFragmentView
{
	void setInputText(String text);

	void setItemCount(int count);

	void notifyDataChanged();

	void setButtonText(int textId);

	void setText(int errorId);

	void clearError();

	CharSequence getInputText();
}
