package common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/** A dialog of the older dialog framework, laid out by its controller, made by its Builder. */
public class BaseAlertDialog extends Dialog
{
	public final DialogController controller = new DialogController(this);

	public BaseAlertDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		controller.install(createExtraView());
	}

	/** A view between the title and the message; none here. */
	protected View createExtraView()
	{
		return null;
	}

	public static class Params
	{
		public Context context;
		public int icon;
		public CharSequence title;
		public CharSequence message;
		public boolean cancelable = true;
		public CharSequence positiveText;
		public DialogInterface.OnClickListener positiveListener;
	}

	public static class Builder
	{
		public final Params params = new Params();

		public Builder(Context context)
		{
			params.context = context;
		}

		public BaseAlertDialog create()
		{
			BaseAlertDialog dialog = new BaseAlertDialog(params.context);
			dialog.controller.icon = params.icon;
			dialog.controller.title = params.title;
			dialog.controller.message = params.message;
			dialog.setCancelable(params.cancelable);
			if (params.positiveText != null)
			{
				dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener, null);
			}
			return dialog;
		}
	}
}
