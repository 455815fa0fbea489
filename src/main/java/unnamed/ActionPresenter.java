package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

/**
 * Shows CheckableAction cards in the look of an ActionButton; a focused card takes the focused
 * colours, a disabled one shows dimmed.
 */
public class ActionPresenter extends Presenter
{
	private final ActionButton style;

	public ActionPresenter(ActionButton style)
	{
		this.style = style;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tv_action_card, parent, false);
		view.setLayoutParams(new ViewGroup.LayoutParams(style.width, style.height));
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		ImageView icon = view.findViewById(ScanLayoutIds.card_icon);
		if (style.iconWidth == 0)
		{
			icon.setVisibility(View.GONE);
		}
		else
		{
			icon.getLayoutParams().width = style.iconWidth;
			icon.getLayoutParams().height = style.iconHeight;
		}
		if (style.textStyle != 0)
		{
			((TextView) view.findViewById(ScanLayoutIds.card_title)).setTextAppearance(style.textStyle);
		}
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, Object item)
	{
		final CheckableAction action = (CheckableAction) item;
		final View view = viewHolder.view;
		final Context context = view.getContext();
		final TextView title = view.findViewById(ScanLayoutIds.card_title);
		TextView description = view.findViewById(ScanLayoutIds.card_description);
		title.setText(action.getTitle());
		if (style.iconWidth != 0)
		{
			((ImageView) view.findViewById(ScanLayoutIds.card_icon)).setImageResource(action.getIcon());
		}
		description.setVisibility(action.hasDescription() ? View.VISIBLE : View.GONE);
		description.setText(action.getDescription());
		description.setTextColor(ColorUtils.getColor(context, style.descriptionColor));
		view.setAlpha(action.isEnabled() ? 1f : 0.5f);
		View.OnFocusChangeListener focus = new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				v.setBackgroundColor(ColorUtils.getColor(context, hasFocus ? style.backgroundFocused : style.background));
				int text = action.getColorRes() != 0 ? action.getColorRes() : hasFocus ? style.textColorFocused : style.textColor;
				title.setTextColor(ColorUtils.getColor(context, text));
			}
		};
		view.setOnFocusChangeListener(focus);
		focus.onFocusChange(view, view.hasFocus());
	}

	@Override
	public void onUnbindViewHolder(ViewHolder viewHolder)
	{
		viewHolder.view.setOnFocusChangeListener(null);
	}
}
