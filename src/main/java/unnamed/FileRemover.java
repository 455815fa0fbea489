package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.receivers.NotificationReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;

import java.io.File;

/**
 * Deletes threat files or moves them to the quarantine, and drops them from the threat list. Ids
 * are the threats' paths.
 */
public class FileRemover
{
	private final ThreatStore store;
	private Uri quarantineUri;

	public FileRemover(ThreatStore store)
	{
		this.store = store;
	}

	/** A storage folder the user let the program write; forced deletes go through it. */
	public void setQuarantineUri(Uri uri)
	{
		quarantineUri = uri;
	}

	public void removeFile(String id)
	{
		store.remove(id);
		NotificationReceiver.notifyThreat();
	}

	public boolean tryDelete(String id, boolean force)
	{
		ThreatInfo threat = store.find(id);
		File file = new File(id);
		if (!file.delete() && file.exists() && !(force && deleteThroughTree(file)))
			return false;
		if (threat != null)
			StatisticManager.reportThreat(2, threat.threatName, id, null, threat.flag);
		removeFile(id);
		return true;
	}

	public boolean tryQuarantine(String id, boolean force)
	{
		ThreatInfo threat = store.find(id);
		if (threat == null)
			return false;
		if (force)
			new File(id).setWritable(true);
		try
		{
			QuarantineManager.moveToQuarantine(threat);
		}
		catch (CyroVikException e)
		{
			DebugLogger.log(e.getMessage());
			return false;
		}
		StatisticManager.reportThreat(4, threat.threatName, id, null, threat.flag);
		removeFile(id);
		return true;
	}

	/** Deletes the file as a document of the granted folder, when it lies in that folder. */
	private boolean deleteThroughTree(File file)
	{
		if (quarantineUri == null)
			return false;
		String treeId = DocumentsContract.getTreeDocumentId(quarantineUri);
		String folder = treeId.substring(treeId.indexOf(':') + 1);
		int at = file.getPath().indexOf("/" + folder + "/");
		if (folder.isEmpty() || at < 0)
			return false;
		String documentId = treeId + file.getPath().substring(at + folder.length() + 1);
		try
		{
			return DocumentsContract.deleteDocument(MyContext.getContext().getContentResolver(),
					DocumentsContract.buildDocumentUriUsingTree(quarantineUri, documentId));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
