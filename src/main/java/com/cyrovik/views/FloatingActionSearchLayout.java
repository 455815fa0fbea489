/*
 * A FrameLayout that trades a floating action button for a search card. expand() hides the button
 * and scales and fades the card in, and collapse() does the reverse and clears the text. The state
 * goes CLOSED, OPENING, OPENED, CLOSING and back to CLOSED, and every change passes through
 * setState, which reports it to the listener. Text changes reach the listener only while OPENED,
 * but the search key sends the text in any state. saveState and restoreState carry the typed text
 * through a Bundle under one key and reopen the card when that text is not blank.
 */
package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import unnamed.SimpleTextWatcher;
import unnamed.KeyboardUtils;
import unnamed.ScanLayoutIds;
import unnamed.ColorUtils;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.GuidanceStyleable;
import unnamed.ParentalConfig;

public class FloatingActionSearchLayout extends FrameLayout implements View.OnClickListener {

    //<editor-fold desc="Fields">

    public FloatingActionButton fab;
    public CardView searchCard;
    public ConstraintLayout container;
    public EditText searchInput;
    public ImageView backIcon;
    public ImageView searchIcon;
    public View overlay;

    /**
     * A fraction of the card's own size used as the scale pivot; only x scales, so the default 1
     * grows from the right edge and 0.5 grows from the center.
     */
    public float animationPivot;

    public State state = State.CLOSED;
    public SearchListener listener;
    /**
     * When false, collapse() does not bring the button back.
     */
    public boolean fabEnabled = true;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public FloatingActionSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Passing this as root attaches the inflated views directly, so the lookups below find
        // them.
        inflate(context, LayoutResources.floating_action_search, this);

        fab = findViewById(ScanLayoutIds.search_fab);
        searchCard = findViewById(ScanLayoutIds.search_card);
        container = findViewById(ScanLayoutIds.search_container);
        searchInput = findViewById(ScanLayoutIds.search_input);
        searchIcon = findViewById(ScanLayoutIds.search_icon);
        backIcon = findViewById(ScanLayoutIds.search_back);
        overlay = findViewById(ScanLayoutIds.search_overlay);

