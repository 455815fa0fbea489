package unnamed;

import java.util.List;

/**
 * The scan screen, as ScanFragmentPresenter updates it on the main thread.
 */
public interface ScanView extends ScanObserver
{
	void setTotal(int total);

	void setCount(int count);

	void setProgress(long scanned, long bytes);

	void setObjectCount(long count);

	void setPaths(List<String> paths);

	void setPercent(int percent);
}
