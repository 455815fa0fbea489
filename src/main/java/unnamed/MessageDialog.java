package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

/**
 * A TV dialog screen: a title, a message and up to two buttons; the first closes the screen with
 * RESULT_OK, the second with RESULT_CANCELED. Without buttons it only shows the message (a
 * progress).
 */
public class MessageDialog extends GuidedStepSupportFragment
{
	public static MessageDialog newInstance(Bundle args, String title, String message, String button, String cancelButton)
	{
		return withTexts(new MessageDialog(), args, title, message, button, cancelButton);
	}

	static <T extends MessageDialog> T withTexts(T dialog, Bundle args, String title, String message, String button, String cancelButton)
	{
		Bundle bundle = new Bundle(args);
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("button", button);
		bundle.putString("cancelButton", cancelButton);
		dialog.setArguments(bundle);
		return dialog;
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(requireArguments().getString("title"), requireArguments().getString("message"), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		if (requireArguments().getString("button") != null)
		{
			actions.add(new GuidedAction.Builder(getContext()).id(GuidedAction.ACTION_ID_OK).title(requireArguments().getString("button")).build());
		}
		if (requireArguments().getString("cancelButton") != null)
		{
			actions.add(new GuidedAction.Builder(getContext()).id(GuidedAction.ACTION_ID_CANCEL).title(requireArguments().getString("cancelButton")).build());
		}
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == GuidedAction.ACTION_ID_OK)
		{
			requireActivity().setResult(Activity.RESULT_OK, getResult());
		}
		else if (action.getId() == GuidedAction.ACTION_ID_CANCEL)
		{
			requireActivity().setResult(Activity.RESULT_CANCELED);
		}
		else
		{
			return;
		}
		requireActivity().finish();
	}

	/** What the OK answer returns. */
	android.content.Intent getResult()
	{
		return null;
	}
}
