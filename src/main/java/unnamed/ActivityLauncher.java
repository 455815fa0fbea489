package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/** Starts a screen for its result, with the input it takes. */
public class ActivityLauncher<I> {
    public final ActivityResultLauncher<I> launcher;

    public ActivityLauncher(ActivityResultLauncher<I> launcher) {
        this.launcher = launcher;
    }

    public void launch(I input) {
        launcher.launch(input);
    }
}
