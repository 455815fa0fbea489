package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * Watches the process lifecycle (ProcessLifecycleOwner) to hide protected screens in the background.
 */
public interface HideObserver extends LifecycleObserver
{
}
