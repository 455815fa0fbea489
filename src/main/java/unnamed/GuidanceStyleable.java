package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class GuidanceStyleable
{
    public static final int[] VIEWFINDER_VIEW = R.styleable.ViewfinderView;
    public static final int MASK_COLOR = R.styleable.ViewfinderView_viewfinderMaskColor;
    public static final int RESULT_COLOR = R.styleable.ViewfinderView_viewfinderResultColor;
    public static final int LASER_COLOR = R.styleable.ViewfinderView_viewfinderLaserColor;
    public static final int POINT_COLOR = R.styleable.ViewfinderView_viewfinderPointColor;
    public static final int LASER_VISIBLE = R.styleable.ViewfinderView_viewfinderLaserVisible;
	public static final int[] STATE_ATTRS = R.styleable.FingerprintSwirlView;
	public static final int STATE_ATTR = R.styleable.FingerprintSwirlView_swirl_state;
}
