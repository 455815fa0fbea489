/*
 * Drives a RecyclerView list with three behaviours: tapping a row opens it, long-pressing rows
 * builds a multi-selection shown through an action mode, and swiping a row left either deletes it
 * or slides it open to show square action buttons. One object serves as the ItemTouchHelper
 * callback, the action mode callback and the item click listener. The host supplies a
 * SelectionHandler that receives each resulting event and makes the real data changes. Options
 * live in a serializable BeautifulSettings, set through the Builder before setupRecyclerView or
 * attachToRecyclerView wires up the adapter, touch helper and layout. The open swiped row and its
 * tappable buttons are held in static fields, so every instance in the process shares them.
 */
package com.cyrovik.ui.beatifulRecycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.DrawableLoader;
import unnamed.MenuIds;
import unnamed.ParentalConfig;
import unnamed.ScanLayoutIds;
import unnamed.SelectableAdapter;
import unnamed.UiMessages;

/**
 * Button mode (isSwipeActionButtonEnable) needs the Builder's setSwipeActionButtons call first,
 * because only that call creates currentActionButtons, cachedButtonsByPosition and
 * pendingRemovals.
 */
public class BeautifulRecyclerView extends ItemTouchHelper.SimpleCallback implements ActionMode.Callback, ItemClickSupport.OnItemClickListener {

    public SelectableAdapter adapter;
    public RecyclerView recyclerView;
    public SelectionHandler selectionHandler;

    /**
     * Adapter position of the last tapped row, or -1 for none; isLastClicked reports it only when
     * single selection is on.
     */
    public int lastClickPosition = -1;
    /**
     * Adapter positions picked by long press, as boxed Integers in the order they were picked; a
     * non-empty list means a selection is in progress, which changes what a tap does.
     */
    public List<Integer> selectedItems = new ArrayList<>();
    /**
     * Position of the row held open on its buttons, or -1 (RecyclerView.NO_POSITION) when none;
     * being static, it is shared across instances.
     */
    public static int swipedPosition = -1;

    /**
     * Button list handed out per adapter position while drawing, so a row keeps the same list for
     * the whole swipe; emptied on every completed swipe.
     */
    public SparseArray<List<BeautifulActionButton>> cachedButtonsByPosition;
    /**
     * Buttons of the open row, which the gesture detector tests taps against.
     */
    public static List<BeautifulActionButton> currentActionButtons;

    public GestureDetector gestureDetector;
    public int touchedPosition;
    /**
     * Positions whose rows need a notifyItemChanged redraw, flushed by resetSwipedItem; the
     * subclass built in setSwipeActionButtons drops duplicates.
     */
    public Queue<Integer> pendingRemovals;

    public ItemTouchHelper itemTouchHelper;

    public BeautifulSettings settings = new BeautifulSettings();

    public Drawable backgroundDrawable;
    public Drawable deleteIcon;
    public int iconMargin;
    /**
     * Set once the red background, delete icon and margin have been loaded on the first
     * delete-mode draw.
     */
    public boolean decorationsReady;

    @Override
    public boolean onItemLongClick(int position) {
        touchedPosition = position;

        // A long press acts only when selection is on and the handler accepts the row; returning
        // false otherwise leaves the event unconsumed.
        if (settings.isSelectionEnabled() && selectionHandler.isSelectable(position)) {
            // Checked before the toggle, so the start callback fires only for the first picked
            // row.
            if (selectedItems.isEmpty()) {
                selectionHandler.onSelectionStarted();
            }

            if (selectedItems.contains(position)) {
                // Integer.valueOf selects List.remove(Object), which removes the value; the int
                // overload would remove by index instead.
                selectedItems.remove(Integer.valueOf(position));
            }
            else {
                selectedItems.add(position);
            }

            // Example: with [3] selected, long-pressing 3 empties the list and ends the selection;
            // long-pressing 5 instead gives [3, 5] and reports a count of "2".
            if (selectedItems.isEmpty()) {
                selectionHandler.onSelectionEnded();
            }
            else {
                selectionHandler.updateSelectionCount(position, String.valueOf(selectedItems.size()));
            }
            return true;
        }

        return false;
    }

