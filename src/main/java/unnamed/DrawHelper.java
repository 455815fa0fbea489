package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

/**
 * Draws the d-pad bar chart of ChartComponentBarView inside the chart rectangle given at creation:
 * stacked bars from x = left + scrollOffset, the grid, the axis labels right of the chart, the
 * bar labels below it and a frame around the focused bar.
 */
public class DrawHelper
{
    public static final int TEXT_SIZE = (int) DensityUtil.dpToPx(15, MyContext.getContext());
    public static final int LABEL_GAP = (int) DensityUtil.dpToPx(8, MyContext.getContext());
    public static final int LINE_WIDTH = (int) DensityUtil.dpToPx(2, MyContext.getContext());

    public final int left;
    public final int bottom;
    public final int top;
    public final int right;
    public int barWidth;
    public int scrollOffset;
    public long maxValue;
    public boolean hasFocus;
    public int currentBarIndex;
    public int offsetX;
    public int offsetY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawHelper(int top, int bottom, int left, int right)
    {
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
        paint.setTextSize(TEXT_SIZE);
    }

    public void setBarWidth(int barWidth) { this.barWidth = barWidth; }

    public void setScrollOffset(int scrollOffset) { this.scrollOffset = scrollOffset; }

    public void setMaxValue(long maxValue) { this.maxValue = maxValue; }

    public void setHasFocus(boolean hasFocus) { this.hasFocus = hasFocus; }

    public void setCurrentBarIndex(int currentBarIndex) { this.currentBarIndex = currentBarIndex; }

    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }

    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }

    private static int color(int colorRes)
    {
        return ColorUtils.getColor(MyContext.getContext(), colorRes);
    }

    private int barLeft(int index)
    {
        return left + offsetX + scrollOffset + index * barWidth;
    }

    private int valueY(long value)
    {
        return maxValue <= 0 ? bottom + offsetY : (int) (bottom - (float) value / maxValue * (bottom - top)) + offsetY;
    }

    public void drawBackground(Canvas canvas)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(ColorRes.background));
        canvas.drawRect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY, paint);
    }

    // Four lines at 0, 1/3, 2/3 and 3/3 of the height; the bottom one is the axis.
    public void drawGridLines(Canvas canvas)
    {
        for (int i = 0; i < 4; i++) {
            float y = bottom + offsetY - i * (bottom - top) / 3f;
            paint.setColor(color(i == 0 ? ColorRes.axisLine : ColorRes.grid));
            paint.setStrokeWidth(i == 0 ? LINE_WIDTH : 0);
            canvas.drawLine(left + offsetX, y, right + offsetX, y, paint);
        }
        paint.setStrokeWidth(0);
    }

    public void drawYLabels(Canvas canvas)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(ColorRes.axisText));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < 4; i++) {
            float y = bottom + offsetY - i * (bottom - top) / 3f;
            canvas.drawText(ParentalConfig.formatAxisValue(maxValue * i / 3), right + offsetX + LABEL_GAP, y + TEXT_SIZE / 2f, paint);
        }
    }

    // The first text of each bar under it, skipped where it would overlap the previous one; the
    // second text on the next line wherever it changes.
    public void drawXTexts(Canvas canvas, List<Pair<String, String>> texts)
    {
        if (texts == null || barWidth <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(ColorRes.axisText));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.clipRect(left + offsetX, 0, right + offsetX, canvas.getHeight());
        int lastEnd = Integer.MIN_VALUE;
        String lastSecond = null;
        for (int i = 0; i < texts.size(); i++) {
            int x = barLeft(i);
            if (x >= right + offsetX) break;
            Pair<String, String> text = texts.get(i);
            int width = (int) paint.measureText(text.first);
            int textX = x + (barWidth - width) / 2;
            if (textX >= lastEnd && x + barWidth > left + offsetX) {
                canvas.drawText(text.first, textX, bottom + offsetY + LABEL_GAP + TEXT_SIZE, paint);
                lastEnd = textX + width + LABEL_GAP;
            }
            if (text.second != null && !text.second.equals(lastSecond)) {
                canvas.drawText(text.second, Math.max(x, left + offsetX), bottom + offsetY + 2 * (LABEL_GAP + TEXT_SIZE), paint);
                lastSecond = text.second;
            }
        }
        canvas.restore();
    }

    // Each bar stacks values[0] (colors[0]) under values[1] (colors[1]) in the middle half of its slot.
    public void drawBars(Canvas canvas, List<long[]> values, int[] colors)
    {
        if (values == null || colors == null || barWidth <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.clipRect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        for (int i = 0; i < values.size(); i++) {
            int x = barLeft(i);
            if (x >= right + offsetX) break;
            if (x + barWidth <= left + offsetX) continue;
            long[] bar = values.get(i);
            float padding = barWidth / 4f;
            for (int j = Math.min(bar.length, colors.length) - 1; j >= 0; j--) {
                long sum = 0;
                for (int k = 0; k <= j; k++) sum += bar[k];
                if (sum == 0) continue;
                paint.setColor(colors[j]);
                canvas.drawRect(x + padding, valueY(sum), x + barWidth - padding, bottom + offsetY, paint);
            }
        }
        canvas.restore();
    }

    public void drawFocus(Canvas canvas)
    {
        if (!hasFocus || barWidth <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LINE_WIDTH);
        paint.setColor(color(ColorRes.selectedLine));
        int x = barLeft(currentBarIndex);
        canvas.drawRect(x + LINE_WIDTH, top + offsetY, x + barWidth - LINE_WIDTH, bottom + offsetY, paint);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
    }
}
