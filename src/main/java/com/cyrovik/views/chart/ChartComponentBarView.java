/*
 * Draws a horizontally scrollable bar chart and lets a D-pad user move a highlighted bar across
 * it. Callers supply data through setValues, setXTexts and setColors, and each of these requests a
 * redraw; setValues also chooses the bar width and the largest stacked total. Scrolling is held in
 * scrollOffset, a pixel shift that scrollByPixels keeps at or below zero, and that method notifies
 * the OnMoveBarListener after every scroll. onDraw passes width, offset, maximum, focus and
 * highlighted index to one lazily built DrawHelper, then draws the layers in a fixed order.
 */
package com.cyrovik.views.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

import unnamed.DebugLogger;
import unnamed.DensityUtil;
import unnamed.DrawHelper;

@SuppressLint("NewApi")
public class ChartComponentBarView extends View {

    public int[] colors;

    /**
     * Largest sum of the first two entries of any value array, computed by setValues; it stays 0
     * when every total is zero.
     */
    public long maxValue;

    /**
     * Each array is read at indices 0 and 1, so it needs at least two entries. The field stays
     * null until setValues gets a non-empty list, and several size reads below have no null check.
     */
    public List<long[]> values;

    public List<Pair<String, String>> xTexts;

    /**
     * Pixel width of one bar, set only by setValues; setBarFocused divides by it, so setValues
     * must run first.
     */
    public int barWidth;

    /**
     * These dp sizes are converted to pixels once, when the class loads, using the context from
     * MyContext.
     */
    public static final int topPadding = (int) DensityUtil.dpToPx(12, MyContext.getContext());

    public static final int bottomPadding = (int) DensityUtil.dpToPx(44, MyContext.getContext());

    public static final int rightPadding = (int) DensityUtil.dpToPx(100, MyContext.getContext());

    public static final int minBarWidth = (int) DensityUtil.dpToPx(40, MyContext.getContext());

    /**
     * Pixel shift of the bars; 0 shows the unscrolled position and more negative values scroll
     * further.
     */
    public int scrollOffset = 0;

    public static final int leftPadding = (int) DensityUtil.dpToPx(15, MyContext.getContext());

    public boolean hasFocus = false;

    public DrawHelper drawHelper;

    public int currentBarIndex = 0;

    public OnMoveBarListener moveBarListener;

    /**
     * Checks whether the offset plus one bar width stays between getWidth() - size * barWidth and
     * 0. Example: width 800 with 20 bars of 60 gives a floor of -400; offset -60 gives 0, so true,
     * while offset 0 gives 60, so false.
     */
    public boolean canScrollForward() {
        int calculatedOffset = scrollOffset + barWidth;

        boolean isOffsetValid = calculatedOffset <= 0 &&
            calculatedOffset >= getWidth() - values.size() * barWidth;

        return isOffsetValid;
    }

    public void moveToPreviousBar() {
        if (currentBarIndex == 0) {
            return;
        }

        int previousBarPosition = getPreviousBarPosition();

        if (previousBarPosition == 0) {
            return;
        }

        // getPreviousBarPosition returned 1 here, so the index drops by one bar.
        currentBarIndex -= previousBarPosition;

        int barRightEdge = getWidth() - rightPadding;
        int barLeftEdge;

        // When unscrolled, the edge is counted back from the right drawing bound; otherwise it is
        // counted from the offset. Example: offset -120, index 1, barWidth 60 gives -60, which is
        // below 0, so the chart scrolls forward one bar to -60.
        if (scrollOffset != 0) {
            barLeftEdge = scrollOffset + currentBarIndex * barWidth;
        } else {
            barLeftEdge = barRightEdge - currentBarIndex * barWidth;
        }

        if (barLeftEdge < 0) {
            scrollForwardBars(previousBarPosition);
        } else {
            invalidate();
        }
    }