        TypedArray attributes = context.obtainStyledAttributes(attrs, GuidanceStyleable.FloatingActionSearchLayout, defStyle, 0);
        try {
            setFabEnabled(attributes.getBoolean(GuidanceStyleable.FloatingActionSearchLayout_fabEnabled, true));
            animationPivot = attributes.getFloat(GuidanceStyleable.FloatingActionSearchLayout_animationPivot, 1f);
        } finally {
            attributes.recycle();
        }

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int from, int before, int count) {
                // Only an OPENED search reports text, so text set right after expand(), while
                // OPENING, reaches no listener.
                super.onTextChanged(s, from, before, count);

                if (isOpened() && listener != null) {
                    listener.onSearchChanged(s.toString());
                }

                // Example: 15 characters gives an overlay alpha of 0.5, and 30 or more gives full
                // opacity.
                overlay.setAlpha(Math.min(1f, s.length() / 30f));
            }
        });
        searchInput.setOnEditorActionListener(this::handleEditorAction);

        // With this setting on, the container background follows focus, and the back icon and
        // overlay start invisible.
        if (ParentalConfig.isFocusHighlightEnabled()) {
            searchInput.setOnFocusChangeListener(this::updateBackgroundForFocus);
            backIcon.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.INVISIBLE);
        }

        backIcon.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    //</editor-fold>

    //<editor-fold desc="Public API">

    @SuppressWarnings("unused")
    public
    FloatingActionButton getFab() {
        return fab;
    }

    public SearchListener getListener() {
        return listener;
    }

    public String getSearch() {
        return searchInput.getText().toString();
    }

    public EditText getSearchInput() {
        return searchInput;
    }

    @Override
    public void onClick(View v) {
        // Clicks during either animation are dropped; expand() and collapse() also check the state
        // themselves.
        if (state == State.CLOSING || state == State.OPENING) return;

        if (v.getId() == ScanLayoutIds.search_back) {
            collapse();
        }

        if (v.getId() == ScanLayoutIds.search_fab) {
            expand();
        }
    }

    public void setFabEnabled(boolean enabled) {
        fabEnabled = enabled;

        // Enabling does not show the button; it shows on the next collapse() or showFab().
        if (!enabled) {
            fab.hide();
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setSearch(String searchText) {

        // getSearch() comes from toString(), so the null checks only matter for searchText.
        boolean noInput = getSearch() == null || getSearch().isEmpty();
        boolean emptyInput = searchText == null || searchText.isEmpty();

        // Example: while CLOSED, setSearch("abc") starts expand() and then sets the text during
        // OPENING, which the listener does not see.
        if (!isOpened() && !emptyInput)
        {
            expand();
        }

        // && binds first, so an equal or doubly empty value returns without touching the field.
        if (noInput && emptyInput || Objects.equals(searchText, getSearch()))
        {
            return;
        }

        searchInput.setText(searchText);
    }

    //</editor-fold>

    //<editor-fold desc="Helpers">

    private void close() {
        // The state becomes CLOSED before the text clears, so the watcher reports no change but
        // still sets the overlay alpha to 0.
        setState(State.CLOSED);
        searchInput.getText().clear();
        searchCard.setVisibility(View.GONE);
    }

    /**
     * Collapse search layout
     */
    public void collapse() {

        // Only an OPENED search collapses.
        if (state != State.OPENED) return;

        setState(FloatingActionSearchLayout.State.CLOSING);

        // The button comes back at the start of the collapse, not at its end.
        if (fabEnabled) {
            fab.show();
        }
        KeyboardUtils.hideKeyboard(searchInput);

        // Only x shrinks, from 1 to 0; the 300 ms fade below matches it, and its end action runs
        // close().
        Animation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, animationPivot, ScaleAnimation.RELATIVE_TO_SELF, animationPivot);
        scaleAnimation.setDuration(300);

        searchCard.startAnimation(scaleAnimation);

        searchCard.animate().alpha(0.0f).setDuration(300).withEndAction(this::close).start();
    }

    public void hideSearch() {
        collapse();
        // This runs after the fab.show() inside collapse(), so the button ends up hidden.
        fab.hide();
    }

    public boolean isOpened() {
        return state == State.OPENED;
    }

    public void restoreState(Bundle savedInstanceState) {

        // Text that is only whitespace does not reopen the card.
        if (savedInstanceState == null) return;

        String inputText = savedInstanceState.getString("v_in_txt");

        boolean notEmpty = inputText != null && !inputText.trim().isEmpty();

        if (notEmpty) {
            // If not CLOSED, expand() does nothing, but the text is still set.
            expand();
            searchInput.setText(inputText);
        }
    }

    public boolean isFabShown() {
        return fab.isShown();
    }

    public void saveState(Bundle outState) {

        if (outState == null) return;

        // This key must match the one restoreState reads.
        outState.putString("v_in_txt", searchInput.getText().toString());
    }

    /**
     * Expand search layout
     */
    public void expand() {
        // Only a CLOSED search expands.
        if (state != State.CLOSED) return;

        setState(FloatingActionSearchLayout.State.OPENING);
        fab.hide();

        searchCard.setVisibility(View.VISIBLE);

        Animation scaleAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, animationPivot, ScaleAnimation.RELATIVE_TO_SELF, animationPivot);
        scaleAnimation.setDuration(300);

        searchCard.startAnimation(scaleAnimation);

        // The state becomes OPENED only after this fade ends, in openAndFocus.
        searchCard.animate().alpha(1.0f).setDuration(300).withEndAction(this::openAndFocus).start();
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key sends the current text whatever the state and is consumed; other actions
        // return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (listener != null) {
                listener.onSearchChanged(searchInput.getText().toString());
            }

            return true;
        }

        return false;
    }

    private void openAndFocus() {
        setState(FloatingActionSearchLayout.State.OPENED);
        searchInput.requestFocus();
    }

    @SuppressWarnings("unused")
    public void showFab() {
        fab.show();
    }

    /**
     * Every change, including OPENING and CLOSING, is reported to the listener.
     */
    private void setState(State state) {
        this.state = state;

        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Picks the focused or plain background drawable to match the input's focus.
     */
    private void updateBackgroundForFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            container.setBackground(ColorUtils.getDrawable(container.getContext(), DrawableResources.search_background_focused));
        } else {
            container.setBackground(ColorUtils.getDrawable(container.getContext(), DrawableResources.search_background));
        }
    }

    //</editor-fold>

    //<editor-fold desc="Inner types">

    public interface SearchListener {
        /**
         * Receives every transition, including the in-between OPENING and CLOSING states.
         */
        void onStateChanged(State newState);

        /**
         * Receives the whole current text, not the changed part.
         */
        void onSearchChanged(String currentText);
    }

    public enum State {
        OPENED,
        CLOSED,
        OPENING,
        CLOSING
    }

    //</editor-fold>
}
