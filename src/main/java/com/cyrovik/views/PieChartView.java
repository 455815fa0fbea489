/*
 * Draws a ring chart: a background ring, then one coloured ring segment per slice, laid end to end
 * from startAngle in the configured direction, with each slice's value taken as a percentage of
 * 360 degrees. The set overloads all end in set(Slice...), which can first pass the slices through
 * normalizeSlices. When slices already exist, each new slice starts from the old slice's on-screen
 * value and a 0-to-1 animator drives the change. onDraw samples that animator for every slice and
 * keeps invalidating itself while it runs, because no update listener is attached.
 */
package com.cyrovik.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.ColorRes;
import unnamed.GuidanceStyleable;

public class PieChartView extends View {
	/**
	 * One segment of the ring: value is the target percentage, startValue the percentage the
	 * animation begins from.
	 */
	public static class Slice {
		public float value;
		public float startValue = 0.0f;
		public int color;

		public Slice(float value, int color) {
			this.value = value;
			this.color = color;
		}

		/**
		 * Linear blend from startValue to value; e.g. startValue 20, value 40, k 0.5 gives 20 + 20
		 * * 0.5 = 30.
		 */
		public float interpolate(float k) {
			return startValue + (value - startValue) * k;
		}

		/**
		 * Equality and hashCode cover all three fields, including the animation start.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Slice slice = (Slice) o;
			return Float.compare(slice.value, value) == 0 &&
					Float.compare(slice.startValue, startValue) == 0 &&
					color == slice.color;
		}

		@Override
		public int hashCode() {
			return Objects.hash(value, startValue, color);
		}
	}

	public float startAngle;
	public boolean normalize;
	public int remainderColor;
	public int backgroundColor;
	public int[] colors = null;
	public Path.Direction direction;
	public Slice[] slices = null;
	public ValueAnimator animator = null;
	public final Paint paint = new Paint();
	public final RectF outerOval = new RectF();
	public final RectF innerOval = new RectF();
	public final Path path = new Path();

	public PieChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, GuidanceStyleable.PIE_CHART_VIEW, defStyle, 0);

		try {
			backgroundColor = a.getColor(GuidanceStyleable.PIE_BACKGROUND_COLOR, getResources().getColor(ColorRes.primaryColor));
			// The integer attribute is used as an index into Path.Direction.values(), with
			// clockwise as the default.
			direction = Path.Direction.values()[a.getInteger(GuidanceStyleable.PIE_DIRECTION, Path.Direction.CW.ordinal())];
			startAngle = a.getInteger(GuidanceStyleable.PIE_START_ANGLE, 0);
			normalize = a.getBoolean(GuidanceStyleable.PIE_NORMALIZE, false);
			remainderColor = a.getColor(GuidanceStyleable.PIE_REMAINDER_COLOR, getResources().getColor(ColorRes.secondaryColor));

			// A missing colors attribute yields -1, which fails the > 0 test; the single PIE_COLOR
			// is then used, so colors is never null after construction.
			final int colorsId = a.getResourceId(GuidanceStyleable.PIE_COLORS, -1);
			if (colorsId > 0)
				colors = getResources().getIntArray(colorsId);
			if (colors == null) {
				final int color = a.getColor(GuidanceStyleable.PIE_COLOR, getResources().getColor(ColorRes.accentColor));
				colors = new int[]{color};
			}
		} finally {
			a.recycle();
		}

		// The layout preview gets two sample slices, sweeping 36 and 108 degrees.
		if (isInEditMode()) {
			set(10.f, 30.f);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running animation once the view leaves the window; the next set then samples the
		// old slices at their final value.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setDither(true);
		// EVEN_ODD turns two concentric circles into a ring, with the inner circle cut out as a
		// hole.
		path.setFillType(Path.FillType.EVEN_ODD);

		final double centerX = getWidth() / 2.f;
		final double centerY = getHeight() / 2.f;
		final double size = Math.min(centerX, centerY);
		// The inner radius is size / 1.15; e.g. size 100 gives about 86.96, a ring roughly 13 px
		// thick.
		final double innerSize = 2 * size / 2.3f;
		// Positive sweeps run clockwise on the canvas, so a factor of -1 mirrors every slice for
		// counter-clockwise charts.
		final int factor = direction == Path.Direction.CW ? 1 : -1;

		outerOval.set((float) (centerX - size), (float) (centerY - size), (float) (centerX + size), (float) (centerY + size));
		innerOval.set((float) (centerX - innerSize), (float) (centerY - innerSize), (float) (centerX + innerSize), (float) (centerY + innerSize));

		// background ring
		paint.setColor(backgroundColor);
		path.reset();
		path.addCircle((float) centerX, (float) centerY, (float) size, Path.Direction.CW);
		path.addCircle((float) centerX, (float) centerY, (float) innerSize, Path.Direction.CW);
		path.close();
		canvas.drawPath(path, paint);

		float start = startAngle;

		if (slices != null) {
			for (Slice slice : slices) {
				// slice values are percentages of the full circle
				final float alpha = 360.f / 100.f * factor * slice.interpolate(animator != null ? (float) animator.getAnimatedValue() : 1);

				paint.setColor(slice.color);
				path.reset();

				// A slice of 359 degrees or more is drawn as the whole ring instead of an arc
				// outline.
				if (Math.abs(alpha) >= 359) {
					path.addCircle((float) centerX, (float) centerY, (float) size, Path.Direction.CW);
					path.addCircle((float) centerX, (float) centerY, (float) innerSize, Path.Direction.CW);
				} else {
					final float startXOuter = (float) (centerX + size * Math.cos(Math.toRadians(start)));
					final float startYOuter = (float) (centerY + size * Math.sin(Math.toRadians(start)));

					// The outline runs along the outer arc, cuts inward at the end angle, returns
					// along the inner arc with the negated sweep, then closes back to the outer
					// start point.
					path.moveTo(startXOuter, startYOuter);
					path.arcTo(outerOval, start, alpha);
					path.lineTo((float) (centerX + innerSize * Math.cos(Math.toRadians(start + alpha))), (float) (centerY + innerSize * Math.sin(Math.toRadians(start + alpha))));
					path.arcTo(innerOval, start + alpha, -alpha);
					path.lineTo(startXOuter, startYOuter);
				}

				path.close();
				canvas.drawPath(path, paint);

				// The next slice begins where this one ended, so the slices tile the ring in array
				// order.
				start += alpha;
			}
		}

		// This self-invalidation is what advances the animation frame by frame.
		if (animator != null && animator.isRunning())
			invalidate();
	}

	public void set(List<Slice> slices) {
		set(slices.toArray(new Slice[0]));
	}

	/**
	 * Colours cycle through colors; e.g. three values with two colours get colors[0], colors[1],
	 * colors[0].
	 */
	public void set(float... values) {
		final Slice[] temp = new Slice[values.length];

		for (int i = 0; i < values.length; i++)
			temp[i] = new Slice(values[i], colors[i % colors.length]);

		set(temp);
	}

