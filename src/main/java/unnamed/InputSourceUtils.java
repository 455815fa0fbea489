package unnamed;

import android.view.MotionEvent;

/**
 * Utilities for handling motion events and input sources.
 */
public abstract class InputSourceUtils {

    /**
     * Returns true if the motion event is from the specified input source such as
     * {@link InputDevice#SOURCE_CLASS_POINTER} or {@link InputDevice#SOURCE_TOUCHSCREEN}.
     *
     * @param event The motion event to check.
     * @param source The input source to check against.
     * @return True if the motion event is from the specified input source.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        // Every bit of source must be present, not just one of them; a source of 0 therefore
        // always matches.
        return (event.getSource() & source) == source;
    }
}
