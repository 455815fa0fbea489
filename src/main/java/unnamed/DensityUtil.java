package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.graphics.drawable.DrawableCompat;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Screen-density conversions and drawable helpers.
 */
public final class DensityUtil
{
	public static float dpToPx(float dp, Context context)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/** A copy of the drawable tinted with the colour resource. */
	public static Drawable tintedDrawable(int drawableRes, int colorRes)
	{
		Context context = MyContext.getContext();
		Drawable drawable = DrawableCompat.wrap(ColorUtils.getDrawable(context, drawableRes).mutate());
		DrawableCompat.setTint(drawable, ColorUtils.getColor(context, colorRes));
		return drawable;
	}

	public static Bitmap toBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
