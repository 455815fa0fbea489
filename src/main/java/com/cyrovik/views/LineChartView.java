/*
 * Draws a horizontally scrollable bar chart in which each entry of a list of long arrays becomes
 * one bar of stacked colored segments, with X-axis labels below and a horizontal marker line
 * showing a selected value. setValues, setLabels and setColors store the data, compute bar width,
 * maximum and initial scroll, and request a redraw. onDraw sizes the text through fitTextSize,
 * then paints the background, bars, labels and marker. A press in onTouchEvent starts a platform
 * drag with an invisible 1×1 shadow, so finger movement comes back through onDrag, which either
 * moves the marker or scrolls the bars. The fields markerTouched, draggingMarker, touchDownX/Y,
 * markerY and scrollOffset carry that state between the three methods.
 */
package com.cyrovik.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.ResourceUtil;
import unnamed.FileFlags;
import unnamed.ThemeAttrs;

/**
 * Custom view for drawing the chart.
 */
@SuppressLint("NewApi")
public class LineChartView extends View implements View.OnDragListener
{

    /**
     * Bottom margin of the chart space.
     */
    public static final int bottomMargin = (int) DensityUtil.dpToPx(22, MyContext.getContext());

    /**
     * Left margin of the chart space.
     */
    public static final int leftMargin = (int) DensityUtil.dpToPx(70, MyContext.getContext());

    /**
     * Min width of a bar.
     */
    public static final int minBarWidth = (int) DensityUtil.dpToPx(27, MyContext.getContext());

    /**
     * Max text size of the values' text.
     */
    public static final int maxTextSize = (int) DensityUtil.dpToPx(15, MyContext.getContext());

    /**
     * Min text size of the values' text.
     */
    public static final int minTextSize = (int) DensityUtil.dpToPx(10, MyContext.getContext());

    /**
     * Values to draw.
     */
    public List<long[]> values;

    /**
     * Labels of the X axe.
     */
    public List<String> labels;

    /**
     * Max value from {@link #values}.
     */
    public long maxValue;

    /**
     * Current selected value.
     */
    public long selectedValue;

    /**
     * Width of the bar.
     */
    public int barWidth;

    /**
     * Colors used to draw the values from {@link #values}.
     */
    public int[] colors;

    /**
     * Paint instance.
     */
    public Paint paint = new Paint();

    /**
     * A bounding box of drawn rectangle.
     */
    public Rect bounds = new Rect();

    /**
     * A map from value to it's color.
     */
    public Map<Long, Integer> colorMap = new HashMap<Long, Integer>();

    /**
     * The widest label.
     */
    public String widestLabel = decodeString(0);

    /**
     * Text size.
     */
    public int textSize = maxTextSize;

    /**
     * Scroll offset for horizontal scrolling.
     */
    public int scrollOffset = leftMargin;

    /**
     * True if user touched the chart line.
     */
    public boolean markerTouched = false;

    /**
     * List view which located in the parents hierarchy.
     */
    public ListView parentListView = null;

    /**
     * Y position of the line which shows the selected value.
     */
    public long markerY = -1;

    /**
     * True if we drag the line.
     */
    public boolean draggingMarker = false;

    /**
     * Last touch x.
     */
    public float touchDownX = -1.f;

    /**
     * Last touch y.
     */
    public float touchDownY = -1.f;

    /**
     * Empty drag shadow builder.
     */
    public DragShadowBuilder shadowBuilder;

    /**
     * Background color.
     */
    public int backgroundColor;

    /**
     * Divider color.
     */
    public int dividerColor;

    /**
     * Lazily created cache of decoded strings keyed by index, so each index is decoded only once.
     */
    private static SparseArray<String> decodeCache;
    /**
     * Table whose leading two-byte entries, one per index, point at length-prefixed, XOR-encoded
     * string records further on in the same array.
     */
    private static byte[] decodeData;
    /**
     * Charset name passed to the String constructor in decodeString, built from bytes on first
     * use.
     */
    private static String charsetName;

