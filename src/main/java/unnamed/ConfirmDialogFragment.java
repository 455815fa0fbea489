package unnamed;

/**
 * The confirm dialog of the antitheft and backup settings: a ConfirmDialog with their listener
 * types.
 */
public class ConfirmDialogFragment extends ConfirmDialog
{
	public interface Callback
	{
		void onConfirmationResult(ConfirmDialogFragment dialog, boolean confirmed);
	}

	public interface Listener
	{
		void onImportConfirmed(boolean confirmed);
	}

	private Callback callback;
	private Listener importListener;

	public static ConfirmDialogFragment newInstance(int titleRes, int textRes)
	{
		return withArguments(new ConfirmDialogFragment(), titleRes, textRes);
	}

	public static ConfirmDialogFragment create(int titleRes, int textRes)
	{
		return newInstance(titleRes, textRes);
	}

	public void setListener(Callback callback)
	{
		this.callback = callback;
	}

	public void setListener(Listener listener)
	{
		this.importListener = listener;
	}

	@Override
	protected void deliver(boolean confirmed)
	{
		super.deliver(confirmed);
		if (callback != null)
		{
			callback.onConfirmationResult(this, confirmed);
		}
		if (importListener != null)
		{
			importListener.onImportConfirmed(confirmed);
		}
	}
}
