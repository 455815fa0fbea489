package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The pages of the parental control onboarding: position 0 shows them all in a row, position n
 * only page n (as the help of one feature).
 */
public class OnboardingModel
{
	public static final int[][] PAGES = {
			{R.string.pc_onboarding_title_1, R.string.pc_onboarding_text_1},
			{R.string.pc_onboarding_title_2, R.string.pc_onboarding_text_2},
			{R.string.pc_onboarding_title_3, R.string.pc_onboarding_text_3},
	};

	public final int position;

	public OnboardingModel(int position)
	{
		this.position = position;
	}

	public int getPageCount()
	{
		return position == 0 ? PAGES.length : 1;
	}

	public boolean isIndicatorVisible(int position)
	{
		return getPageCount() > 1;
	}

	public View createPageView(Context context, ViewGroup container, int page)
	{
		int[] texts = PAGES[position == 0 ? page : position - 1];
		View view = LayoutInflater.from(context).inflate(R.layout.pc_onboarding_page, container, false);
		((TextView) view.findViewById(R.id.pc_onboarding_title)).setText(texts[0]);
		((TextView) view.findViewById(R.id.pc_onboarding_text)).setText(texts[1]);
		return view;
	}
}
