package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class GuidanceStyleable
{
    public static final int[] CHIP_NET_VIEW = R.styleable.ChipNetView;
    public static final int ENABLED_ICON = R.styleable.ChipNetView_enabledIcon;
    public static final int DEFAULT_ICON = R.styleable.ChipNetView_defaultIcon;
    public static final int[] DIVIDE_VIEW = R.styleable.DivideView;
    public static final int BACKGROUND = R.styleable.DivideView_android_background;
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int MaxHeight = R.styleable.MaxHeightScrollView_maxHeight;
    public static final int[] FloatingActionMenuListLayout = R.styleable.FloatingActionMenuListLayout;
    public static final int FloatingActionMenuListLayout_verticalSpacing = R.styleable.FloatingActionMenuListLayout_verticalSpacing;
    public static final int FloatingActionMenuListLayout_horizontalSpacing = R.styleable.FloatingActionMenuListLayout_horizontalSpacing;
    public static final int FloatingActionMenuListLayout_closedMenuDrawable = R.styleable.FloatingActionMenuListLayout_closedMenuDrawable;
    public static final int FloatingActionMenuListLayout_openedMenuDrawable = R.styleable.FloatingActionMenuListLayout_openedMenuDrawable;
    public static final int FloatingActionMenuListLayout_menu = R.styleable.FloatingActionMenuListLayout_menu;
    public static final int[] FloatingActionSearchLayout = R.styleable.FloatingActionSearchLayout;
    public static final int FloatingActionSearchLayout_fabEnabled = R.styleable.FloatingActionSearchLayout_fabEnabled;
    public static final int FloatingActionSearchLayout_animationPivot = R.styleable.FloatingActionSearchLayout_animationPivot;
    public static final int[] PIE_CHART_VIEW = R.styleable.PieChartView;
    public static final int PIE_BACKGROUND_COLOR = R.styleable.PieChartView_backgroundColor;
    public static final int PIE_DIRECTION = R.styleable.PieChartView_direction;
    public static final int PIE_START_ANGLE = R.styleable.PieChartView_startAngle;
    public static final int PIE_NORMALIZE = R.styleable.PieChartView_normalize;
    public static final int PIE_REMAINDER_COLOR = R.styleable.PieChartView_remainderColor;
    public static final int PIE_COLORS = R.styleable.PieChartView_colors;
    public static final int PIE_COLOR = R.styleable.PieChartView_color;
    public static final int[] SEGMENT_PROGRESS_VIEW = R.styleable.SegmentProgressView;
    public static final int SEGMENT_BACKGROUND_COLOR = R.styleable.SegmentProgressView_backgroundColor;
    public static final int SEGMENT_PROGRESS_BAR_COLOR = R.styleable.SegmentProgressView_progressBarColor;
    public static final int SEGMENT_IDLE_COLOR = R.styleable.SegmentProgressView_idleColor;
    public static final int SEGMENT_DIVIDER_COLOR = R.styleable.SegmentProgressView_dividerColor;
    public static final int SEGMENT_DIVIDER_ENABLED = R.styleable.SegmentProgressView_dividerEnabled;
    public static final int SEGMENT_DIVIDER_WIDTH = R.styleable.SegmentProgressView_dividerWidth;
    public static final int SEGMENT_CORNER_RADIUS = R.styleable.SegmentProgressView_cornerRadius;
    public static final int[] ToolbarTvMenu = R.styleable.ToolbarTvMenu;
    public static final int ToolbarTvMenu_menu = R.styleable.ToolbarTvMenu_menu;
    // leanback's guided-step theme and its keyline percent, read by the guidance layouts
    public static final int[] GUIDANCE_STYLEABLE = R.styleable.LeanbackGuidedStepTheme;
    public static final int HEIGHT_PERCENT = R.styleable.LeanbackGuidedStepTheme_guidedStepKeyline;
    public static final int[] guidanceStyle = R.styleable.LeanbackGuidedStepTheme;
    public static final int guidanceStyle_heightPercent = R.styleable.LeanbackGuidedStepTheme_guidedStepKeyline;
    public static final int[] VIEWFINDER_VIEW = R.styleable.ViewfinderView;
    public static final int MASK_COLOR = R.styleable.ViewfinderView_viewfinderMaskColor;
    public static final int RESULT_COLOR = R.styleable.ViewfinderView_viewfinderResultColor;
    public static final int LASER_COLOR = R.styleable.ViewfinderView_viewfinderLaserColor;
    public static final int POINT_COLOR = R.styleable.ViewfinderView_viewfinderPointColor;
    public static final int LASER_VISIBLE = R.styleable.ViewfinderView_viewfinderLaserVisible;
	public static final int[] STATE_ATTRS = R.styleable.FingerprintSwirlView;
	public static final int STATE_ATTR = R.styleable.FingerprintSwirlView_swirl_state;
}