    @Override
    public void onItemClick(int position) {
        // In single selection mode the old highlight is cleared and redrawn before the new
        // position is stored.
        if (settings.isSingleSelectionEnabled()) {
            clearLastClick();
        }
        lastClickPosition = position;

        // While a selection exists, a tap toggles the row the same way a long press does instead
        // of opening it.
        if (!selectedItems.isEmpty()) {
            onItemLongClick(position);
        }
        else {
            if (settings.isSwipeActionButtonEnable()) {
                // Any row held open on its buttons is closed before the item opens.
                resetSwipedItem(true);
            }

            selectionHandler.onItemOpened(position);
            // Redraws the tapped row so it shows as last clicked.
            if (settings.isSingleSelectionEnabled()) adapter.notifyItemChanged(lastClickPosition);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // In button mode a swipe never removes the row; the row stays open with its buttons
        // showing.
        if (settings.isSwipeActionButtonEnable()) {
            int position = viewHolder.getAdapterPosition();
            // The row that was open before is queued for a redraw so it snaps back closed.
            if (swipedPosition != position) pendingRemovals.add(swipedPosition);

            swipedPosition = position;

            // Adopts the buttons drawn for this row during the swipe as the ones taps are checked
            // against.
            if (cachedButtonsByPosition.get(position) != null) {
                currentActionButtons = cachedButtonsByPosition.get(swipedPosition);
            } else {
                currentActionButtons.clear();
            }

            // The cache is emptied, and resetSwipedItem(false) only flushes the queued redraws, so
            // the new row stays open.
            cachedButtonsByPosition.clear();
            resetSwipedItem(false);
        } else {
            // In delete mode the handler removes the row, optionally followed by a confirmation
            // message.
            selectionHandler.removeItem(viewHolder.getAdapterPosition());
            if (settings.isDeleteMessageEnabled()) confirmDelete();
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //determine if supports swiping
        final int position = viewHolder.getAdapterPosition();
        // Swiping is allowed for selectable rows, or in button mode for rows the handler calls
        // swipeable; returning 0 blocks the gesture for that row.
        if (selectionHandler.isSelectable(position) || (settings.isSwipeActionButtonEnable() && selectionHandler.isSwipeable(position))) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so a drag never reorders rows.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View itemView = viewHolder.itemView;

        if (settings.isSwipeActionButtonEnable()) {
            final int position = viewHolder.getAdapterPosition();
            // A negative position means the holder no longer maps to an adapter row, so the
            // open-row marker takes that value and nothing is drawn.
            if (position < 0) {
                swipedPosition = position;
                return;
            }

            // The row may slide at most one row height per button, since each button is a square.
            // Example: a height of 120 with 3 buttons gives 360, so a dX of -500 is clamped to
            // -360 while -200 passes unchanged.
            final int maxVisibleDx = itemView.getHeight() * settings.getSwipeActionButtons().size();
            final float adjustedDx = -1 * dX > maxVisibleDx ? maxVisibleDx * -1 : dX;

            // Buttons are drawn only for leftward travel during a swipe; the clamped dX also moves
            // the row itself below.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && adjustedDx < 0) {
                final List<BeautifulActionButton> actionButtons;

                // The first draw of a row stores the settings' button list for it, and later
                // frames reuse that entry.
                if (cachedButtonsByPosition.get(position) == null) {
                    actionButtons = settings.getSwipeActionButtons();
                    cachedButtonsByPosition.append(position, actionButtons);
                } else {
                    actionButtons = cachedButtonsByPosition.get(position);
                }

                drawSwipeButtons(c, itemView, actionButtons, adjustedDx);
            }

            super.onChildDraw(c, recyclerView, viewHolder, adjustedDx, dY, actionState, isCurrentlyActive);
        } else {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // Delete-mode drawables are loaded lazily on the first draw and reused afterwards.
            if (!decorationsReady) {
                backgroundDrawable = new ColorDrawable(Color.RED);
                deleteIcon = DrawableLoader.getDrawable(recyclerView.getContext(), DrawableIds.swipeDeleteIcon);
                iconMargin = (int) recyclerView.getContext().getResources().getDimension(DimenIds.swipeIconMargin);
                decorationsReady = true;
            }

            // dX is negative for a left swipe, so the red background runs from the row's right
            // edge back across the gap that has opened.
            backgroundDrawable.setBounds(
                    itemView.getRight() + (int) dX,
                    itemView.getTop(),
                    itemView.getRight(),
                    itemView.getBottom());
            backgroundDrawable.draw(c);

            final int itemHeight = itemView.getBottom() - itemView.getTop();
            final int intrinsicWidth = deleteIcon.getIntrinsicWidth();
            final int intrinsicHeight = deleteIcon.getIntrinsicHeight();

            // Calculate position of delete icon
            final int deleteIconLeft = itemView.getRight() - iconMargin - intrinsicWidth;
            final int deleteIconRight = itemView.getRight() - iconMargin;
            // Centres the icon vertically: a row from 0 to 100 with an icon 24 pixels high gives a
            // top of 38 and a bottom of 62.
            final int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
            final int deleteIconBottom = deleteIconTop + intrinsicHeight;

            // Draw the delete icon
            deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            deleteIcon.draw(c);

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Lays the buttons out left to right as squares of the row's height, starting at the row's
     * moved right edge so they slide in with it. Example: right 1080, height 120, three buttons
     * and dX -200 give buttons at 880, 1000 and 1120, the last two partly past the edge; at dX
     * -360 they sit at 720, 840 and 960, ending at 1080.
     */
    public final void drawSwipeButtons(Canvas canvas, View itemView, List<BeautifulActionButton> actionButtons, float dX) {
        float right = itemView.getRight();
        float deltaX = right + dX;

        final float height = itemView.getHeight();
        float minX = right - actionButtons.size() * height;
        // The first button never starts further left than the full width of all the buttons.
        if (deltaX <= minX) deltaX = minX;

        float left = deltaX;
        for (BeautifulActionButton button : actionButtons) {
            right = left + height;
            RectF buttonRect = new RectF(left, itemView.getTop(), right, itemView.getBottom());
            button.onDraw(canvas, buttonRect);
            left = right;
        }
    }

    /**
     * Installed only in button mode: taps inside the open row go to its buttons, and touches
     * outside it or any scroll close it.
     */
    public final void initTouchHandling() {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The first button that reports a hit runs its action on the open row, and the row
                // is then closed; a tap that matches no button does nothing.
                for (final BeautifulActionButton button : currentActionButtons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        selectionHandler.runAction(swipedPosition, button.getActionType());
                        resetSwipedItem(true);
                        break;
                    }
                }

                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no open row the listener does nothing.
                if (swipedPosition < 0) return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The swiped row may no longer be laid out, for example after a data set
                    // change. In that case the swipe is closed and the event left alone.
                    final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPosition);
                    if (viewHolder == null) {
                        resetSwipedItem(true);
                        return false;
                    }
                    final Rect frame = new Rect();
                    viewHolder.itemView.getGlobalVisibleRect(frame);

                    final int yCoord = (int) event.getRawY();
                    // Compares the raw event y with the row's visible frame; only touches inside
                    // the row's vertical span reach the button detector.
                    if (frame.top < yCoord && frame.bottom > yCoord) {
                        gestureDetector.onTouchEvent(event);
                    } else {
                        resetSwipedItem(true);
                    }
                }
                // Always false, so the RecyclerView still handles every touch itself.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Any scroll closes the open row.
                resetSwipedItem(true);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * With switchSwipePosition true, the open row is queued, its swipe translation is cleared and
     * the marker is reset to NO_POSITION; with false nothing is closed. Either way, each queued
     * position gets one notifyItemChanged and the queue is emptied.
     */
    public final synchronized void resetSwipedItem(boolean switchSwipePosition) {
        if (switchSwipePosition && swipedPosition != RecyclerView.NO_POSITION) {
            pendingRemovals.add(swipedPosition);
            // The holder is null when the row is not laid out, and then only the queued notify
            // refreshes it; itemTouchHelper is null unless swipes were enabled during setup.
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPosition);
            // Clears the holder's swipe translation so the row returns to rest.
            if (viewHolder != null && itemTouchHelper != null) clearView(recyclerView, viewHolder);
            swipedPosition = RecyclerView.NO_POSITION;
        }

        for (final Integer position : pendingRemovals) {
            adapter.notifyItemChanged(position);
        }

        pendingRemovals.clear();
    }

