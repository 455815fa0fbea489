package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Utilities for working with view hierarchies.
 */
public abstract class ViewHierarchyUtils {

    /**
     * Determines whether the view is the specified parent view or one of its descendants.
     *
     * @param parentView A parent view.
     * @param childView A child view.
     * @return True if {@code childView} is {@code parentView} or lies below it.
     */
    public static boolean isDescendantOf(ViewGroup parentView, View childView) {
        // A null childView returns false. The walk ends at the first parent that is not a View, so
        // a view in another tree returns false.
        for (View view = childView; view != null; ) {
            if (view == parentView) {
                return true;
            }

            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View)parent;
            } else {
                return false;
            }
        }
        return false;
    }
}
