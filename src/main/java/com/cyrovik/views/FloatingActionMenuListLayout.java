/*
 * A FrameLayout that pairs a floating action button with a scrollable column of rows built from a
 * menu resource. The constructor inflates the child layout and reads spacing and icons from styled
 * attributes. It then calls inflateMenu, which fills the MenuBuilder, and rebuildMenuItems turns
 * each item into a row recorded in menuEntries. A button tap runs open(), which moves state from
 * CLOSED through ANIMATING to OPENED, and close() runs the reverse; animation end actions set the
 * final state. A row click closes the menu and hands the matching MenuItem to clickListener, while
 * onLayout places the row column above or beside the button.
 */
package com.cyrovik.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.KeyboardUtils;
import unnamed.DimenResources;
import unnamed.ScanLayoutIds;
import unnamed.LayoutResources;
import unnamed.GuidanceStyleable;
import unnamed.DrawableLoader;
import unnamed.ParentalConfig;

@SuppressLint("RestrictedApi")
public class FloatingActionMenuListLayout extends FrameLayout implements View.OnClickListener {

    //<editor-fold desc="Fields">

    public FloatingActionButton fab;
    public View scrim;
    public NestedScrollView scrollView;
    public LinearLayout menuContainer;

    @SuppressLint("RestrictedApi")
    public final MenuBuilder menu = new MenuBuilder(getContext());
    public final int verticalSpacing;
    public final int horizontalSpacing;
    /**
     * Replaced by a new array, one entry per menu item in menu order, on every rebuild; onClick
     * matches clicked views against it.
     */
    public MenuEntry[] menuEntries = null;
    public MenuItem.OnMenuItemClickListener clickListener = null;
    /**
     * open() acts only from CLOSED and close() only from OPENED, so ANIMATING blocks both until an
     * end action sets the final state.
     */
    public State state = State.CLOSED;