    /**
     * Runs when the action on an item-anchored message is pressed: the handler is told first, then
     * the second message is shown on the same dialog view.
     */
    private void showItemHint(View dialogView, View view) {
        selectionHandler.showDeleteHint();
        UiMessages.Item.showSecondMessage(recyclerView, dialogView, settings.getSecondMessage());
    }

    /**
     * Action callback of the multi-delete message: asks the handler for the selection menu, then
     * shows the multiple-item second message on the root view.
     */
    private void showMultipleHint(View dialogView) {
        selectionHandler.showSelectionMenu();
        UiMessages.Screen.showSecondMessage(recyclerView.getRootView(), settings.getMultipleSecondMessage());
    }

    private void showSwipeHint(View dialogView) {
        selectionHandler.showDeleteHint();
        UiMessages.Screen.showSecondMessage(recyclerView.getRootView(), settings.getSecondMessage());
    }

    /**
     * Public API
     */

    public void restoreState(Bundle savedState) {
        // A null bundle leaves the current state untouched.
        if (savedState != null) {
            // Replaces the whole settings object, including anything set through the Builder, with
            // the saved one.
            settings = (BeautifulSettings) savedState.getSerializable("settings");
            selectedItems = savedState.getIntegerArrayList("selected_items");
            lastClickPosition = savedState.getInt("last_click_position", -1);

            // If the action mode was open when the state was saved, the restoring flag makes the
            // next onCreateActionMode clear itself instead of notifying ParentalConfig; the count
            // update passes 0 as its position.
            if (settings.isInActionMode()) {
                settings.setRestoringState(true);
                selectionHandler.onSelectionStarted();
                selectionHandler.updateSelectionCount(0, String.valueOf(selectedItems.size()));
            }

            if (settings.isSingleSelectionEnabled() && lastClickPosition != -1) {
                adapter.notifyItemChanged(lastClickPosition);
            }
        }
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("settings", settings);
        // The cast holds for the ArrayList this field starts as and for what getIntegerArrayList
        // returns in restoreState.
        outState.putIntegerArrayList("selected_items", (ArrayList<Integer>) selectedItems);
        outState.putInt("last_click_position", lastClickPosition);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Always adds the divider.
        BeautifulRecyclerView.this.setupRecyclerView(recyclerView, true);
    }

