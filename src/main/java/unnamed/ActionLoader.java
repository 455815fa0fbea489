package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Starts a registered request for a screen's result.
 */
public class ActionLoader<T>
{
	private final ActivityResultLauncher<T> launcher;

	public ActionLoader(ActivityResultLauncher<T> launcher)
	{
		this.launcher = launcher;
	}

	public void launch(T input)
	{
		launcher.launch(input);
	}
}
