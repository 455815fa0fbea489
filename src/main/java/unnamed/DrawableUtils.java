package unnamed;

/**
 * Drawables by resource id (ColorUtils.getDrawable).
 */
public class DrawableUtils extends ColorUtils
{
}
