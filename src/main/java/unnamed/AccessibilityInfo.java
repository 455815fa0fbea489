package unnamed;

/**
 * The accessibility data a ScreenInfo snapshot was taken from; nothing reads into it.
 */
public class AccessibilityInfo
{
}
