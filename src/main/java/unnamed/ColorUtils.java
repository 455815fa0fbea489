package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Colours and drawables by resource id.
 */
public class ColorUtils
{
	public static int getColor(Context context, int colorRes)
	{
		return ContextCompat.getColor(context, colorRes);
	}

	/** The colour of a theme attribute (R.attr) in the context's theme, or of a colour resource. */
	public static int resolveColor(Context context, int id)
	{
		if (!"attr".equals(context.getResources().getResourceTypeName(id)))
		{
			return getColor(context, id);
		}
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(id, value, true);
		return value.resourceId != 0 ? getColor(context, value.resourceId) : value.data;
	}

	public static Drawable getDrawable(Context context, int drawableRes)
	{
		return AppCompatResources.getDrawable(context, drawableRes);
	}
}