	public void set(Slice... newSlices) {
		// A null or empty array, or a single slice with a value of 0 or less, clears the chart.
		if (newSlices == null || (newSlices.length == 1 && newSlices[0].value <= 0.0f) || newSlices.length <= 0) {
			slices = null;
			invalidate();
			return;
		}

		// normalizeSlices writes raised and scaled values into the caller's Slice objects.
		if (normalize)
			newSlices = normalizeSlices(newSlices);

		// Only values are compared, so a call that changes just the colours leaves the current
		// slices in place.
		boolean equals = slices != null && slices.length == newSlices.length;
		if (equals) {
			for (int i = 0; i < newSlices.length; i++)
				if (newSlices[i].value != slices[i].value) {
					equals = false;
					break;
				}
		}

		if (equals) {
			return;
		}

		// new slices animate from the current state of the old ones
		final Slice[] oldSlices = slices;
		// The new array holds the caller's objects themselves; slices beyond the old count keep
		// their own startValue, 0 by default, and grow from nothing.
		slices = new Slice[newSlices.length];
		for (int i = 0; i < newSlices.length; i++) {
			slices[i] = newSlices[i];
			if (oldSlices != null && i < oldSlices.length) {
				final Slice s = oldSlices[i];
				// Sampling the old slice at the current fraction lets an interrupted animation
				// carry on from what is on screen.
				slices[i].startValue = s.interpolate(animator != null ? (float) animator.getAnimatedValue() : 1);
			}
		}

		// The first set after an empty chart starts no animation, so those slices appear at their
		// final size.
		if (oldSlices != null) {
			if (animator != null)
				animator.cancel();
			animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.start();
		}

		invalidate();
	}

	// Raises each slice to at least 1, inserts a 1-unit separator after each and scales the total down to 100
	public final Slice[] normalizeSlices(Slice[] slices) {
		if (slices.length <= 1)
			return slices;

		// Example: values 30, 60 and 20 become 30,1,60,1,20,1, summing to 113; each is then scaled
		// by 100/113, so the six values total 100. A sum at or under 100 is left unscaled.
		final LinkedList<Slice> result = new LinkedList<>();
		float sum = 0;

		for (Slice s : slices) {
			s.value = s.value < 1.0f ? 1.0f : s.value;
			result.add(s);
			result.add(new Slice(1.f, remainderColor));
			sum += s.value + 1.0f;
		}
		if (sum > 100) {
			final float factor = 100.f / sum;
			for (Slice r : result) {
				r.value = r.value * factor;
			}
		}
		return result.toArray(new Slice[0]);
	}
}
