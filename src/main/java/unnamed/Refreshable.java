package unnamed;

import android.content.Intent;

/**
 * The main screen as its presenter sees it.
 */
public interface Refreshable
{
	void refreshFragment();

	void showResetDialog(Intent resetIntent);
}
