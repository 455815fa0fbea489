package unnamed;

import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.quarantine.QInfo;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.util.List;

/**
 * One quarantined file: restore it to its folder (open), delete it, or send it to the lab; a file
 * with several threats shows their names as the secondary action.
 */
public class QuarantineDetailsPresenter implements QuarantineDetailsContract
{
	private QuarantineView view;
	private QInfo info;
	private boolean accessAsked;

	@Override
	public void attachView(QuarantineView view)
	{
		this.view = view;
		onRefresh();
	}

	@Override
	public void onRefresh()
	{
		if (accessAsked)
		{
			accessAsked = false;
			view.requestTreeAccess();
			return;
		}
		List<QInfo> items = QuarantineManager.getItems();
		int position = view.getQrPosition();
		if (position < 0 || position >= items.size())
		{
			view.closeView();
			return;
		}
		info = items.get(position);
		view.showTitle(info.virusName);
		view.showPath(info.oldPath);
		view.showDate(DateFormat.getDateFormat(MyContext.getContext()).format(info.date));
		view.showSize(Formatter.formatShortFileSize(MyContext.getContext(), new File(info.newPath).length()));
		if (info.virusName != null && info.virusName.contains(", "))
			view.showSecondaryAction();
	}

	@Override
	public void onUriSelected(Uri treeUri)
	{
		DebugLogger.log("Quarantine access granted: " + treeUri);
	}

	/** Sends the quarantined file; one that can't be read first asks for access to its folder. */
	@Override
	public void onSendClicked()
	{
		File file = new File(info.newPath);
		if (!file.canRead())
		{
			accessAsked = true;
			view.showGrantAccessDialog(file.getParent());
			return;
		}
		view.showSendDialog(info.newPath, MyContext.getContext().getString(R.string.send_dialog_message, new File(info.oldPath).getName(), info.virusName));
	}

	@Override
	public void onDeleteClicked()
	{
		try
		{
			QuarantineManager.delete(view.getQrPosition());
			view.showDeletedMessage(new File(info.oldPath).getName());
			view.closeView();
		}
		catch (CyroVikException e)
		{
			view.showErrorDialog(e.getMessage());
		}
	}

	/** Restores the file to the folder it came from. */
	@Override
	public void onOpenClicked()
	{
		try
		{
			QuarantineManager.restore(view.getQrPosition());
			view.showRestoredMessage(new File(info.oldPath).getName());
			view.closeView();
		}
		catch (CyroVikException e)
		{
			view.showErrorDialog(e.getMessage());
		}
	}

	@Override
	public void onFirstActionClicked()
	{
		view.showMultipleThreatInfoDialog(info.virusName.replace(", ", "\n"));
	}
}
