/*
 * View whose background is set once at construction from an XML attribute, for use as a static
 * divider.
 */
package com.cyrovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorRes;
import unnamed.GuidanceStyleable;

/**
 * <p>Класс наследник от View используется для установки статичного разделителя элементов.</p>
 *
 */
public class DivideView extends View {
    public DivideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, GuidanceStyleable.DIVIDE_VIEW, defStyleAttr, 0);
        try {
            // Falls back to ColorRes.DIVIDE_BACKGROUND when the layout gives no background
            // attribute.
            final int backgroundId = typedArray.getResourceId(GuidanceStyleable.BACKGROUND, ColorRes.DIVIDE_BACKGROUND);
            setBackgroundResource(backgroundId);
        } finally {
            typedArray.recycle();
        }
    }
}
