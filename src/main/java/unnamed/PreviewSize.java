package unnamed;

/**
 * Width and height of the camera preview, in pixels.
 */
public class PreviewSize
{
    public final int width;
    public final int height;

    public PreviewSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
