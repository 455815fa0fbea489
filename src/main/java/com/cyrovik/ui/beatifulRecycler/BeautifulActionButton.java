/*
 * Describes one action button drawn within a BeautifulRecyclerView row: its action type, icon
 * resource and background colour. onDraw fills the given rectangle, draws the icon centred in it
 * and records that rectangle as the click area. onClick hit-tests against the last drawn
 * rectangle, so it returns false until the first draw.
 */
package com.cyrovik.ui.beatifulRecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.SerializableRect;

import java.io.Serializable;

import unnamed.DensityUtil;
import unnamed.DrawableLoader;

public class BeautifulActionButton implements Serializable {
    private static final long serialVersionUID = -6373168069365658942L;

    private BeautifulRecyclerView.ActionType mActionType;
    /**
     * Null until the first onDraw; replaced on every draw.
     */
    private SerializableRect mClickRect;
    private int mBackgroundColor;
    private int mIcon;

    public BeautifulActionButton(BeautifulRecyclerView.ActionType actionType, int icon, int backgroundColor) {
        this.mActionType = actionType;
        this.mIcon = icon;
        this.mBackgroundColor = backgroundColor;
    }

    public BeautifulRecyclerView.ActionType getActionType() {
        return mActionType;
    }

    public boolean onClick(float x, float y) {
        return mClickRect != null && mClickRect.get() != null && mClickRect.get().contains(x, y);
    }

    public void onDraw(Canvas canvas, RectF rect) {
        Paint mPaint = new Paint();
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(rect, mPaint);

        int rectHeight = (int) (rect.bottom - rect.top);
        int rectWidth = (int) (rect.right - rect.left);

        Context context = MyContext.getContext();
        Drawable drawable = DrawableLoader.getDrawable(context, mIcon);
        if (drawable != null) {
            int bitmapHeight = drawable.getIntrinsicHeight();
            int bitmapWidth = drawable.getIntrinsicWidth();

            float left = rect.left;
            // Centres the icon. For example, a 200-wide rect with a 48-wide icon gives an offset
            // of 76; an icon larger than the rect gets a negative offset and spills past its
            // edges.
            left += ((rectWidth - bitmapWidth) / 2.0f);
            float top = rect.top;
            top += ((rectHeight - bitmapHeight) / 2.0f);

            RectF position = new RectF(left, top, left + bitmapWidth, top + bitmapHeight);
            canvas.drawBitmap(DensityUtil.toBitmap(drawable), null, position, null);
        }

        // Refreshed on each draw, so hit-testing follows the button's latest position.
        mClickRect = new SerializableRect(rect);
    }
}
