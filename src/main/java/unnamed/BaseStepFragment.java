package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A step of a wizard: it may take the back key, and titles its screen.
 */
public class BaseStepFragment extends Fragment
{
	/** True when the step took the back key. */
	public boolean onBackPressed()
	{
		return false;
	}

	public void setTitle(int title)
	{
		requireActivity().setTitle(title);
	}
}
