package unnamed;

import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The real-time file monitor: watches the shared storage's top folder and its download folder,
 * and has each file written or moved there (and each file a client names) checked by the engine
 * while protection is active. A threat is reported as a scan reports it.
 */
public class DeviceMonitor
{
	private final List<FileObserver> observers = new ArrayList<>();

	public synchronized void start()
	{
		stop();
		for (final File dir : new File[] { Environment.getExternalStorageDirectory(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) })
		{
			FileObserver observer = new FileObserver(dir.getPath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO)
			{
				@Override
				public void onEvent(int event, String path)
				{
					if (path != null)
						dispatchEvent(new FileEvent(new File(dir, path), System.currentTimeMillis(), 1));
				}
			};
			observer.startWatching();
			observers.add(observer);
		}
	}

	public synchronized void stop()
	{
		for (FileObserver observer : observers)
			observer.stopWatching();
		observers.clear();
	}

	public void dispatchEvent(final FileEvent event)
	{
		if (!AppComponent.getRoot().getProtectionController().isActive())
			return;
		BackgroundExecutor.execute(() -> {
			if (event.file.isFile())
				AppComponent.getInstance().getScanner().checkFile(event.file.getPath());
		});
	}
}
