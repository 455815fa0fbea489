package unnamed;

import androidx.fragment.app.Fragment;

/** The permission screen's page when nothing is left to ask: the screen closes by itself. */
public final class EmptyFragmentFactory
{
	private EmptyFragmentFactory()
	{
	}

	public static Fragment newInstance()
	{
		return new Fragment();
	}
}
