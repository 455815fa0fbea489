/*
 * A RelativeLayout that, after normal layout, moves the guidance title group, buttons and icon
 * vertically so that they line up with a line at heightPercent of its measured height. The
 * percentage is read from the theme once at construction, defaulting to 40. Each onLayout
 * recomputes the offsets from the positions that super.onLayout just set.
 */
package com.cyrovik.ui.tv.license;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.GuidanceStyleable;
import unnamed.ScanLayoutIds;

/**
 * Relative layout that shifts the guidance views to a themed percentage of its height.
 */
public class CustomGuidanceStylingRelativeLayout extends RelativeLayout {

    /**
     * Read as a percentage, since onLayout divides it by 100. Set by loadStyleAttributes.
     */
    public float heightPercent;

    public CustomGuidanceStylingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGuidanceStylingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadStyleAttributes();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Views are found from the root view, so they may sit outside this layout. Each block
        // below acts only when the relevant view's parent is this layout.
        TextView title = (TextView) getRootView().findViewById(ScanLayoutIds.TITLE);
        TextView subTitle = (TextView) getRootView().findViewById(ScanLayoutIds.SUBTITLE);
        TextView description = (TextView) getRootView().findViewById(ScanLayoutIds.DESCRIPTION);
        ImageView icon = (ImageView) getRootView().findViewById(ScanLayoutIds.ICON);
        LinearLayout buttons = (LinearLayout) getRootView().findViewById(ScanLayoutIds.BUTTONS);

        // Example: a measured height of 1080 with the default 40 gives a line at 432 pixels.
        int actualHeight = (int) (getMeasuredHeight() * heightPercent / 100);

        if (title != null && title.getParent() == this) {
            // The font's top metric is negative, measured upward from the baseline, so negating it
            // gives the ascent in pixels.
            int ascent = -title.getPaint().getFontMetricsInt().top;

            // Example: subtitle height 40, title top padding 8, subtitle top 100 and ascent 30 sum
            // to 178, so with a line at 432 the group below moves down by 254.
            int baseLineOffset = subTitle.getMeasuredHeight()
                    + title.getPaddingTop()
                    + subTitle.getTop()
                    + ascent;

            // offsetTopAndBottom adds to the current position, so this is a shift relative to
            // where super.onLayout placed each view, not an absolute top.
            int topOffset = actualHeight - baseLineOffset;

            if (subTitle.getParent() == this) {
                subTitle.offsetTopAndBottom(topOffset);
            }
            title.offsetTopAndBottom(topOffset);
            buttons.offsetTopAndBottom(topOffset);
            if (description != null && description.getParent() == this) {
                description.offsetTopAndBottom(topOffset);
            }
        }

        if (icon != null && icon.getParent() == this && icon.getDrawable() != null) {
            // Centers the icon's height on the line. For example, 432 minus half of a 96-pixel
            // icon gives a shift of 384.
            int topOffset = actualHeight - icon.getMeasuredHeight() / 2;

            icon.offsetTopAndBottom(topOffset);
        }
    }

    public final void loadStyleAttributes() {
        TypedArray ta =
                getContext().getTheme().obtainStyledAttributes(GuidanceStyleable.GUIDANCE_STYLEABLE);
        final int heightIndex = GuidanceStyleable.HEIGHT_PERCENT;
        // 40 is used when the theme does not define the attribute. The TypedArray is recycled
        // right after the single read.
        heightPercent = ta.getFloat(heightIndex, 40);
        ta.recycle();
    }
}
