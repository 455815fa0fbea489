package unnamed;

import android.net.Uri;

/**
 * What the quarantine details screen tells its presenter.
 */
public interface QuarantineDetailsContract
{
	void attachView(QuarantineView view);

	void onUriSelected(Uri treeUri);

	void onSendClicked();

	void onDeleteClicked();

	void onOpenClicked();

	void onFirstActionClicked();

	void onRefresh();
}
