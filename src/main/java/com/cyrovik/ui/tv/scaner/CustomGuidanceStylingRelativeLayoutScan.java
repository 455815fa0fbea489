/*
 * Reads heightPercent from the theme once at construction. After each layout pass, it shifts
 * children vertically toward a horizontal line at that percentage of its measured height. Views
 * are found through the root view but moved only when this layout is their parent. The
 * description, brand, title and text layout move together by one shared offset, which is derived
 * from the brand text's font metrics. The progress, frame, icon and badge views are each shifted
 * by the line's position minus half their own height.
 */
package com.cyrovik.ui.tv.scaner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.views.CircleImageView;
import com.cyrovik.antivirus.lib.views.CircleProgressView;

import unnamed.ScanLayoutIds;
import unnamed.GuidanceStyleable;

public class CustomGuidanceStylingRelativeLayoutScan extends RelativeLayout {

	/**
	 * Gives the percentage of this layout's measured height where the anchor line sits. The
	 * default is 40 when the theme lacks the attribute.
	 */
	public float heightPercent;

	public CustomGuidanceStylingRelativeLayoutScan(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomGuidanceStylingRelativeLayoutScan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadStyleAttributes();
	}

	@Override
	public void onLayout(boolean b, int i, int i1, int i2, int i3) {
		// The offsets are applied after super.onLayout, as shifts added to the positions it just
		// set.
		super.onLayout(b, i, i1, i2, i3);
		TextView descriptionView = getRootView().findViewById(ScanLayoutIds.descriptionText);
		TextView brandView = getRootView().findViewById(ScanLayoutIds.brandText);
		TextView titleView = getRootView().findViewById(ScanLayoutIds.titleText);
		CircleProgressView progressView = getRootView().findViewById(ScanLayoutIds.progressCircle);
		CircleImageView iconView = getRootView().findViewById(ScanLayoutIds.iconCircle);
		CircleImageView badgeView = getRootView().findViewById(ScanLayoutIds.badgeCircle);
		FrameLayout frameView = getRootView().findViewById(ScanLayoutIds.frameContainer);
		LinearLayout textLayout =
				(LinearLayout) getRootView().findViewById(ScanLayoutIds.textLayout);

		// vertical anchor line, as a percentage of this layout's height
		int fulcrum = (int) (getMeasuredHeight() * heightPercent / 100);
		// For example, with fulcrum 200, a font-metrics top of -30, description height 40, brand
		// top padding 0 and description top 10, the offset is 200 - 30 - 40 - 0 - 10 = 120. The
		// description then spans 130 to 170, ending 30 above the line.
		if (brandView != null && brandView.getParent() == this) {
			int topOffset = fulcrum - -brandView.getPaint().getFontMetricsInt().top
					- descriptionView.getMeasuredHeight() - brandView.getPaddingTop()
					- descriptionView.getTop();
			if (descriptionView.getParent() == this) {
				descriptionView.offsetTopAndBottom(topOffset);
			}
			brandView.offsetTopAndBottom(topOffset);
			textLayout.offsetTopAndBottom(topOffset);
			if (titleView != null && titleView.getParent() == this) {
				titleView.offsetTopAndBottom(topOffset);
			}
		}
		if (progressView != null && progressView.getParent() == this) {
			// For example, with height 500 and the default 40, the fulcrum is 200. An 80-pixel
			// progress view is shifted by 200 - 40 = 160, centering it on the line when its top
			// starts at 0.
			progressView.offsetTopAndBottom(fulcrum - progressView.getMeasuredHeight() / 2);
		}
		if (frameView != null && frameView.getParent() == this) {
			frameView.offsetTopAndBottom(fulcrum - frameView.getMeasuredHeight() / 2);
		}
		if (iconView != null && iconView.getParent() == this) {
			iconView.offsetTopAndBottom(fulcrum - iconView.getMeasuredHeight() / 2);
		}
		if (badgeView != null && badgeView.getParent() == this) {
			badgeView.offsetTopAndBottom(fulcrum - badgeView.getMeasuredHeight() / 2);
		}
	}

	public final void loadStyleAttributes() {
		TypedArray styledAttrs =
				getContext().getTheme().obtainStyledAttributes(GuidanceStyleable.guidanceStyle);
		final float defaultHeightPercent = 40;
		heightPercent = styledAttrs.getFloat(
				GuidanceStyleable.guidanceStyle_heightPercent, defaultHeightPercent);
		// The pooled TypedArray is recycled only after heightPercent has been copied out.
		styledAttrs.recycle();
	}
}
