package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutIds
{
    public static final int periodSpinner = R.layout.period_spinner;
    public static final int spinnerItem = R.layout.spinner_item;
    public static final int CHART_COMPONENT = R.layout.chart_component;
    public static final int toolbar_tv_menu_item = R.layout.toolbar_tv_menu_item;
}
