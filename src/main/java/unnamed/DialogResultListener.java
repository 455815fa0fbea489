package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A host (activity or fragment) told of a dialog's answer: true for OK.
 */
public interface DialogResultListener
{
	void onDialogResult(Fragment dialog, boolean result);
}
