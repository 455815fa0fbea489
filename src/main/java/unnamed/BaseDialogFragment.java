package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the program's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment
{
}
