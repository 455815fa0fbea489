package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Whether the program may write the shared storage, where threat files are removed.
 */
public class PermissionTask extends ActiveTask
{
	public PermissionTask(VirusRemoveViewModel model)
	{
		super(model, null);
	}

	public boolean check()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			return Environment.isExternalStorageManager();
		return MyContext.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
