package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedDatePickerAction;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

/**
 * The TV dialog host's date question (types 6 and 7: the start or the end of a period): OK returns
 * the picked day in "date" (milliseconds) and whether it is the end in "end".
 */
public class DateDialogFragments extends MessageDialog
{
	private static final long DATE = 1;

	public static DateDialogFragments newInstance(Bundle args, boolean end)
	{
		android.content.Context context = MyContext.getContext();
		args.putBoolean("end", end);
		return withTexts(new DateDialogFragments(), args, context.getString(end ? R.string.dialog_end_date : R.string.dialog_start_date),
				args.getString("message"), context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedDatePickerAction.Builder(getContext()).id(DATE).date(requireArguments().getLong("date", System.currentTimeMillis())).build());
		super.onCreateActions(actions, savedInstanceState);
	}

	@Override
	Intent getResult()
	{
		long date = ((GuidedDatePickerAction) findActionById(DATE)).getDate();
		return new Intent().putExtra("date", date).putExtra("end", requireArguments().getBoolean("end"));
	}
}
