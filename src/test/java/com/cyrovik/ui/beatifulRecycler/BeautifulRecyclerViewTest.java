package com.cyrovik.ui.beatifulRecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;
import unnamed.SelectableAdapter;

@RunWith(RobolectricTestRunner.class)
public class BeautifulRecyclerViewTest
{
    final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
    final List<String> calls = new ArrayList<>();
    String removed;
    int removedAt;
    AppCompatActivity activity;
    RecyclerView list;
    BeautifulRecyclerView beautiful;

    class Adapter extends SelectableAdapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() { return items.size(); }
    }

    // The screen's side: removes on swipe, puts the item back when the user undoes.
    class Handler implements BeautifulRecyclerView.SelectionHandler
    {
        final Adapter adapter;
        ActionMode mode;

        Handler(Adapter adapter) { this.adapter = adapter; }

        public void onItemOpened(int position) { calls.add("open " + position); }
        public void onSelectionStarted() { mode = activity.startSupportActionMode(beautiful); }
        public void onSelectionEnded() { calls.add("ended"); }
        public void updateSelectionCount(int position, String size) { calls.add("count " + size); }
        public boolean isSelectable(int position) { return true; }
        public boolean isSwipeable(int position) { return true; }
        public void runAction(int swipedPosition, BeautifulRecyclerView.ActionType actionType) { }
        public void showSelectionMenu() { }

        public void deleteItems(List<Integer> selected)
        {
            calls.add("delete " + selected);
            for (int position : selected) items.remove(position);
            adapter.notifyDataSetChanged();
        }

        public void removeItem(int position)
        {
            removedAt = position;
            removed = items.remove(position);
            adapter.notifyItemRemoved(position);
        }

        public void showDeleteHint()
        {
            items.add(removedAt, removed);
            adapter.notifyItemInserted(removedAt);
        }
    }

    Handler handler;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        Adapter adapter = new Adapter();
        handler = new Handler(adapter);
        beautiful = BeautifulRecyclerView.createBuilder().setSwipeEnabled(true).setSelectionEnabled(true).build(handler, adapter);
        beautiful.attachToRecyclerView(list);
        layout();
    }

    void layout()
    {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    View snackbarView(int id)
    {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void swipeDeletesAndTheSnackbarUndoes()
    {
        beautiful.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(Arrays.asList("a", "c", "d"), items);
        assertEquals("Deleted", ((TextView) snackbarView(com.google.android.material.R.id.snackbar_text)).getText().toString());

        snackbarView(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Arrays.asList("a", "b", "c", "d"), items);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Deletion undone", ((TextView) snackbarView(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void longPressesSelectAndDeleteRemovesFromTheEnd()
    {
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertTrue(beautiful.isSelected(2));
        assertEquals("count 2", calls.get(calls.size() - 1));
        // a tap while items are selected toggles the selection instead of opening the item
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        beautiful.onActionItemClicked(handler.mode, handler.mode.getMenu().findItem(R.id.actionDelete));
        assertTrue(calls.contains("delete [2, 0]"));
        assertEquals(Arrays.asList("b", "d"), items);
        assertTrue(calls.contains("ended"));
    }
}
