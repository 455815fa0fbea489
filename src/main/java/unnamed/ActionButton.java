package unnamed;

import android.content.Context;

/**
 * The look of a kind of card: background and text colours (normal and focused), card and icon
 * size (dimension ids; icon size 0 = no icon), the description's colour and the title's text
 * appearance.
 */
public class ActionButton
{
	public final int background;
	public final int backgroundFocused;
	public final int textColor;
	public final int textColorFocused;
	public final int width;
	public final int height;
	public final int iconWidth;
	public final int iconHeight;
	public final int descriptionColor;
	public final int textStyle;

	public ActionButton(Context context, int background, int backgroundFocused, int textColor, int textColorFocused,
			int width, int height, int iconWidth, int iconHeight)
	{
		this(context, background, backgroundFocused, textColor, textColorFocused, width, height, iconWidth, iconHeight, textColor, 0);
	}

	public ActionButton(Context context, int background, int backgroundFocused, int textColor, int textColorFocused,
			int width, int height, int iconWidth, int iconHeight, int descriptionColor, int textStyle)
	{
		this.background = background;
		this.backgroundFocused = backgroundFocused;
		this.textColor = textColor;
		this.textColorFocused = textColorFocused;
		this.width = context.getResources().getDimensionPixelSize(width);
		this.height = context.getResources().getDimensionPixelSize(height);
		this.iconWidth = iconWidth == 0 ? 0 : context.getResources().getDimensionPixelSize(iconWidth);
		this.iconHeight = iconHeight == 0 ? 0 : context.getResources().getDimensionPixelSize(iconHeight);
		this.descriptionColor = descriptionColor;
		this.textStyle = textStyle;
	}
}
