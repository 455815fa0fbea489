/*
 * Draws a stacked bar chart: one bar per long[] in series, with an axis on the right, per-bar and
 * group labels along the bottom, and a dashed line marking a value that the user can select.
 * setData sets the bar width, the peak value and the scroll position. onDraw recomputes the chart
 * bounds on every frame, and onDrag and setData read those bounds. On ACTION_DOWN, onTouchEvent
 * may snap the selection to a tapped bar and then starts an invisible drag. onDrag handles that
 * drag, either moving the selection line or scrolling the bars sideways and forwarding vertical
 * motion to an enclosing ListView.
 */
package com.cyrovik.views.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ColorRes;
import unnamed.ColorUtils;
import unnamed.DebugLogger;
import unnamed.DensityUtil;
import unnamed.ParentalConfig;

@SuppressLint("NewApi")
public class ChartBarView extends View implements View.OnDragListener {
    /**
     * These sizes are converted from dp to pixels once, when the class loads, using MyContext's
     * context, so every instance shares the same pixel values.
     */
    public static final int PADDING_TOP = (int) DensityUtil.dpToPx(12, MyContext.getContext());
    public static final int LABEL_GAP = (int) DensityUtil.dpToPx(8, MyContext.getContext());

    public static final int BOTTOM_AXIS_HEIGHT = (int) DensityUtil.dpToPx(44, MyContext.getContext());
    public static final int RIGHT_AXIS_WIDTH = (int) DensityUtil.dpToPx(80, MyContext.getContext());
    public static final int MIN_BAR_WIDTH = (int) DensityUtil.dpToPx(40, MyContext.getContext());

    public static final int AXIS_TEXT_COLOR = ColorUtils.getColor(MyContext.getContext(), ColorRes.axisText);
    public static final int TEXT_SIZE = (int) DensityUtil.dpToPx(15, MyContext.getContext());
    public static final int BAR_CORNER_RADIUS = (int) DensityUtil.dpToPx(2, MyContext.getContext());
    public static final int AXIS_LINE_COLOR = ColorUtils.getColor(MyContext.getContext(), ColorRes.axisLine);

    public static final int AXIS_LINE_WIDTH = (int) DensityUtil.dpToPx(2, MyContext.getContext());
    public static final int SELECTED_LINE_COLOR = ColorUtils.getColor(MyContext.getContext(), ColorRes.selectedLine);

    public static final int SELECTED_LINE_WIDTH = (int) DensityUtil.dpToPx(2, MyContext.getContext());
    public static final int LABEL_LINE_OFFSET = (int) DensityUtil.dpToPx(5, MyContext.getContext());

    /**
     * Shared by the bars, the labels, the ticks and the axis text; each drawing step sets the
     * color, style, alignment and stroke it needs before it draws.
     */
    public Paint paint = new Paint();
    public Paint linePaint = new Paint();
    /**
     * Reused for the dashed selection line and reset before each draw, so no new path is created
     * per frame.
     */
    public Path curvePath = new Path();

    public RectF barRect = new RectF();
    public RectF topRoundedRect = new RectF();
    public final DashPathEffect dashEffect = new DashPathEffect(
            new float[] { 8, 8 }, 0);

    /**
     * Each array holds the stacked values of one slot; setData reads indexes 0 and 1 of every
     * array to find the peak.
     */
    public List<long[]> series;

    /**
     * first is the label under each bar; second is a group label drawn on a second line only when
     * it differs from the last group label drawn.
     */
    public List<Pair<String, String>> legend;
    public long maxValue;
    public int[] colors;
    /**
     * Rebuilt for every bar so that colors can be looked up by segment value; if a bar has two
     * equal values, the later index's color wins.
     */
    public Map<Long, Integer> colorByValue = new HashMap<>();

    /**
     * Horizontal shift of slot 0 in pixels. It stays between scrollMin minus the total slot width
     * and 0.
     */
    public int scrollOffset = 0;
    public int slotWidth;
    public DragShadowBuilder dragShadow;
    public boolean touchOnSelection = false;
    public ListView parentListView = null;

    /**
     * -1 means nothing has been selected yet, and onDraw then places the line at chartTop with
     * maxValue.
     */
    public long selectedY = -1;
    public long selectedValue;
    public boolean dragging = false;

    /**
     * Last pointer position seen while scrolling. Each drag step measures from here and then
     * overwrites it, so the deltas are incremental.
     */
    public float touchStartX = -1;
    public float lastTouchY = -1;

