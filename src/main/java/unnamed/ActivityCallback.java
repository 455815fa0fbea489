package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Shows the main card of the main screen: whether the device is protected, and the licence.
 */
public class ActivityCallback extends Presenter
{
	private final MainTvActivity activity;

	public ActivityCallback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tv_main_card, parent, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, Object item)
	{
		View view = viewHolder.view;
		boolean licensed = activity.presenter.isLicensed();
		((TextView) view.findViewById(ScanLayoutIds.card_title)).setText(licensed ? StringIds.main_protected : StringIds.main_not_protected);
		((TextView) view.findViewById(ScanLayoutIds.card_description)).setText(activity.presenter.getLicenseText(view.getContext()));
		((ImageView) view.findViewById(ScanLayoutIds.card_icon)).setImageResource(licensed ? IconRes.ic_protected : IconRes.ic_not_protected);
	}

	@Override
	public void onUnbindViewHolder(ViewHolder viewHolder)
	{
	}
}
