/*
 * Wraps the bar chart in a collapsible card with interval chips, scroll arrows and amount texts,
 * and drives its D-pad behaviour. Enter or D-pad center on the root toggles its selected state.
 * Only while it is selected are the chips, expand view, arrows and chart focusable, and Back
 * returns focus to the root. A global focus listener pulls focus back inside whenever it leaves a
 * selected card. Arrow clicks scroll ChartComponentBarView, whose move callback updates the
 * arrows' selected state; the data setters pass straight through to that chart.
 */
package com.cyrovik.views.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import unnamed.ColorRes;
import unnamed.DensityUtil;
import unnamed.DrawableRes;
import unnamed.LayoutIds;
import unnamed.ParentalConfig;
import unnamed.ScanLayoutIds;

@SuppressLint("NewApi")
public class ChartComponentView extends ConstraintLayout implements
    ChartComponentBarView.OnMoveBarListener,
    ViewTreeObserver.OnGlobalFocusChangeListener {

    public OnIntervalListener onIntervalListener;

    public final ChartComponentBarView chartView;

    /**
     * Set from inflate with this view as parent, which returns that parent, so it is this view
     * itself. Calls to setSelected on it therefore reach the override below.
     */
    public final View rootView;

    public final ImageView toggleIcon;

    public final View expandView;

    /**
     * Holds the view with the left arrow id in right-to-left layouts, so these two fields name
     * roles, not layout ids.
     */
    public final View rightArrow;

    public final View leftArrow;

    public OnPeriodListener periodListener;

    public OnSelectedListener selectedListener;

    public final ChipGroup intervalGroup;

    public final TextView periodText;

    public final TextView totalText;

    public final TextView firstAmountText;

    public final TextView secondAmountText;

    /**
     * Attached to the root, where it toggles expansion and handles Back.
     */
    public final ToggleKeyListener toggleKeyListener = new ToggleKeyListener();

    /**
     * Attached to each focusable child, so Back collapses the card from inside it.
     */
    public final EscapeKeyListener escapeKeyListener = new EscapeKeyListener();

    public class EscapeKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Keys are ignored while the card is collapsed, so Back keeps its normal meaning
            // outside the card.
            boolean isComponentExpanded = getContainer(ChartComponentView.this).isSelected();

            if (!isComponentExpanded) {
                return false;
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean isBackKeyPressed = keyCode == KeyEvent.KEYCODE_BACK;

                if (isBackKeyPressed) {
                    // Deselecting makes the children unfocusable, so focus is moved to the root
                    // before it is left on a dead view.
                    getContainer(ChartComponentView.this).setSelected(false);
                    getContainer(ChartComponentView.this).requestFocus();
                    return true;
                }
            }

            return false;
        }
    }

    public ChartComponentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChartComponentView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        rootView = LayoutInflater.from(context).inflate(LayoutIds.CHART_COMPONENT, this);
        periodText = findViewById(ScanLayoutIds.PERIOD_TEXT);
        toggleIcon = findViewById(ScanLayoutIds.TOGGLE_ICON);
        intervalGroup = findViewById(ScanLayoutIds.INTERVAL_GROUP);

        boolean isLayoutDirectionRtl = ParentalConfig.isRtl();

        // In left-to-right layouts the month chip's right neighbour is itself, so D-pad right
        // stops there, and its left neighbour is the day chip; right-to-left layouts swap these
        // two ids.
        View monthChip = intervalGroup.findViewById(ScanLayoutIds.INTERVAL_MONTH);

        int rightChipId;
        int leftChipId;

        if (isLayoutDirectionRtl) {
            rightChipId = ScanLayoutIds.INTERVAL_DAY;
            leftChipId = ScanLayoutIds.INTERVAL_MONTH;
        } else {
            rightChipId = ScanLayoutIds.INTERVAL_MONTH;
            leftChipId = ScanLayoutIds.INTERVAL_DAY;
        }

        monthChip.setNextFocusRightId(rightChipId);
        monthChip.setNextFocusLeftId(leftChipId);

        int rightNavigationId;
        int leftNavigationId;

        if (isLayoutDirectionRtl) {
            rightNavigationId = ScanLayoutIds.LEFT_ARROW;
            leftNavigationId = ScanLayoutIds.RIGHT_ARROW;
        } else {
            rightNavigationId = ScanLayoutIds.RIGHT_ARROW;
            leftNavigationId = ScanLayoutIds.LEFT_ARROW;
        }

        rightArrow = findViewById(rightNavigationId);
        leftArrow = findViewById(leftNavigationId);

        // Both arrows point to the same two ids, so D-pad moves between them and stops at either
        // end.
        rightArrow.setNextFocusLeftId(leftNavigationId);
        rightArrow.setNextFocusRightId(rightNavigationId);
        leftArrow.setNextFocusLeftId(leftNavigationId);
        leftArrow.setNextFocusRightId(rightNavigationId);

        // Rotation follows the role held in the field, not the layout id, so after the swap each
        // role keeps the same orientation.
        rightArrow.setRotation(0.0F);
        leftArrow.setRotation(180.0F);

        totalText = findViewById(ScanLayoutIds.TOTAL_TEXT);
        firstAmountText = findViewById(ScanLayoutIds.FIRST_AMOUNT_TEXT);
        secondAmountText = findViewById(ScanLayoutIds.SECOND_AMOUNT_TEXT);

        expandView = findViewById(ScanLayoutIds.EXPAND_VIEW);
        expandView.setOnFocusChangeListener((v, hasFocus) -> handleExpandFocusChange(this, v, hasFocus));
        expandView.setOnClickListener(v -> handleExpandClick(this, v));

        // Draws the icon once for the initial focus state; later changes arrive through the focus
        // listener.
        updateToggleIcon(expandView.hasFocus());

        chartView = findViewById(ScanLayoutIds.CHART_VIEW);
        chartView.setOnFocusChangeListener((v, hasFocus) -> handleBarFocusChange(this, v, hasFocus));
        chartView.setMoveBarListener(this);

        intervalGroup.setOnCheckedChangeListener((group, checkedId) -> handleIntervalChecked(this, group, checkedId));

        rightArrow.setOnClickListener(v -> handleRightArrowClick(this, v));
        leftArrow.setOnClickListener(v -> handleLeftArrowClick(this, v));

        // onIntervalListener is still null here, so the initial hour check reports to no one.
        setInterval(3600);

        // The constructor registers on the current observer; onAttachedToWindow re-registers once
        // the view is attached.
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        rootView.setOnKeyListener(toggleKeyListener);

        // Every chip, plus the views below, gets the Back handler so Back collapses the card from
        // any child.
        for (int index = 0; index < intervalGroup.getChildCount(); index++) {
            intervalGroup.getChildAt(index).setOnKeyListener(escapeKeyListener);
        }

        expandView.setOnKeyListener(escapeKeyListener);
        rightArrow.setOnKeyListener(escapeKeyListener);
        leftArrow.setOnKeyListener(escapeKeyListener);
        chartView.setOnKeyListener(escapeKeyListener);
    }

    private void onLeftArrowClicked(View view) {
        chartView.scrollBack();
    }

    /**
     * These static helpers forward lambda and inner-class calls to the private instance methods.
     */
    public static void handleRightArrowClick(ChartComponentView view, View clickedView) {
        view.onRightArrowClicked(clickedView);
    }

    public static void handleExpandFocusChange(ChartComponentView view, View focusedView, boolean hasFocus) {
        view.onExpandFocusChanged(focusedView, hasFocus);
    }

    public static void handleBarFocusChange(ChartComponentView view, View focusedView, boolean hasFocus) {
        view.onBarFocusChanged(focusedView, hasFocus);
    }

    public static void handleLeftArrowClick(ChartComponentView view, View clickedView) {
        view.onLeftArrowClicked(clickedView);
    }

    public static View getContainer(ChartComponentView view) {
        return view.rootView;
    }

    public static void handleIntervalChecked(ChartComponentView view, ChipGroup group, int checkedId) {
        view.onIntervalChecked(group, checkedId);
    }

    public static View getExpandView(ChartComponentView view) {
        return view.expandView;
    }

    public static void handleExpandClick(ChartComponentView view, View clickedView) {
        view.onExpandFocusLost(clickedView);
    }

    public static void handleUpdateFocusable(ChartComponentView view) {
        view.updateFocusableState();
    }

    private void onRightArrowClicked(View view) {
        chartView.scrollForward();
    }

    private void onExpandFocusChanged(View view, boolean hasFocus) {
        updateToggleIcon(hasFocus);
    }

    /**
     * Runs on click of the expand view. It collapses and reports onPeriodCleared only when a
     * period listener is set; otherwise the click does nothing.
     */
    private void onExpandFocusLost(View view) {
        if (periodListener != null) {
            setSelected(false);
            periodListener.onPeriodCleared();
        }
    }

    private void onBarFocusChanged(View view, boolean hasFocus) {
        chartView.setBarFocused(hasFocus);
    }

    private void onIntervalChecked(ChipGroup group, int checkedId) {
        if (onIntervalListener != null) {
            // Chip ids other than day and month map to 3600.
            onIntervalListener.onIntervalChanged(intervalFromId(checkedId));
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus counts as lost only when nothing under the root holds it and an earlier focused
        // view exists.
        boolean isCurrentFocusInside = rootView.findFocus() != null;
        boolean isComponentSelected = rootView.isSelected();
        boolean hasOldFocusCompletelyLost = !isCurrentFocusInside &&
            oldFocus != null;

        // While the card is selected, focus is pushed back to the view that just lost it, keeping
        // D-pad navigation inside.
        if (isComponentSelected && hasOldFocusCompletelyLost) {
            oldFocus.requestFocus();
        }

        updateFocusableState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first leaves exactly one registration, whether or not the constructor's
        // registration carried over.
        rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    public void setColors(int[] colors) {
        chartView.setColors(colors);
    }

    /**
     * Values other than 3600, 86400 and 2592000 fall back to the hour chip.
     */
    public void setInterval(int interval) {
        int intervalChipId = ScanLayoutIds.INTERVAL_HOUR;

        if (interval == 3600) {
            intervalChipId = ScanLayoutIds.INTERVAL_HOUR;
        } else if (interval == 86400) {
            intervalChipId = ScanLayoutIds.INTERVAL_DAY;
        } else if (interval == 2592000) {
            intervalChipId = ScanLayoutIds.INTERVAL_MONTH;
        }

        intervalGroup.check(intervalChipId);
    }

    public void setOnIntervalListener(OnIntervalListener listener) {
        this.onIntervalListener = listener;
    }

    public void setOnPeriodListener(OnPeriodListener listener) {
        this.periodListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setPeriodText(String text) {
        periodText.setText(text);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The super call runs first, so updateFocusableState reads the new state and the expand
        // view is focusable before it requests focus.
        super.setSelected(isSelected);
        updateFocusableState();

        if (isSelected) {
            expandView.requestFocus();
        }

        if (selectedListener != null) {
            selectedListener.onSelectedChanged(isSelected);
        }
    }

    public void setValues(List<long[]> values) {
        chartView.setValues(values);
    }

    public void setXTexts(List<Pair<String, String>> xTexts) {
        chartView.setXTexts(xTexts);
    }

    @Override
    public void onBarMoved() {
        // The right arrow role is tied to forward scrolling and the left arrow role to backward
        // scrolling, so their highlight shows which way the chart can still move.
        rightArrow.setSelected(chartView.canScrollForward());
        leftArrow.setSelected(chartView.canScrollBack());
    }

    /**
     * Inverse of setInterval; an unknown id, including the group's no-selection id, gives 3600.
     */
    public final int intervalFromId(int id) {
        if (id == ScanLayoutIds.INTERVAL_DAY) {
            return 86400;
        } else if (id == ScanLayoutIds.INTERVAL_MONTH) {
            return 2592000;
        }
        return 3600;
    }

    public class ToggleKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean isEnterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
                boolean isDpadCenterPressed = keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
                boolean isToggleKeyPressed = isEnterPressed || isDpadCenterPressed;

                if (isToggleKeyPressed) {
                    boolean isSelected = !getContainer(ChartComponentView.this).isSelected();
                    getContainer(ChartComponentView.this).setSelected(isSelected);

                    // Called again after setSelected so the children's focusability matches the
                    // toggled state before focus moves.
                    handleUpdateFocusable(ChartComponentView.this);

                    if (getContainer(ChartComponentView.this).isSelected()) {
                        getExpandView(ChartComponentView.this).requestFocus();
                    }

                    return true;
                } else if (getContainer(ChartComponentView.this).isSelected() && keyCode == KeyEvent.KEYCODE_BACK) {
                    getContainer(ChartComponentView.this).setSelected(false);

                    handleUpdateFocusable(ChartComponentView.this);

                    getContainer(ChartComponentView.this).requestFocus();

                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Children can take focus only while the root is selected, which keeps a collapsed card a
     * single focus stop.
     */
    public final void updateFocusableState() {
        for (int index = 0; index < intervalGroup.getChildCount(); index++) {
            View child = intervalGroup.getChildAt(index);
            child.setFocusable(rootView.isSelected());
        }

        expandView.setFocusable(rootView.isSelected());
        rightArrow.setFocusable(rootView.isSelected());
        leftArrow.setFocusable(rootView.isSelected());
        chartView.setFocusable(rootView.isSelected());
    }

    public final void updateToggleIcon(boolean isFocused) {
        int activeColor = ColorRes.COLOR_ACTIVE;
        int inactiveColor = ColorRes.COLOR_INACTIVE;
        int iconColor;

        if (isFocused) {
            iconColor = activeColor;
        } else {
            iconColor = inactiveColor;
        }

        // The expand icon is tinted with the active color while the expand view holds focus and
        // the inactive color otherwise.
        toggleIcon.setImageDrawable(DensityUtil.tintedDrawable(DrawableRes.EXPAND_ICON, iconColor));
    }

    public void setAmountTexts(long firstValue, long secondValue) {
        // The total is the plain long sum of the two amounts, formatted the same way as each part.
        long total = firstValue + secondValue;
        String totalAmount = ParentalConfig.formatAmount(total);
        String firstAmount = ParentalConfig.formatAmount(firstValue);
        String secondAmount = ParentalConfig.formatAmount(secondValue);

        totalText.setText(totalAmount);
        firstAmountText.setText(firstAmount);
        secondAmountText.setText(secondAmount);
    }

    public interface OnIntervalListener {
        void onIntervalChanged(int interval);
    }

    public interface OnPeriodListener {
        void onPeriodCleared();
    }

    public interface OnSelectedListener {
        void onSelectedChanged(boolean isSelected);
    }
}