    /**
     * Uses the same bounds as canScrollForward, but with one bar width subtracted instead of
     * added.
     */
    public boolean canScrollBack() {
        int calculatedOffset = scrollOffset - barWidth;

        boolean isOffsetValid = calculatedOffset <= 0 &&
            calculatedOffset >= getWidth() - values.size() * barWidth;

        return isOffsetValid;
    }

    /**
     * Moves the chart one bar backwards
     */
    public void scrollBack() {
        scrollBackBars(1);
    }

    /**
     * Places the highlight on the last bar that fits before the right padding after the scroll
     * shift. Example: 500 usable pixels, offset -120 and barWidth 60 give 620 / 60 = 10, so index
     * 9, capped at size - 1.
     */
    public void setBarFocused(boolean focused) {
        hasFocus = focused;

        int rightMostPixel = getWidth() - rightPadding + Math.abs(scrollOffset);
        int totalVisibleBarCount = rightMostPixel / barWidth;

        currentBarIndex = totalVisibleBarCount - 1;
        if (values != null) {
            currentBarIndex = Math.min(currentBarIndex, values.size() - 1);
        }

        invalidate();
    }

    /**
     * Moves the chart one bar forward
     */
    public void scrollForward() {
        scrollForwardBars(1);
    }

    /**
     * Returns 0 when no earlier bar exists, which makes moveToPreviousBar stop.
     */
    private int getPreviousBarPosition() {
        if (currentBarIndex - 1 < 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Built on first use from the current size and reused while the field is set. The left bound
     * is topPadding plus leftPadding, the bottom bound is the height minus bottomPadding, and the
     * right bound is the width minus rightPadding.
     */
    private DrawHelper getDrawHelper() {
        if (drawHelper == null) {
            int newLeftPadding = topPadding + leftPadding;
            int newBottomPadding = getHeight() - bottomPadding;
            int newTopPadding = 0;
            int newRightPadding = getWidth() - rightPadding;

            drawHelper = new DrawHelper(newLeftPadding, newBottomPadding, newTopPadding, newRightPadding);
        }
        return drawHelper;
    }

    public interface OnMoveBarListener {
        void onBarMoved();
    }

    public ChartComponentBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int getNextBarPosition() {
        // Returns 0 at the last bar, which makes moveToNextBar stop.
        if (currentBarIndex + 1 >= values.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The state is pushed on every draw, because the cached helper holds its own copies.
        getDrawHelper().setBarWidth(barWidth);
        getDrawHelper().setScrollOffset(scrollOffset);
        getDrawHelper().setMaxValue(maxValue);
        getDrawHelper().setHasFocus(hasFocus);
        getDrawHelper().setCurrentBarIndex(currentBarIndex);
        getDrawHelper().setOffsetX(0);
        getDrawHelper().setOffsetY(0);

        // Later layers paint over earlier ones, so the focus mark is drawn last and sits on top of
        // the bars.
        getDrawHelper().drawBackground(canvas);
        getDrawHelper().drawGridLines(canvas);
        getDrawHelper().drawYLabels(canvas);
        getDrawHelper().drawXTexts(canvas, xTexts);
        getDrawHelper().drawBars(canvas, values, colors);
        getDrawHelper().drawFocus(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Arrow keys are consumed only while the bar is focused; otherwise they go on to normal
        // focus navigation.
        if (!isBarFocused()) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moveToNextBar();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                moveToPreviousBar();
                return true;
            default:
                return false;
        }
    }

    /**
     * Scrolls chart backwards by specified number of bars
     */
    public void scrollBackBars(int barCount) {
        // A negative pixel count lowers the offset, moving further from the unscrolled position.
        int pixelCount = -barCount * barWidth;

        scrollByPixels(pixelCount);
    }

    /**
     * Scrolls chart forward by specified number of bars
     */
    public void scrollForwardBars(int barCount) {
        int pixelCount = barCount * barWidth;

        scrollByPixels(pixelCount);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public final boolean isBarFocused() {
        return hasFocus;
    }

    public void setMoveBarListener(OnMoveBarListener listener) {
        this.moveBarListener = listener;
    }

    public void moveToNextBar() {
        if (currentBarIndex == values.size()) {
            return;
        }

        int nextBarPosition = getNextBarPosition();

        if (nextBarPosition == 0) {
            return;
        }

        currentBarIndex += nextBarPosition;

        int seedPosition = getWidth() - rightPadding;
        int currentBarLeftEdge;

        // Measures the bar's position back from the right bound, shifted by the offset. Example:
        // 500 usable pixels, offset 0, barWidth 60 and index 8 give 20, which is at most 60, so
        // the chart scrolls back one bar to -60.
        if (scrollOffset != 0) {
            int offset = seedPosition - scrollOffset;
            currentBarLeftEdge = offset - currentBarIndex * barWidth;
        } else {
            int barPosition = seedPosition - currentBarIndex * barWidth;
            currentBarLeftEdge = barPosition;
        }

        if (currentBarLeftEdge <= barWidth) {
            scrollBackBars(nextBarPosition);
        } else {
            invalidate();
        }
    }

    /**
     * Scrolls chart forward or backwards by specified pixels count,
     * never past the first bar and reverting a move past the last one
     */
    public final void scrollByPixels(int pixelCount) {
        int rightMargin = getWidth() - rightPadding;

        // Positive overshoot is clamped to 0. A step below rightMargin - (size + 1) * barWidth is
        // undone. Example: 500 usable pixels and 10 bars of 60 give a floor of -160, so -120 minus
        // 60 goes back to -120.
        scrollOffset += pixelCount;

        if (scrollOffset > 0) {
            scrollOffset = 0;
        } else if (scrollOffset < rightMargin - (values.size() + 1) * barWidth) {
            scrollOffset -= pixelCount;
        }

        invalidate();

        // The listener is called even when clamping or undoing left the offset unchanged.
        if (moveBarListener != null) {
            moveBarListener.onBarMoved();
        }
    }

    public void setValues(List<long[]> values) {
        // Null or empty input is logged and ignored, and the previous data stays in place.
        if (values == null) {
            DebugLogger.log("list is null");
            return;
        }

        if (values.size() == 0) {
            DebugLogger.log("list size is zero");
            return;
        }

        boolean isDataSetChanged = false;

        // Only a change in bar count resets the scroll; the first call, with no old list, keeps
        // the offset.
        if (this.values != null && this.values.size() != values.size()) {
            isDataSetChanged = true;
        }

        this.values = values;

        int barCount = values.size();
        int availableWidth = getWidth() - rightPadding;
        // The usable width is split evenly, but no bar is narrower than minBarWidth, so many bars
        // overflow and need scrolling. Example: 500 pixels for 5 bars gives 100 each.
        int calculatedBarWidth = availableWidth / barCount;

        barWidth = Math.max(calculatedBarWidth, minBarWidth);
        maxValue = 0;

        int hiddenBarsCount = 0;

        // hiddenBarsCount ends as one past the last index whose total is nonzero.
        for (int index = 0; index < barCount; index++) {
            long totalValue = this.values.get(index)[0] + this.values.get(index)[1];

            maxValue = Math.max(maxValue, totalValue);

            if (totalValue != 0) {
                hiddenBarsCount = index + 1;
            }
        }

        // Scrolls so the last nonzero bar is at the visible edge. Example: that bar is index 14,
        // giving 15; with 500 / 60 = 8 visible, 7 remain, so the offset is -420.
        if (isDataSetChanged) {
            if (hiddenBarsCount == 0) {
                scrollOffset = 0;
            } else {
                int totalVisibleBarCount = availableWidth / barWidth;

                if (totalVisibleBarCount < hiddenBarsCount) {
                    hiddenBarsCount -= totalVisibleBarCount;
                } else {
                    hiddenBarsCount = 0;
                }

                scrollOffset = -1 * hiddenBarsCount * barWidth;
            }
        }

        invalidate();
    }

    public void setXTexts(List<Pair<String, String>> xTexts) {
        this.xTexts = xTexts;
        invalidate();
    }

}
