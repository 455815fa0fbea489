package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables by resource id (ColorUtils.getDrawable).
 */
public class DrawableLoader extends ColorUtils
{
	public static Drawable load(Context context, int drawableRes)
	{
		return getDrawable(context, drawableRes);
	}
}
