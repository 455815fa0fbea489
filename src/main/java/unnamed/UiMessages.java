package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar messages of a list: over the whole screen, or over a list item's view (a dialog's view
 * when there is one).
 */
public final class UiMessages
{
    public static final class Screen
    {
        public static void showMessage(View view, int message)
        {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }

        public static void showWithAction(View view, int message, int action, View.OnClickListener listener)
        {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(action, listener).show();
        }

        public static void showSecondMessage(View view, int message)
        {
            showMessage(view, message);
        }
    }

    public static final class Item
    {
        public static void showMessage(RecyclerView recyclerView, int message)
        {
            Screen.showMessage(recyclerView, message);
        }

        public static void showWithAction(RecyclerView recyclerView, View dialogView, int message, int action, View.OnClickListener listener)
        {
            Screen.showWithAction(dialogView != null ? dialogView : recyclerView, message, action, listener);
        }

        public static void showSecondMessage(RecyclerView recyclerView, View dialogView, int message)
        {
            Screen.showMessage(dialogView != null ? dialogView : recyclerView, message);
        }
    }
}
