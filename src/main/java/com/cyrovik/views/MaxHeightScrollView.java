/*
 * A scroll view that is never taller than a height taken from its maxHeight layout attribute, and
 * is shorter when its content needs less space.
 */
package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.GuidanceStyleable;

public class MaxHeightScrollView extends ScrollView
{
//------------------------------- constructors --------------------------------//

    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, GuidanceStyleable.MaxHeightScrollView, 0, 0);

        try
        {
            // The fallback 180 is in pixels, not dp, because getDimensionPixelSize returns its
            // default value unchanged.
            maxHeight = a.getDimensionPixelSize(GuidanceStyleable.MaxHeight, 180);
        } finally
        {
            // The styled attributes are recycled in finally, so this also happens if reading the
            // attribute throws.
            a.recycle();
        }
    }

//--------------------------------- overriden ---------------------------------//

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height limit is replaced, not combined with this one: AT_MOST maxHeight
        // lets the view shrink to its content but never exceed maxHeight, even if the parent
        // offers less room.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