    public void setupRecyclerView(RecyclerView recyclerView, boolean withDivider) {
        this.recyclerView = recyclerView;
        adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        // The ItemTouchHelper is attached only when swipes are enabled, and the button touch
        // handling only when button mode is also on.
        if (settings.isSwipeEnabled()) {
            (itemTouchHelper = new ItemTouchHelper(this)).attachToRecyclerView(this.recyclerView);
            if (settings.isSwipeActionButtonEnable()) {
                initTouchHandling();
            }
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (withDivider) {
            // 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked rows.
            this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        }
    }

    public void confirmDelete() {
        // With cancel on delete, the message carries an action whose press calls showSwipeHint;
        // otherwise it is a plain message.
        if (settings.isCancelOnDeleteEnabled()) {
            UiMessages.Screen.showWithAction(
                    recyclerView.getRootView(),
                    settings.getFirstMessage(),
                    settings.getActionMessage(),
                    this::showSwipeHint);
        } else {
            UiMessages.Screen.showMessage(recyclerView.getRootView(), settings.getFirstMessage());
        }
    }

    public void confirmItemDelete(View dialogView) {
        if (settings.isCancelOnDeleteEnabled()) {
            UiMessages.Item.showWithAction(
                    recyclerView,
                    dialogView,
                    settings.getFirstMessage(),
                    settings.getActionMessage(),
                    view -> showItemHint(dialogView, view));
        } else {
            UiMessages.Item.showMessage(recyclerView, settings.getFirstMessage());
        }
    }

    public void confirmMultipleDelete() {
        // Always offers the action, whatever the cancel-on-delete setting is.
        UiMessages.Screen.showWithAction(
                recyclerView.getRootView(),
                settings.getMultipleFirstMessage(),
                settings.getMultipleActionMessage(),
                this::showMultipleHint);
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        settings.setSelectionEnabled(selectionEnabled);
    }

    public boolean isUnselectableInActionMode(int position) {
        // True only while the action mode is on and the handler rejects the row.
        return settings.isInActionMode() && !selectionHandler.isSelectable(position);
    }

    public void setCancelOnDeleteEnabled(boolean cancelOnDeleteEnabled) {
        settings.setCancelOnDeleteEnabled(cancelOnDeleteEnabled);
    }

    public boolean isLastClicked(int position) {
        return settings.isSingleSelectionEnabled() && lastClickPosition == position;
    }

    public boolean isSelected(int position) {
        return selectedItems.contains(position);
    }

    public void setWhiteThemeEnabled(boolean whiteThemeEnabled) {
        settings.setWhiteThemeEnabled(whiteThemeEnabled);
    }

    public void setDeleteMessageEnabled(boolean deleteMessageEnabled) {
        settings.setDeleteMessageEnabled(deleteMessageEnabled);
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void clearLastClick() {
        int oldClickPosition = getLastClickPosition();
        lastClickPosition = -1;
        // Redraws just the old row when it is still inside the adapter; with no previous click, or
        // an index past the end, the whole list is refreshed. Example: an old position of 7 with 5
        // items falls through to notifyDataSetChanged.
        if (oldClickPosition != -1 && oldClickPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(oldClickPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The white theme picks the light selection menu.
        if (settings.isWhiteThemeEnabled()) {
            mode.getMenuInflater().inflate(MenuIds.selectionLight, menu);
        } else {
            mode.getMenuInflater().inflate(MenuIds.selection, menu);
        }

        // Turning action mode on also blocks swiping through isItemViewSwipeEnabled.
        settings.setInActionMode(true);

        // A creation caused by restoreState skips ParentalConfig and clears the flag, so later
        // creations report again.
        if (!settings.isRestoringState()) {
            ParentalConfig.onActionModeCreated();
        } else {
            settings.setRestoringState(false);
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False tells the action mode that the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == ScanLayoutIds.actionDelete) {
            // The message is shown before the deletion runs.
            if (settings.isDeleteMessageEnabled()) confirmMultipleDelete();
            // Sorted into descending order, so [2, 7, 4] becomes [7, 4, 2]; removing rows one at a
            // time from the front then never shifts a position still waiting to be removed.
            Collections.sort(selectedItems);
            Collections.reverse(selectedItems);
            selectionHandler.deleteItems(selectedItems);
            selectedItems.clear();
            // Finishing the mode leads to onDestroyActionMode, which ends the selection.
            mode.finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionHandler.onSelectionEnded();
        settings.setInActionMode(false);
        selectedItems.clear();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // No row can be swiped while the action mode is on.
        return !settings.isInActionMode();
    }

    public static Builder createBuilder() {
        // Each call makes a fresh instance with no drag and only left swipes (4 is
        // ItemTouchHelper.LEFT); the Builder is an inner class, so its setters configure that
        // instance.
        return new BeautifulRecyclerView(0, 4).new Builder();
    }

    /**
     * Builder
     */

    public class Builder {
        private Builder() {
        }

        public BeautifulRecyclerView build(SelectionHandler selectionHandler, SelectableAdapter adapter) {
            // Injects the host's handler and adapter and returns the configured instance itself;
            // setupRecyclerView needs the adapter to be set.
            BeautifulRecyclerView.this.selectionHandler = selectionHandler;
            BeautifulRecyclerView.this.adapter = adapter;
            return BeautifulRecyclerView.this;
        }

        public Builder setSelectionEnabled(boolean selectionEnabled) {
            settings.setSelectionEnabled(selectionEnabled);
            // Changing selection here also turns single selection off.
            settings.setSingleSelectionEnabled(false);
            return this;
        }

        public Builder setSwipeActionButtons(final List<BeautifulActionButton> actionButtons) {
            settings.setSwipeActionButtons(actionButtons);
            // Also creates the open-row button list, the per-position cache and the redraw queue
            // that button mode relies on.
            currentActionButtons = new ArrayList<>();
            cachedButtonsByPosition = new SparseArray<>();
            // Queue that ignores positions already waiting to be refreshed
            pendingRemovals = new LinkedList<Integer>() {
                @Override
                public boolean add(Integer integer) {
                    if (contains(integer)) {
                        return false;
                    }
                    return super.add(integer);
                }
            };
            return this;
        }

        public Builder setSwipeEnabled(boolean swipeEnabled) {
            settings.setSwipeEnabled(swipeEnabled);
            return this;
        }
    }

    /**
     * Selection Handler
     */

    public interface SelectionHandler {
        /**
         * Called on a tap when no selection is active.
         */
        void onItemOpened(int position);

        void onSelectionStarted();

        void onSelectionEnded();

        /**
         * position is the toggled row, or 0 when called from restoreState; size is the selection
         * count as text.
         */
        void updateSelectionCount(int position, String size);

        boolean isSelectable(int position);

        /**
         * Receives the positions in descending order; the list is cleared right after this call
         * returns.
         */
        void deleteItems(List<Integer> selectedItems);

        boolean isSwipeable(int position);

        /**
         * Receives the open row's position and the type of the tapped button.
         */
        void runAction(int swipedPosition, ActionType actionType);

        void showSelectionMenu();

        void showDeleteHint();

        void removeItem(int position);
    }

    public enum ActionType {
        /**
         * Action kinds that the swipe buttons report to runAction.
         */
        INFO,
        EDIT,
        RESTORE,
        DELETE
    }

    public BeautifulRecyclerView(int dragDirs, int swipeDirs) {
        // Passes the drag and swipe direction flags to SimpleCallback.
        super(dragDirs, swipeDirs);
    }
}
