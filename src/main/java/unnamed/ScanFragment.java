package unnamed;

import com.cyrovik.antivirus.lib.views.CircleProgressView;

/**
 * The scan screen on TV (ScanTvActivity): the leanback guidance layout, the progress also as a
 * filling circle; Back there is handleBackPressed.
 */
public class ScanFragment extends com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanFragment
{
	public static ScanFragment newInstance()
	{
		return new ScanFragment();
	}

	public void handleBackPressed()
	{
		handleBack();
	}

	@Override
	protected int getLayout()
	{
		return R.layout.fragment_scan_tv;
	}

	@Override
	public void setPercent(int percent)
	{
		super.setPercent(percent);
		CircleProgressView circle = requireView().findViewById(ScanLayoutIds.progressCircle);
		circle.setBackgroundColor(ColorUtils.getColor(requireContext(), R.color.primary));
		circle.fillColor = ColorUtils.getColor(requireContext(), R.color.scan_circle_empty);
		circle.percent = percent;
		circle.invalidate();
	}
}
