// Stand-in for the PageIndicatorView library's view (not served by a registry): a row of page dots.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the PageIndicatorView library's view (not served by a registry): a row of dots, one a
 * page, the selected one filled.
 */
public class PageIndicatorView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int selection;

	public PageIndicatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setCount(int count)
	{
		this.count = count;
		invalidate();
	}

	public void setSelection(int selection)
	{
		this.selection = selection;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++, x += step) {
			paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, getHeight() / 2f, radius, paint);
		}
	}
}