    /**
     * Fed from touches on the scroll view; a single tap while OPENED starts closing and is
     * consumed, otherwise the tap is left to normal handling.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isOpened()) {
                close();
                return true;
            }

            return false;
        }
    });
    public Drawable closedMenuDrawable = null;
    public Drawable openedMenuDrawable = null;

    //</editor-fold>

    //<editor-fold desc="Constructors">

    public FloatingActionMenuListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FloatingActionMenuListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with attachToRoot false and then added by hand, so the inflated root is the
        // child that the findViewById calls below search.
        addView(LayoutInflater.from(getContext()).inflate(LayoutResources.floating_action_menu_list, this, false));
        fab = findViewById(ScanLayoutIds.menu_fab);
        scrim = findViewById(ScanLayoutIds.menu_scrim);
        scrollView = findViewById(ScanLayoutIds.menu_scroll);
        menuContainer = findViewById(ScanLayoutIds.menu_container);

        fab.setOnClickListener(this);
        // Routing scroll view touches through handleMenuTouch lets a tap on the open list close
        // it.
        scrollView.setOnTouchListener(this::handleMenuTouch);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, GuidanceStyleable.FloatingActionMenuListLayout, defStyle, 0);
        try {
            // Both spacings share this default, so unset attributes give equal vertical and
            // horizontal gaps.
            int defaultSpacing = getResources().getDimensionPixelOffset(DimenResources.fab_menu_spacing);
            verticalSpacing = attributes.getDimensionPixelOffset(GuidanceStyleable.FloatingActionMenuListLayout_verticalSpacing, defaultSpacing);
            horizontalSpacing = attributes.getDimensionPixelOffset(GuidanceStyleable.FloatingActionMenuListLayout_horizontalSpacing, defaultSpacing);

            // -1 marks an absent attribute and becomes a null drawable below.
            int closedIconRes = attributes.getResourceId(GuidanceStyleable.FloatingActionMenuListLayout_closedMenuDrawable, -1);
            int openedIconRes = attributes.getResourceId(GuidanceStyleable.FloatingActionMenuListLayout_openedMenuDrawable, -1);

            closedMenuDrawable = closedIconRes != -1 ? DrawableLoader.getDrawable(getContext(), closedIconRes) : null;
            openedMenuDrawable = openedIconRes != -1 ? DrawableLoader.getDrawable(getContext(), openedIconRes) : null;

            // set with defaults if needed
            if (openedMenuDrawable == null) {
                openedMenuDrawable = fab.getDrawable();
            }

            if (closedMenuDrawable == null) {
                closedMenuDrawable = fab.getDrawable();
            }

            fab.setImageDrawable(closedMenuDrawable);
            // With no menu attribute this passes -1, which leaves the menu empty but still
            // rebuilds, giving a zero-length menuEntries.
            inflateMenu(attributes.getResourceId(GuidanceStyleable.FloatingActionMenuListLayout_menu, -1));
        } finally {
            attributes.recycle();
        }
    }

    //</editor-fold>

    //<editor-fold desc="Public API">

    public
    FloatingActionButton getFab() {
        return fab;
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden for every click, button or row.
        KeyboardUtils.hideKeyboard(this);

        if (v == fab) {
            // ANIMATING matches no case, so button taps during an animation do nothing.
            switch (state) {
                case OPENED:
                    close();
                    break;
                case CLOSED:
                    open();
                    break;
            }
        } else {
            // Closing starts before the listener runs; the clicked row is found by identity and
            // its item is passed on.
            close();

            if (clickListener != null) {
                for (MenuEntry entry : menuEntries) {
                    if (entry.view == v) {
                        clickListener.onMenuItemClick(entry.menuItem);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // not enough room above the fab: place the menu beside it
        boolean alignLeft = (scrollView.getHeight() < (bottom - fab.getTop()) + (menuContainer.getHeight() + verticalSpacing));
        // Example: not mirrored and not beside the button gives rightEdge = right -
        // horizontalSpacing; mirrored with left 0, a container width of 200 and spacing 16 gives
        // rightEdge 216, so the rows span 16 to 216.
        int rightEdge = ParentalConfig.isLayoutMirrored()
                ? menuContainer.getWidth() + (alignLeft ? fab.getRight() : left) + horizontalSpacing
                : alignLeft ? fab.getLeft() - horizontalSpacing : right - horizontalSpacing;
        // Beside the button, the rows end verticalSpacing above this layout's bottom; otherwise
        // they end verticalSpacing above the button's top.
        int bottomEdge = alignLeft ? bottom - verticalSpacing : fab.getTop() - verticalSpacing;

        // Example: a container height of 600 plus spacing 16 is more than a scroll height of 500,
        // so the rows are pinned at y 0 with their full height for scrolling instead of hanging
        // from bottomEdge.
        boolean overflow = (menuContainer.getHeight() + verticalSpacing > scrollView.getHeight());

        if (overflow) {
            menuContainer.layout(rightEdge - menuContainer.getWidth(), 0, rightEdge, menuContainer.getHeight());
        } else {
            menuContainer.layout(rightEdge - menuContainer.getWidth(), bottomEdge - menuContainer.getHeight(), rightEdge, bottomEdge);
        }
    }

    public void setClickListener(MenuItem.OnMenuItemClickListener listener) {
        clickListener = listener;
    }

    @SuppressWarnings("unused")
    public void setClosedMenuDrawable(Drawable closedMenuDrawable) {
        this.closedMenuDrawable = closedMenuDrawable;
    }

    @SuppressWarnings("unused")
    public void setOpenedMenuDrawable(Drawable openedMenuDrawable) {
        this.openedMenuDrawable = openedMenuDrawable;
    }

    public void close() {

        // Calls while CLOSED or ANIMATING are ignored.
        if (state != State.OPENED) return;

        state = State.ANIMATING;

        if (menuEntries != null)
            for (MenuEntry entry : menuEntries) {
                // Each row slides down until its top reaches the container's bottom, the same
                // offset open() starts from.
                entry.view.animate()
                        .translationY(menuContainer.getHeight() - entry.view.getTop());
            }

        // Rotation goes back to 0; view.animate() returns the view's one animator, so this
        // replaces the update listener open() set.
        fab.animate()
                .rotation(0.0f)
                .setUpdateListener(this::swapToClosedIcon);

        scrim.animate()
                .alpha(0.0f);

        // The state only becomes CLOSED, and the scroll view GONE, once this fade ends.
        menuContainer.animate()
                .alpha(0.0f)
                .withEndAction(this::hideMenu);
    }

    @SuppressLint("RestrictedApi")
    public void removeItems(int... ids) {
        for (int id : ids) {
            menu.removeItem(id);
        }

        rebuildMenuItems();
    }

    /**
     * close() acts only when OPENED, but the button is hidden in every state.
     */
    public void collapse() {
        close();
        fab.hide();
    }

    public void showFab() {
        fab.show();
    }

    @SuppressLint("RestrictedApi")
    public void inflateMenu(int inflate) {
        menu.clear();

        if (inflate != -1) {
            MenuInflater menuInflater = new MenuInflater(getContext());
            menuInflater.inflate(inflate, menu);
        }

        rebuildMenuItems();
    }