    /**
     * Placeholders until the first onDraw; scrollMin and chartHeight below therefore start at 0.
     */
    public int chartTop = 0;
    public int chartBottom = 0;
    public int chartLeft = 0;
    public int chartRight = 0;
    public int scrollMin = chartRight - chartLeft;
    public int chartHeight = chartBottom - chartTop;

    public int backgroundColor = ColorUtils.getColor(getContext(), ColorRes.background);
    public int gridColor = ColorUtils.getColor(getContext(), ColorRes.grid);

    public ChartBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDragListener(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        float eventY = event.getY();
        float eventX = event.getX();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                invalidate();
                // touchOnSelection was set by onTouchEvent just before startDrag, so a drag that
                // began on the selection line moves the line and any other drag scrolls.
                dragging = touchOnSelection;
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (dragging) {
                    // Move the selection line, keeping it inside the chart area
                    selectedY = (long) eventY;
                    // The last clamp decides the result, so the line ends in chartTop..chartBottom
                    // whenever chartBottom >= chartTop.
                    if (selectedY < TEXT_SIZE / 2)
                        selectedY = TEXT_SIZE / 2;
                    if (selectedY > chartBottom)
                        selectedY = chartBottom;
                    if (selectedY < chartTop)
                        selectedY = chartTop;
                    // Linear map from pixel to value. Example: maxValue 600, chartTop 50,
                    // chartHeight 300, selectedY 200 gives 600 - 150*600/300 = 300.
                    selectedValue = maxValue - (long) ((float) (selectedY - chartTop) * maxValue / (chartHeight));
                } else {
                    // Scrolling is only possible when setData raised or clamped the slot width to
                    // MIN_BAR_WIDTH. Any wider width means all bars fit on screen.
                    if (slotWidth == MIN_BAR_WIDTH) {
                        int deltaX = (int) (eventX - touchStartX);
                        // Reversed so that moving the finger up scrolls the enclosing list down,
                        // as if the list had received the gesture.
                        int deltaY = (int) (lastTouchY - eventY);

                        touchStartX = eventX;
                        lastTouchY = eventY;

                        if (parentListView != null) {
                            parentListView.smoothScrollBy(deltaY, 0);
                        }

                        scrollOffset += deltaX;

                        // The lower bound lets the last slot reach the right edge of the chart.
                        // Example: scrollMin 600 with 20 slots of 40 allows offsets from -200 to
                        // 0.
                        if (scrollOffset > 0) {
                            scrollOffset = 0;
                        } else if (scrollOffset < scrollMin - series.size() * slotWidth) {
                            scrollOffset = scrollMin - series.size() * slotWidth;
                        }
                    }
                }
                invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                invalidate();
                dragging = touchOnSelection;
                break;
            // Exit, drop and end all clear the gesture state, so the next ACTION_DOWN starts
            // fresh.
            case DragEvent.ACTION_DRAG_EXITED:
                invalidate();
                dragging = false;
                touchOnSelection = false;
                touchStartX = -1;
                lastTouchY = -1;
                break;
            case DragEvent.ACTION_DROP:
                invalidate();
                dragging = false;
                touchOnSelection = false;
                touchStartX = -1;
                lastTouchY = -1;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                invalidate();
                dragging = false;
                touchOnSelection = false;
                touchStartX = -1;
                lastTouchY = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setDither(true);

        int offset = scrollOffset;
        paint.setColor(backgroundColor);

        // The top margin leaves room for the selected-value text drawn above the first grid line,
        // and the bottom and right margins hold the labels.
        chartTop = TEXT_SIZE + PADDING_TOP;
        chartBottom = getHeight() - BOTTOM_AXIS_HEIGHT;
        chartLeft = 0;
        chartRight = getWidth() - RIGHT_AXIS_WIDTH;
        scrollMin = chartRight - chartLeft;
        chartHeight = chartBottom - chartTop;

        canvas.drawRect(chartLeft, chartTop, chartRight, chartBottom, paint);

        // Grid lines are drawn before the bars so the bars cover them.
        drawYAxis(canvas, chartHeight, chartLeft, chartRight, chartTop, chartBottom);

        if (series != null && series.size() > 0) {
            paint.setTextSize(TEXT_SIZE);

            // Index of the first slot that is partly visible. Example: offset -130 and slotWidth
            // 40 give startIndex 3, and offset becomes -10, the x of that slot.
            int startIndex = -offset / slotWidth;
            offset += startIndex * slotWidth;

            // Taking the remainder lets a legend shorter than the series repeat its labels across
            // the bars.
            int legendIndex = legend != null && !legend.isEmpty() ? startIndex % legend.size() : 0;
            int end = series.size();

            String lastDrawnLabel = "";
            int lastLabelWidth = 0;
            int lastLabelEnd = 0;

            for (int i = startIndex; i < end; i++) {
                long[] values = series.get(i);

                colorByValue.clear();
                for (int j = 0; j < colors.length && j < values.length; j++) {
                    colorByValue.put(values[j], colors[j]);
                }
                long[] valuesCopy = values.clone();

                int xStart = offset;
                int xEnd = offset + slotWidth;

                if (offset >= -slotWidth) {
                    // Stops once a slot would start too close to the axis labels on the right, so
                    // bars and labels never run under them.
                    if (offset >= chartRight - (slotWidth / 2 + LABEL_GAP)) {
                        break;
                    }

                    // Each bar fills the middle half of its slot; onTouchEvent relies on the same
                    // quarter margins to detect taps on bars.
                    float xPadding = slotWidth / 4f;

                    boolean isFirstVisible = true;

                    // Stacked segments are drawn from the last value down; the topmost one gets rounded corners
                    for (int j = valuesCopy.length - 1; j >= 0; j--) {
                        long value = valuesCopy[j];
                        // Each segment reaches from the bottom to its value plus the value below
                        // it. Taller segments are drawn first and shorter ones over them. Example:
                        // maxValue 600, chartHeight 300, chartTop 50, values [100, 200]: j=1 sums
                        // 300 and tops at y=200; j=0 sums 100 and tops at y=300.
                        long valueNext = (j > 0) ? valuesCopy[j - 1] : 0;
                        float sum = value + valueNext;

                        if (sum == 0) continue;

                        int yTop = (int) ((maxValue - sum) / maxValue * chartHeight) + chartTop;

                        paint.setColor(colorByValue.get(value));

                        if (isFirstVisible && valuesCopy[j] > 0) {
                            // The rounded rectangle gives rounded corners, and the plain rectangle
                            // starting BAR_CORNER_RADIUS lower squares off the bottom corners, so
                            // only the top corners stay round.
                            topRoundedRect.set(xStart + xPadding, yTop, xEnd - xPadding, chartBottom);
                            barRect.set(topRoundedRect.left, topRoundedRect.top + BAR_CORNER_RADIUS, topRoundedRect.right, topRoundedRect.bottom);
                            canvas.drawRoundRect(topRoundedRect, BAR_CORNER_RADIUS, BAR_CORNER_RADIUS, paint);
                            canvas.drawRect(barRect, paint);
                            isFirstVisible = false;
                        } else {
                            barRect.set(xStart + xPadding, yTop, xEnd - xPadding, chartBottom);
                            canvas.drawRect(barRect, paint);
                        }
                    }
                }

                if (legend != null && legend.size() > 0) {
                    if (offset >= -slotWidth) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(AXIS_TEXT_COLOR);
                        paint.setTextAlign(Paint.Align.LEFT);

                        String labelText = legendIndex < legend.size()
                                ? legend.get(legendIndex).first
                                : legend.get(0).first;
                        legendIndex = legendIndex < legend.size() ? legendIndex : 0;

                        int labelWidth = (int) paint.measureText(labelText);
                        // Centers the label in its slot. When all bars fit, the two clamps below
                        // keep it inside 0..chartRight.
                        int labelX = (slotWidth - labelWidth) / 2 + offset;

                        if (slotWidth > MIN_BAR_WIDTH && labelX + labelWidth > chartRight) {
                            labelX = chartRight - labelWidth;
                        }

                        if (slotWidth > MIN_BAR_WIDTH && labelX < 0) {
                            labelX = 0;
                        }

                        // Skip labels that would overlap the previous one
                        if (labelX >= lastLabelEnd && labelWidth != 0) {
                            lastLabelEnd = labelX + labelWidth;

                            // Baseline of the first label row, which is LABEL_LINE_OFFSET plus one
                            // text height below chartBottom.
                            int yLabel = getHeight() - (BOTTOM_AXIS_HEIGHT - (LABEL_LINE_OFFSET + TEXT_SIZE));
                            canvas.drawText(legend.get(legendIndex).first, labelX, yLabel, paint);

                            if (!lastDrawnLabel.equals(legend.get(legendIndex).second)) {
                                if (lastDrawnLabel.isEmpty()) {
                                    canvas.drawText(legend.get(legendIndex).second, 0, yLabel + LABEL_LINE_OFFSET + TEXT_SIZE, paint);
                                } else if (lastLabelWidth + TEXT_SIZE >= labelX) {
                                    canvas.drawText(legend.get(legendIndex).second, lastLabelWidth + TEXT_SIZE, yLabel + LABEL_LINE_OFFSET + TEXT_SIZE, paint);
                                } else {
                                    canvas.drawText(legend.get(legendIndex).second, labelX, yLabel + LABEL_LINE_OFFSET + TEXT_SIZE, paint);
                                }

                                lastLabelWidth = legendIndex < legend.size()
                                        ? (int) paint.measureText(legend.get(legendIndex).second)
                                        : (int) paint.measureText(legend.get(0).second);
                                lastDrawnLabel = legendIndex < legend.size()
                                        ? legend.get(legendIndex).second
                                        : legend.get(0).second;
                            }

                            paint.setStrokeWidth(AXIS_LINE_WIDTH);
                            paint.setColor(AXIS_LINE_COLOR);
                            // Short tick under the center of the slot, drawn only with a visible
                            // label. The stroke width is then reset so later fills are not
                            // affected.
                            canvas.drawLine(offset + slotWidth / 2, chartBottom, offset + slotWidth / 2, chartBottom + LABEL_LINE_OFFSET, paint);
                            paint.setStrokeWidth(0);
                        }
                    }
                    // Advances for every slot, labelled or not, so each label stays tied to its
                    // bar's index.
                    legendIndex++;
                }

                offset += slotWidth;
            }
        }

