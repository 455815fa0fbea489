package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * A question with a yes and a no button, shown as a dialog or in a screen's content. Yes resets
 * the settings, or for the delete question asks the system to remove the package (and answers
 * yes only once it is gone). The answer goes to the activity if it is a DialogResultListener.
 */
public class ResetDialogFragment extends DialogFragment
{
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String YES = "yes";
	private static final String NO = "no";
	private static final String RESET = "reset";
	private static final String PACKAGE = "pkg";
	private static final String REQUEST = "request";

	public static ResetDialogFragment newInstance(Bundle args, String title, String message, String yes, String no)
	{
		ResetDialogFragment fragment = new ResetDialogFragment();
		Bundle bundle = new Bundle(args);
		bundle.putString(TITLE, title);
		bundle.putString(MESSAGE, message);
		bundle.putString(YES, yes);
		bundle.putString(NO, no);
		bundle.putBoolean(RESET, true);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** The settings reset question with its standard texts. */
	public static ResetDialogFragment newInstance()
	{
		Context app = MyContext.getContext();
		return newInstance(new Bundle(), app.getString(R.string.settings_reset_title), app.getString(R.string.settings_reset_question),
				app.getString(StringIds.positiveId), app.getString(StringIds.negativeId));
	}

	/** A question whose yes only reports back. */
	static ResetDialogFragment newQuestion(String title, String message, String yes, String no)
	{
		ResetDialogFragment fragment = newInstance(new Bundle(), title, message, yes, no);
		fragment.getArguments().putBoolean(RESET, false);
		return fragment;
	}

	/** Asks to remove the package; the system's uninstall screen runs with this request code. */
	static ResetDialogFragment newDeleteQuestion(String title, String message, String yes, String no, String pkg, int requestCode)
	{
		ResetDialogFragment fragment = newQuestion(title, message, yes, no);
		fragment.getArguments().putString(PACKAGE, pkg);
		fragment.getArguments().putInt(REQUEST, requestCode);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = requireArguments();
		int theme = args.getInt(ArgumentsProvider.THEME);
		if (theme != 0)
		{
			inflater = inflater.cloneInContext(new ContextThemeWrapper(requireContext(), theme));
		}
		View view = inflater.inflate(LayoutIds.tv_dialog, container, false);
		((TextView) view.findViewById(ScanLayoutIds.tv_dialog_title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(ScanLayoutIds.tv_dialog_message)).setText(args.getString(MESSAGE));
		TextView yes = view.findViewById(ScanLayoutIds.tv_dialog_positive);
		TextView no = view.findViewById(ScanLayoutIds.tv_dialog_negative);
		yes.setText(args.getString(YES));
		no.setText(args.getString(NO));
		yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onYes();
			}
		});
		no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				answer(false);
			}
		});
		yes.requestFocus();
		return view;
	}

	private void onYes()
	{
		Bundle args = requireArguments();
		String pkg = args.getString(PACKAGE);
		if (pkg != null)
		{
			startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)), args.getInt(REQUEST));
			return;
		}
		if (args.getBoolean(RESET))
		{
			RestartCounter.getPrefs(requireContext()).edit().clear().apply();
		}
		answer(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != requireArguments().getInt(REQUEST))
		{
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		try
		{
			requireContext().getPackageManager().getPackageInfo(requireArguments().getString(PACKAGE), 0);
			answer(false);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			answer(true);
		}
	}

	private void answer(boolean accepted)
	{
		if (getShowsDialog())
		{
			dismiss();
		}
		else
		{
			getParentFragmentManager().popBackStack();
		}
		if (getActivity() instanceof DialogResultListener)
		{
			((DialogResultListener) getActivity()).onDialogResult(this, accepted);
		}
	}
}