    public boolean isAnimating() {
        return state == State.ANIMATING;
    }

    public boolean isOpened() {
        return state == State.OPENED;
    }

    @SuppressWarnings("unused")
    public void onSearchStateChanged(FloatingActionSearchLayout.State state) {
        switch (state) {
            case CLOSED:
            case CLOSING:
                showFab();
                break;
            case OPENED:
            case OPENING:
                collapse();
                break;
        }
    }

    //</editor-fold>

    //<editor-fold desc="Helpers">

    private void swapToClosedIcon(ValueAnimator valueAnimator) {
        // The icon changes once the rotation passes halfway, so the swap falls mid-turn.
        if (valueAnimator.getAnimatedFraction() > 0.5f) {
            if (fab.getDrawable() != closedMenuDrawable) {
                fab.setImageDrawable(closedMenuDrawable);
            }
        }
    }

    private void markOpened() {
        state = State.OPENED;
    }

    /**
     * GONE here, whereas a rebuild leaves the scroll view INVISIBLE, which still takes part in
     * layout.
     */
    private void hideMenu() {
        scrollView.setVisibility(View.GONE);
        state = State.CLOSED;
    }

    private void swapToOpenedIcon(ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedFraction() > 0.5f) {
            if (fab.getDrawable() != openedMenuDrawable) {
                fab.setImageDrawable(openedMenuDrawable);
            }
        }
    }

    /**
     * Resets the view to a closed look, with the scroll view hidden and the scrim clear, and then
     * inflates one hidden row per item. requestLayout makes onLayout place the container again for
     * its new height.
     */
    public final void rebuildMenuItems() {
        menuContainer.removeAllViews();
        scrollView.setVisibility(View.INVISIBLE);
        scrim.setAlpha(0.f);

        menuEntries = new MenuEntry[menu.size()];

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            View listItem = LayoutInflater.from(getContext()).inflate(LayoutResources.floating_action_menu_item, menuContainer, false);
            // Rows stay INVISIBLE until open() shows them as they start sliding in.
            listItem.setVisibility(View.INVISIBLE);
            listItem.setOnClickListener(this);

            TextView name = listItem.findViewById(ScanLayoutIds.menu_item_title);
            ImageView icon = listItem.findViewById(ScanLayoutIds.menu_item_icon);
            name.setText(item.getTitle());
            icon.setImageDrawable(item.getIcon());

            menuContainer.addView(listItem);
            // i is the item's position in both the menu and the container.
            menuEntries[i] = new MenuEntry(item, listItem, i);
        }

        requestLayout();
    }

    public void open() {

        // Calls while OPENED or ANIMATING are ignored.
        if (state != State.CLOSED) return;

        state = State.ANIMATING;

        // requestLayout makes onLayout place the rows now that the scroll view is shown.
        scrollView.setVisibility(View.VISIBLE);
        scrollView.requestLayout();

        if (menuEntries != null)
            for (MenuEntry entry : menuEntries) {
                // Example: with a container 300 tall and a row top at 100, the row starts at
                // translationY 200 and slides to 0.
                entry.view.setTranslationY(menuContainer.getHeight() - entry.view.getTop());
                entry.view.setVisibility(View.VISIBLE);
                entry.view.animate()
                        .translationY(0.0f);
            }

        // 135 degrees; the icon swaps past the halfway mark.
        fab.animate()
                .rotation(135.0f)
                .setUpdateListener(this::swapToOpenedIcon);

        // The scrim dims to 40 percent opacity.
        scrim.animate()
                .alpha(.4f);

        // The state stays ANIMATING until this fade ends and markOpened sets OPENED.
        menuContainer.animate()
                .alpha(1.0f)
                .withEndAction(this::markOpened);
    }

    //</editor-fold>

    //<editor-fold desc="Inner types">

    public enum State {
        OPENED,
        CLOSED,
        ANIMATING,
    }

    /**
     * The detector sees every event first. While OPENED, the scroll view's own handling runs here
     * and its result is returned, so a consumed event is not handled twice; otherwise false lets
     * normal dispatch go on.
     */
    private boolean handleMenuTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return isOpened() && scrollView.onTouchEvent(event);
    }

    /**
     * Ties a menu item to its row and position so a clicked view can be traced back to its item.
     */
    public static class MenuEntry {

        public final int index;
        public final View view;

        public final MenuItem menuItem;

        public MenuEntry(MenuItem menuItem, View view, int index) {
            this.menuItem = menuItem;
            this.view = view;
            this.index = index;
        }
    }


    //</editor-fold>
}