        if (maxValue > 0) {
            if (selectedY == -1) {
                selectedValue = maxValue;
                selectedY = chartTop;
            }

            // Dashed horizontal line marking the selected value
            curvePath.reset();
            curvePath.moveTo(0, selectedY);
            // Control point and end point are the same, so the curve is a straight dashed line
            // from the left edge to chartRight.
            curvePath.quadTo(chartRight, selectedY, chartRight, selectedY);

            linePaint.setColor(SELECTED_LINE_COLOR);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(dashEffect);
            linePaint.setStrokeWidth(SELECTED_LINE_WIDTH);

            canvas.drawPath(curvePath, linePaint);

            paint.setColor(SELECTED_LINE_COLOR);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(TEXT_SIZE);
            String labelText = ParentalConfig.formatSelectedValue(selectedValue);
            // With right alignment, the x of the start gap plus the text width makes the text
            // begin at chartRight + LABEL_GAP, and the baseline offset centers it on the line.
            canvas.drawText(labelText, chartRight + LABEL_GAP + (int) paint.measureText(labelText), selectedY + TEXT_SIZE / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (series != null && series.size() > 0) {
                float touchX = event.getX();
                int slotW = slotWidth;
                // The remainder places the touch inside its slot, shifted by three quarters of a
                // slot; a result below half a slot means the touch hit the bar's middle half.
                // Example: slot 40, offset 0: touchX 15 gives 5, a hit; touchX 5 gives 35, a miss.
                float centeredX = (touchX - scrollOffset + slotW * 3 / 4) % slotW;

                // A tap on a bar moves the selection line to that bar's highest value
                if (centeredX < slotW / 2) {
                    // Any exception here, such as an index past the last slot, is caught and
                    // ignored, and the selection stays as it was.
                    try {
                        int index = ((int) touchX - scrollOffset) / slotW;
                        long[] values = series.get(index);
                        long max = 0;
                        for (long value : values) {
                            max = Math.max(max, value);
                        }

                        if (max > 0 && selectedValue != max) {
                            selectedValue = max;
                            // Puts the selection line at the height of the tapped bar's largest
                            // value. Example: maxValue 600, max 300, chartHeight 300 gives 150 +
                            // chartTop.
                            selectedY = (int) ((maxValue - max) / (float) maxValue * chartHeight) + chartTop;
                            invalidate();
                            // The nested call sees selectedValue equal to max, so it does not
                            // recurse again. It then applies the selection check and drag start
                            // using the new selectedY.
                            onTouchEvent(event);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // A touch within one text height of the selection line grabs the line. Any other touch
            // scrolls, but only when bars overflow; otherwise the method returns without starting
            // a drag.
            if (selectedY - TEXT_SIZE < event.getY() && event.getY() < selectedY + TEXT_SIZE) {
                touchOnSelection = true;
            } else {
                if (slotWidth > MIN_BAR_WIDTH) return false;

                touchStartX = event.getX();
                lastTouchY = event.getY();

                ViewParent parent = getParent();
                // Walks up the view tree to the nearest ListView so onDrag can hand vertical
                // movement to it.
                while (parent != null) {
                    if (parent instanceof ListView) {
                        parentListView = (ListView) parent;
                        break;
                    }
                    parent = parent.getParent();
                }
            }

            // Invisible 1x1 shadow: the drag is only used to track the finger
            if (dragShadow == null) {
                dragShadow = new DragShadowBuilder() {
                    @Override
                    public void onProvideShadowMetrics(Point size, Point touch) {
                        size.set(1, 1);
                        touch.set(1, 1);
                    }

                    @Override
                    public void onDrawShadow(Canvas canvas) { }
                };
            }

            // The drag carries no data; it only delivers the finger's movement to onDrag through
            // this view's drag listener.
            startDrag(null, dragShadow, null, 0);
        }
        return false;
    }

    /**
     * Matched by index to each bar's values in onDraw, then keyed by value in colorByValue.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public final void drawYAxis(Canvas canvas, int chartHeight, int chartLeft, int chartRight, int chartTop, int chartBottom) {
        // Labels use right alignment plus their measured width, so each label begins LABEL_GAP to
        // the right of the chart.
        int labelXStart = chartRight + LABEL_GAP;
        float selectedLabelY = selectedY + TEXT_SIZE / 2;
        // Four lines split the height into thirds. Example: maxValue 600 labels them 0, 200, 400
        // and 600 from the bottom.
        float step = chartHeight / 3f;

        for (int i = 0; i < 4; i++) {
            float y = chartBottom - (i * step);

            // A grid line within 2 px of the selection line is skipped, so the dashed line is not
            // hidden.
            if (isNearSelectedLine(y)) continue;

            long yValue = maxValue - (long)((y - chartTop) * maxValue / chartHeight);

            paint.setColor(y == chartBottom ? AXIS_LINE_COLOR : gridColor);
            paint.setStrokeWidth(y == chartBottom ? AXIS_LINE_WIDTH : 0);

            canvas.drawLine(chartLeft, y, chartRight, y, paint);

            float labelY = y + TEXT_SIZE / 2;
            // A label whose baseline is within one text height of the selected value's baseline is
            // skipped, so the two texts never overlap.
            if (isLabelOverlapping(selectedLabelY, labelY)) continue;

            paint.setColor(AXIS_TEXT_COLOR);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(TEXT_SIZE);
            // The bottom line is forced to read 0 no matter how the float math rounds.
            if (i == 0) yValue = 0;
            String label = ParentalConfig.formatAxisValue(yValue);
            canvas.drawText(label, labelXStart + (int) paint.measureText(label), labelY, paint);
        }
    }

    public final boolean isNearSelectedLine(float y) {
        // True when y is within 2 px of selectedY, both ends included.
        return y - 2 <= selectedY && y + 2 >= selectedY;
    }

    public final boolean isLabelOverlapping(float labelY, float otherY) {
        // True when the two baselines are at most TEXT_SIZE apart, both ends included.
        return otherY - TEXT_SIZE <= labelY && otherY + TEXT_SIZE >= labelY;
    }

    public void setData(List<long[]> data, List<Pair<String, String>> legendData) {
        // Null or empty input leaves the previous data and layout untouched.
        if (data == null || data.isEmpty()) {
            DebugLogger.log("empty list");
            return;
        }

        // The scroll position is kept unless the bar count or the legend changed. On the very
        // first call both fields are null, so scrollOffset stays 0.
        boolean resetScroll = series != null && series.size() != data.size()
                || legend != null && !legend.equals(legendData);

        series = data;
        legend = legendData;
        int listSize = data.size();

        // Depends on the current width, so the view must have been laid out. Example: 600 px wide
        // with 10 items gives 60; with 30 items it gives 20, which is raised to MIN_BAR_WIDTH.
        int availableWidth = getWidth() - RIGHT_AXIS_WIDTH;
        slotWidth = availableWidth / listSize;
        slotWidth = Math.max(slotWidth, MIN_BAR_WIDTH);

        maxValue = 0;
        int lastValuableBar = 0;

        for (int i = 0; i < listSize; i++) {
            long[] values = data.get(i);
            // Only the first two values of each bar set the peak, so every array must hold at
            // least two elements.
            long sum = values[0] + values[1];
            maxValue = Math.max(maxValue, sum);

            if (sum != 0) lastValuableBar = i;
        }

        // Scroll so that the last non-empty bar is visible
        if (resetScroll) {
            if (lastValuableBar == 0) {
                scrollOffset = 0;
            } else {
                // Scrolls so that the right edge of the last non-empty slot meets the edge of the
                // chart. Example: 600 px available, slot 40, last index 19 gives 600 - 800 = -200.
                scrollOffset = Math.min(0, availableWidth - (lastValuableBar + 1) * slotWidth);
            }
        }

        // Keeps selectedY where it is and recomputes its value for the new maxValue, using
        // chartTop and chartHeight from the last onDraw.
        selectedValue = maxValue - (long)((float) (selectedY - chartTop) * maxValue / chartHeight);
        requestLayout();
    }
}
