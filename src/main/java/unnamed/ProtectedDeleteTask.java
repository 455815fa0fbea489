package unnamed;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;

import java.io.File;

/**
 * Readies a threat file for removal: makes it and its folder writable. False when the file can't
 * be changed.
 */
public class ProtectedDeleteTask extends ActiveTask
{
	public ProtectedDeleteTask(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		super(model, threat);
	}

	public boolean run()
	{
		File file = new File(threat.getFileName());
		File folder = file.getParentFile();
		boolean writable = file.setWritable(true);
		return folder != null && folder.setWritable(true) && writable;
	}
}