    public LineChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Theme colors are read once here, so the view keeps these two colors even if the theme
        // changes after construction.
        backgroundColor = ResourceUtil.getThemeColor(getContext(), ThemeAttrs.statusBackground);
        dividerColor = ResourceUtil.getThemeColor(getContext(), ThemeAttrs.statusDivider);
        // Drag events started by startDrag in onTouchEvent are delivered back to onDrag through
        // this registration.
        setOnDragListener(this);
    }

    @Override
    public boolean onDrag(final View view, final DragEvent event)
    {
        // The chart area excludes the bottom strip where labels are drawn.
        final int height = getHeight() - bottomMargin;

        float touchY = event.getY();
        float touchX = event.getX();

        switch(event.getAction())
        {
            case DragEvent.ACTION_DRAG_LOCATION:
                // draggingMarker is set at drag start only when the press landed near the marker
                // line, so the finger then moves the marker vertically.
                if(draggingMarker)
                {
                    markerY = (long) touchY;
                    // Clamp the marker between half the text size from the top and the bottom of
                    // the chart area.
                    markerY = markerY < textSize / 2 ? textSize / 2 : markerY;
                    markerY = markerY > height ? height : markerY;

                    // Inverts the value-to-Y mapping used in onDraw, where y = textSize is
                    // maxValue and y = height is zero; for example, height 400, textSize 40,
                    // maxValue 1000 and markerY 220 give 1000 - 180*1000/360 = 500.
                    selectedValue = maxValue - (long) ((float) (markerY - textSize) * maxValue / (height - textSize));
                }
                else if (barWidth == minBarWidth)
                {
                    // dx is horizontal travel since the previous event; dy is negated so the
                    // enclosing list moves with the finger.
                    int dx = (int) (touchX - touchDownX);
                    int dy = (int)-(touchY - touchDownY);
                    touchDownX = touchX;
                    // The Y reference moves with each event, so dy is the vertical travel since
                    // the previous event and only that step is passed to the parent list.
                    touchDownY = touchY;
                    // parentListView is found in onTouchEvent; during the drag, movement reaches
                    // this view only as drag events, so the vertical part is handed to the list
                    // here.
                    if(parentListView!=null)
                        parentListView.smoothScrollBy(dy, 0);

                    int width = getWidth();

                    scrollOffset += dx;

                    // Clamp so the first bar never starts right of leftMargin and the last bar
                    // never ends left of the right edge; for example, width 500 with 30 bars of 27
                    // px gives a lower limit of 500 - 810 = -310.
                    if (scrollOffset > leftMargin)
                    {
                        scrollOffset = leftMargin;
                    }
                    else if (scrollOffset < width - (values.size() * barWidth))
                    {
                        scrollOffset = width - (values.size() * barWidth);
                    }
                }
                invalidate();
                return true;
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENTERED:
                invalidate();
                // Choose marker dragging or scrolling for the whole drag from where the press
                // landed.
                draggingMarker = markerTouched;
                return true;
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
                invalidate();
                // Clear the drag state and set the touch point back to the -1 sentinel, so the
                // next press starts fresh.
                draggingMarker = false;
                markerTouched = false;
                touchDownX = -1.f;
                touchDownY = -1.f;
                return true;
            default:
                // Returning true keeps this view receiving the rest of the drag events.
                return true;
        }
    }

    @Override
    public void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setDither(true);

        int height = getHeight() - bottomMargin;
        // xStart is the x of bar 0; it is below leftMargin when the chart is scrolled left.
        int xStart = scrollOffset;

        paint.setColor(backgroundColor);
        // The background covers only the chart area, not the label strip.
        canvas.drawRect(0, 0, getWidth(), height, paint);

        if (values != null && values.size() > 0)
        {
            // Sets both textSize and the paint's text size, which drawH and the label measuring
            // below rely on.
            fitTextSize();

            // The top textSize pixels are reserved so the marker text at the maximum value fits;
            // segment heights are scaled into drawH.
            int drawH = height - textSize;

            // Index of the bar at or just left of leftMargin; for example, scrollOffset -100,
            // leftMargin 70 and barWidth 27 give (70 + 100) / 27 = 6 and x = -100 + 162 = 62.
            // barWidth is set by setValues.
            int startIndex = (leftMargin - xStart) / barWidth;

            int x = xStart + startIndex * barWidth;

            int labelLastX = 0;
            int labelIndex = 0;

            if (labels != null && labels.size() > 0)
            {
                // Labels repeat when there are fewer labels than bars, so the first label is
                // matched to startIndex.
                labelIndex = startIndex % labels.size();
            }

            for (int i = startIndex, size = values.size(); i < size; i++)
            {
                long[] v = values.get(i);
                // Colors are paired with value positions in the unsorted array and looked up later
                // by value, since the segments are drawn in sorted order.
                colorMap.clear();
                for (int j = 0; j < colors.length && j < v.length; j++)
                {
                    colorMap.put(v[j], colors[j]);
                }

                // Sorting a copy leaves the caller's arrays unchanged.
                long[] a = v.clone();
                Arrays.sort(a);

                int newX = x + barWidth;

                paint.setColor(dividerColor);

                // Bars starting left of leftMargin are not drawn, leaving the margin free for the
                // marker text.
                if (x >= leftMargin)
                {
                    // Drawing stops at the first bar that starts beyond the right edge.
                    if (x >= getWidth())
                    {
                        break;
                    }

                    // Draw separator for the bar
                    canvas.drawLine(x + barWidth / 2, 0, x + barWidth / 2, drawH + textSize - 1, paint);

                    // Draw a bar
                    for (int j = a.length - 1; j >= 0; j--)
                    {
                        // Each segment spans from the next smaller value up to its own value,
                        // tallest first; for example, values {300, 800} with maxValue 1000 and
                        // drawH 360 give segments from 108 to 288 and from 0 to 108 px above the
                        // base.
                        int yStart = (int) ((float) a[j] / maxValue * drawH);
                        int yEnd;

                        if (j > 0)
                        {
                            yEnd = (int) ((float) a[j - 1] / maxValue * drawH);
                        }
                        else
                        {
                            yEnd = 0;
                        }

                        // The bar fills the middle half of its slot, inset by a quarter of
                        // barWidth on each side, and is shifted down by textSize.
                        bounds.set(x + barWidth / 4, drawH - yStart + textSize, newX - barWidth / 4, drawH
                                - yEnd + textSize);

                        paint.setColor(colorMap.get(a[j]));
                        canvas.drawRect(bounds, paint);
                    }
                }

                if (labels != null && labels.size() > 0)
                {

                    if (x >= leftMargin)
                    {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.BLACK);            
                        paint.setTextAlign(Paint.Align.LEFT);
                        
                        String label;
                        // Wraps back to the first label once the label list is used up.
                        if(labelIndex < labels.size()) {
                            label = labels.get(labelIndex);
                        } else {
                            labelIndex = 0;
                            label = labels.get(0);
                        };
                        int labelWidth = (int) paint.measureText(label);
                        int labelX = (barWidth - labelWidth) / 2 + x;

                        // When all bars fit, with width above minimum, labels are shifted back
                        // inside the view's left and right edges.
                        if (barWidth > minBarWidth && (labelX + labelWidth > getWidth()))
                        {
                            labelX = getWidth() - labelWidth;
                        }

                        if (barWidth > minBarWidth && labelX < 0)
                        {
                            labelX = 0;
                        }

                        // A label is skipped if it would overlap the last drawn label; labelLastX
                        // holds that label's right end.
                        if (labelX >= labelLastX && labelWidth != 0)
                        {
                            // The baseline is placed inside the bottom strip, half of the space
                            // left over after the text height above the view's bottom edge.
                            canvas.drawText(labels.get(labelIndex), labelX,
                                            getHeight() - (bottomMargin - textSize) / 2, paint);
                            labelLastX = labelX + labelWidth;
                        }
                    }

                    // The index advances for every bar, drawn or not, so labels stay aligned with
                    // their bars.
                    labelIndex++;
                }

                x += barWidth;
            }
        }

        // The marker is drawn only when some value is positive, which also keeps maxValue from
        // being zero in the divisions elsewhere.
        if (maxValue > 0)
        {
            // -1 is the sentinel set by setValues; the marker then starts at the top, showing the
            // maximum.
            if (markerY == -1)
            {
                selectedValue = maxValue;
                markerY = textSize;
            }

            paint.setColor(draggingMarker ? Color.BLUE : Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setStyle(Paint.Style.FILL);
            // The marker text always uses the largest size, regardless of the fitted label size.
            paint.setTextSize(maxTextSize);

            String value = FileFlags.formatValue(selectedValue);
            int width = (int) paint.measureText(value);
            // The value text ends 5 px left of where the line starts; wider text pushes the line
            // start to the right.
            int offset = leftMargin;

            if (width > offset - 5)
            {
                offset = width + 5;
            }

            canvas.drawLine(offset, markerY, getWidth(), markerY, paint);
            // Adding half the text size to the baseline roughly centers the text on the line.
            canvas.drawText(value, offset - 5, markerY + textSize / 2, paint);
        }
    }

    /**
     * Handles touches on the MotionEvent.ACTION_DOWN event.
     *
     * @param event {@link MotionEvent}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (values != null && values.size() > 0)
            {
                float touchX = event.getX();
                int x = (int) touchX;

                // True only in the middle half of a bar slot, where the bar is drawn; with
                // barWidth 40, a touch 10 to 29 px into the slot hits.
                if (((touchX - scrollOffset + barWidth * 3 / 4) % barWidth) < barWidth / 2)
                {
                    try
                    {
                        // An index past the list throws, and the catch below ignores it.
                        long[] v = values.get((x - scrollOffset) / barWidth);
                        long max = 0;

                        for (long value : v)
                        {
                            max = Math.max(max, value);
                        }

                        // The marker snaps to the top of the touched bar using the same mapping as
                        // onDraw; for example, maxValue 1000, selected 500 and 360 px of chart
                        // give markerY = 180 + textSize.
                        if (max > 0 && selectedValue != max)
                        {
                            selectedValue = max;

                            int height = getHeight() - bottomMargin;
                            height -= textSize;
                            int offset = (int) ((float) (maxValue - selectedValue) / maxValue * (height));
                            markerY = offset + textSize;
                            invalidate();

                            // The repeat call stops recursing because selectedValue now equals
                            // max, and its proximity test sees the new markerY.
                            this.onTouchEvent(event);
                        }
                    }
                    catch (Exception e)
                    {
                    }

                }
            }

            // A press within maxTextSize of the marker line makes the following drag move the
            // marker.
            if (markerY - maxTextSize < event.getY() && event.getY() < markerY + maxTextSize)
            {
                markerTouched = true;
            }
            else
            {
                // Bars above minimum width do not scroll, so no drag is started.
                if(barWidth>minBarWidth)
                    return false;
                // Remember the press point for the dx/dy deltas in onDrag, and find the nearest
                // ListView ancestor for the vertical part.
                touchDownX = event.getX();
                touchDownY = event.getY();
                ViewParent p = getParent();
                while(p!=null)
                {
                    if(p instanceof ListView)
                    {
                        parentListView = (ListView)p;
                        break;
                    }
                    p = p.getParent();
                }
            }

            // The shadow is built once and reused; it is 1×1 and draws nothing, so the drag leaves
            // no visible shadow.
            if(shadowBuilder==null)
                shadowBuilder=new DragShadowBuilder()
                {
                    @Override
                    public void onDrawShadow(Canvas canvas)
                    {
                    }

                    @Override
                    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint)
                    {
                        shadowSize.set(1, 1);
                        shadowTouchPoint.set(1, 1);
                    }
                };

            // No clip data or local state is needed; only the movement events reaching onDrag are
            // used.
            startDrag(null, shadowBuilder, null, 0);
        }

        return false;
    }

    /**
     * Sets the colors used to draw the values.
     *
     * @param colors List Colors
     */
    public void setColors(final int[] colors)
    {
        this.colors = colors;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the values to draw.
     *
     * @param values List&lt;long[]&gt;
     */
    public void setValues(final List<long[]> values)
    {
        if (values == null)
        {
            // Both null and empty lists are rejected, with messages taken from decodeString.
            throw new NullPointerException(decodeString(2));
        }
        else

        if (values.size() == 0)
        {
            throw new IllegalArgumentException(decodeString(1));
        }

        this.values = values;
        // Called before layout, getWidth() is 0 and bars fall back to minBarWidth; for example,
        // width 700, leftMargin 70 and 10 values give 63 px.
        int w = (getWidth() - leftMargin) / values.size();
        barWidth = w > minBarWidth ? w : minBarWidth;
        maxValue = 0;

        int maxIndex = 0;
        for (int i = 0, size = values.size(); i < size; i++)
        {
            for (long value : values.get(i))
            {
                maxValue = Math.max(maxValue, value);

                // Ties go to the later bar, so maxIndex ends as the last bar holding the overall
                // maximum.
                if (maxValue == value)
                {
                    maxIndex = i;
                }
            }
        }

        scrollOffset = leftMargin;

        // Make sure that the highest bar fits on the screen
        if (scrollOffset + barWidth * maxIndex > getWidth())
        {
            scrollOffset = getWidth() - barWidth * (maxIndex + 1);
        }

        // Makes the next onDraw place the marker at the new maximum.
        markerY = -1;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the labels of the X axe.
     *
     * @param labels List&lt;String&gt;
     */
    public void setLabels(final List<String> labels, final String widest)
    {
        this.labels = labels;

        if (widest == null)
        {
            // Without a given widest label, the first 31 labels at most are measured at the
            // paint's current text size, and the widest is kept for fitTextSize.
            widestLabel = decodeString(0);

            for (int i = 0, size = Math.min(31, labels.size()); i < size; i++)
            {
                if (paint.measureText(labels.get(i)) > paint.measureText(widestLabel))
                {
                    widestLabel = labels.get(i);
                }
            }
        }
        else
        {
            widestLabel = widest;
        }

        invalidate();
        requestLayout();
    }

    /**
     * Changes the text size of the labels.
     */
    public final void fitTextSize()
    {
        if (values == null)
        {
            return;
        }

        // Steps down one pixel at a time from the largest size until the widest label is narrower
        // than a bar, stopping at minTextSize.
        textSize = maxTextSize;

        for (; textSize > minTextSize; textSize--)
        {
            paint.setTextSize(textSize);
            if (paint.measureText(widestLabel) < barWidth)
                break;
        }

        // Needed when the loop runs out, because the paint is then still at minTextSize + 1.
        paint.setTextSize(textSize);
    }

    /**
     * Returns the string stored at the given index of the encoded table, caching each result.
     */
    private static String decodeString(final int index)
    {
        if (decodeData == null)
        {
            decodeData = new byte[]
            { 6, 0, 7, 0, 25, 0, 23, 7, 122, 127, 101, 98, 54, 101, 127, 108, 115, 54, 127, 101, 54, 108, 115, 100, 121, 4, 100, 97, 123, 124, 40, 97, 123, 40, 102, 125, 100, 100 };
        }

        if (decodeCache == null)
        {
            decodeCache = new SparseArray<String>();
        }
        else
        {
            String cached = decodeCache.get(index);

            if (cached != null)
            {
                return cached;
            }
        }

        int offset = index * 2;
        // The key is derived from the two bytes of the offset table entry
        int key = (decodeData[offset] & 0xFF) ^ (decodeData[offset + 1] & 0xFF) ^ 0x11;
        // The same two bytes, read as a little-endian 16-bit value, give the record's position in
        // the table.
        offset = (decodeData[offset] & 0xFF) | ((decodeData[offset + 1] & 0xFF) << 8);

        // The first record byte, XORed with the key, is the length; a set high bit means a second
        // byte supplies bits 7 and up.
        int length = (decodeData[offset] & 0xFF) ^ key;
        ++offset;

        if ((length & 0x80) != 0)
        {
            length = (length & 0x7F) | (((decodeData[offset] & 0xFF) ^ key) << 7);
            ++offset;
        }

        byte[] buf = new byte[length];

        for (int i = 0; i < length; ++i)
        {
            // Each payload byte is XORed with the same key.
            buf[i] = (byte) (decodeData[offset + i] ^ key);
        }

        if (charsetName == null)
        {
            charsetName = new String(new byte[]
            { 85, 84, 70, 45, 56 });
        }

        try
        {
            String result = new String(buf, charsetName);
            decodeCache.put(index, result);
            return result;
        }
        catch (UnsupportedEncodingException e)
        {
            // The checked exception is rethrown unchecked, so callers need no handling.
            throw new RuntimeException(e);
        }
    }

}
