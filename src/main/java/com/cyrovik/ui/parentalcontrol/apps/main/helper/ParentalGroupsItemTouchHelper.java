/*
 * Adds swipe-left action buttons, edit and delete, to RecyclerView rows, drawing them behind the
 * swiped row and passing taps on them to an ActionListener. ItemTouchHelper drives the swipe:
 * getMovementFlags asks the listener whether a row may swipe, onChildDraw clamps the offset to the
 * buttons' total width and paints them, and onSwiped records the row in selectedPosition. Touch,
 * gesture and scroll listeners set up by attachToRecyclerView send taps inside that row to the
 * buttons, and they close the swipe on touches outside it or on any scroll. selectedPosition and
 * actionButtons are static, so every instance shares them. attachToRecyclerView must run before
 * any reset, because resetSwipe and the listeners use recyclerView.
 */
package com.cyrovik.ui.parentalcontrol.apps.main.helper;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.beatifulRecycler.BeautifulActionButton;
import com.cyrovik.ui.beatifulRecycler.BeautifulRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.ColorRes;
import unnamed.DrawableIds;

public class ParentalGroupsItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * -1 means no row is open. The inner listeners read this value through getSelectedPosition.
     */
    public static int selectedPosition = -1;
    /**
     * onSwiped swaps this for the list that onChildDraw cached for the swiped row, so the tap
     * detector works with the same button objects that were passed to drawButtons.
     */
    public static List<BeautifulActionButton> actionButtons;

    public final ActionListener listener;
    /**
     * Button lists keyed by adapter position. They are filled lazily while rows draw and are
     * emptied after each swipe.
     */
    public final SparseArray<List<BeautifulActionButton>> actionButtonsCache;
    // Positions that need to be redrawn; each position is queued only once
    public final Queue<Integer> pendingPositions = new LinkedList<Integer>() {
        @Override
        public boolean add(Integer integer) {
            // A duplicate makes add return false, so the position keeps its first place in the
            // queue.
            if (contains(integer)) {
                return false;
            }

            return super.add(integer);
        }
    };

    public RecyclerView recyclerView;
    public GestureDetector gestureDetector;
    public ItemTouchHelper touchHelper;

    public ParentalGroupsItemTouchHelper(ActionListener listener) {
        // No drag directions and only LEFT as the swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.listener = listener;
        // This assigns the static list, so building a second helper replaces the buttons that the
        // first helper's detector reads.
        actionButtons = createActionButtons();
        actionButtonsCache = new SparseArray<>();
    }

    public static List getActionButtons() {
        return actionButtons;
    }

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * These static accessors let the anonymous listeners in setupTouchListeners reach instance
     * state through an explicit helper reference.
     */
    public static ActionListener getListener(ParentalGroupsItemTouchHelper helper) {
        return helper.listener;
    }

    public static RecyclerView getRecyclerView(ParentalGroupsItemTouchHelper helper) {
        return helper.recyclerView;
    }

    public static GestureDetector getGestureDetector(ParentalGroupsItemTouchHelper helper) {
        return helper.gestureDetector;
    }

    public static void closeSwipe(ParentalGroupsItemTouchHelper helper, boolean animate) {
        helper.resetSwipe(animate);
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base class returns the LEFT-only swipe flags set in the constructor. A null listener
        // or a refused position returns 0, which disables both drag and swipe.
        if (listener != null && listener.canSwipe(viewHolder.getAdapterPosition())) {
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Drag reordering is off, so no move is accepted.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int pos = viewHolder.getAdapterPosition();

        // Queues the previously open row so the reset below redraws it closed. Swiping the same
        // row again does not queue it.
        if ((selectedPosition != pos)) {
            pendingPositions.add(selectedPosition);
        }

        selectedPosition = pos;

        // Adopts the button list drawn for this row. If no list was drawn, the shared list is
        // emptied, which leaves the tap detector nothing to match.
        if (actionButtonsCache.get(pos) != null) {
            actionButtons = actionButtonsCache.get(selectedPosition);
        } else {
            actionButtons.clear();
        }

        // After each swipe the next drag of any row builds fresh button objects.
        actionButtonsCache.clear();

        // Without animation this only notifies the queued rows, and selectedPosition keeps the
        // swiped row marked as open.
        resetSwipe(false);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int pos = viewHolder.getAdapterPosition();

        // getAdapterPosition returns NO_POSITION (-1) when the holder has no valid position. That
        // value is copied into selectedPosition, and all drawing, default drawing included, is
        // skipped.
        if (pos < 0) {
            selectedPosition = pos;
            return;
        }

        // Each button is a square as tall as the row. With two buttons and an 80px row the reveal
        // width is 160px, so a drag of dX -300 is clamped to -160.
        int buttonWidthWithoutPadding = itemView.getHeight() * actionButtons.size();

        if (dX * (-1) > buttonWidthWithoutPadding) {
            dX = buttonWidthWithoutPadding * (-1);
        }

        // Buttons are painted only for a leftward swipe. The per-row list is created on the first
        // draw and reused on every later redraw of that row.
        if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE) && (dX < 0)) {

            List<BeautifulActionButton> buttonList;

            if (actionButtonsCache.get(pos) == null) {
                buttonList = createActionButtons();
                actionButtonsCache.append(pos, buttonList);
            } else {
                buttonList = actionButtonsCache.get(pos);
            }

            drawButtons(canvas, itemView, buttonList, dX);
        }

        // The default implementation gets the clamped dX, so it moves the row no further than the
        // buttons' width.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Stored first because setupTouchListeners and resetSwipe both use it.
        this.recyclerView = recyclerView;
        this.touchHelper = new ItemTouchHelper(this);
        touchHelper.attachToRecyclerView(recyclerView);
        setupTouchListeners();
    }

    public final void drawButtons(Canvas c, View itemView,
                                  List<BeautifulActionButton> buttons, float dX) {

        float baseR = itemView.getRight();
        float right = baseR + dX;
        float height = itemView.getHeight();
        float leftBorderForItem = baseR - buttons.size() * height;

        // The first button starts at the row's moving right edge, floored at the full-reveal edge,
        // and each button then follows to the right. With right 1000, height 80, two buttons and
        // dX -100, the floor is 840 and right is 900, so the rects span 900-980 and 980-1060.
        right = right > leftBorderForItem ? right : leftBorderForItem;

        for (BeautifulActionButton button : buttons) {
            RectF rect = new RectF(right, itemView.getTop(), right + height, itemView.getBottom());
            button.onDraw(c, rect);
            right = right + height;
        }
    }

    public final void resetSwipe(boolean animate) {
        // Synchronized on the helper instance, so resets run one at a time.
        synchronized (this) {

            // An animated close queues the open row and passes its view to ItemTouchHelper's
            // detach handler, which drops the helper's state for that view. It then clears the
            // selection.
            if (animate && selectedPosition != -1) {
                pendingPositions.add(selectedPosition);

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

                if (viewHolder != null && touchHelper != null) {
                    touchHelper.onChildViewDetachedFromWindow(viewHolder.itemView);
                }

                selectedPosition = -1;
            }

            // notifyItemChanged rebinds each queued row so it redraws unswiped. This needs an
            // adapter set on recyclerView.
            for (Integer position : pendingPositions) {
                recyclerView.getAdapter().notifyItemChanged(position);
            }

            pendingPositions.clear();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListeners() {
        // A confirmed single tap is tested against each shared button. The first hit while a row
        // is open sends that row's position and the button's action type to the listener, then
        // closes the swipe.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                List<BeautifulActionButton> buttonList = getActionButtons();

                for (BeautifulActionButton button : buttonList) {

                    if (button.onClick(e.getX(), e.getY()) && (getSelectedPosition() != -1)) {

                        if (getListener(ParentalGroupsItemTouchHelper.this) != null) {
                            getListener(ParentalGroupsItemTouchHelper.this).onActionClick(getSelectedPosition(), button.getActionType());
                        }

                        closeSwipe(ParentalGroupsItemTouchHelper.this, true);
                        break;
                    }
                }
                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // With no open row the event passes through. Every path here returns false, so
                // RecyclerView and ItemTouchHelper still see each event.
                if (getSelectedPosition() < 0) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Compares the touch's raw screen Y with the open row's on-screen rectangle.
                    // Inside the row, the event goes to the gesture detector. Outside it, the
                    // swipe closes.
                    RecyclerView.ViewHolder viewHolder = getRecyclerView(ParentalGroupsItemTouchHelper.this).findViewHolderForAdapterPosition(getSelectedPosition());

                    Rect iProductRect = new Rect();
                    viewHolder.itemView.getGlobalVisibleRect(iProductRect);
                    int buttonY = (int) event.getRawY();

                    if (iProductRect.top < buttonY && iProductRect.bottom > buttonY) {
                        getGestureDetector(ParentalGroupsItemTouchHelper.this).onTouchEvent(event);
                    } else {
                        closeSwipe(ParentalGroupsItemTouchHelper.this, true);
                    }
                }

                return false;
            }
        });

        // Any scroll, even by one pixel, closes the open row with animation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                closeSwipe(ParentalGroupsItemTouchHelper.this, true);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final List<BeautifulActionButton> createActionButtons() {
        // drawButtons walks the list left to right, so EDIT takes the leftmost square and DELETE
        // the square to its right.
        List<BeautifulActionButton> buttons = new ArrayList<>();

        buttons.add(new BeautifulActionButton(BeautifulRecyclerView.ActionType.EDIT, DrawableIds.ic_edit, MyContext.getContext().getResources().getColor(ColorRes.edit_action_color)));
        buttons.add(new BeautifulActionButton(BeautifulRecyclerView.ActionType.DELETE, DrawableIds.ic_delete, MyContext.getContext().getResources().getColor(ColorRes.delete_action_color)));

        return buttons;
    }

    /**
     * canSwipe decides per position whether a row may swipe. onActionClick receives the open row's
     * position and the tapped button's action.
     */
    public interface ActionListener {
        void onActionClick(int adapterPosition, BeautifulRecyclerView.ActionType actionType);

        boolean canSwipe(int adapterPosition);
    }
}
