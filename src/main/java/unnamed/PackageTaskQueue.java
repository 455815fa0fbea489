package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The package checks that wait: the open check requests (PendingTask) and the packages queued for
 * them (PackageTask). No part of this program opens a request (a company's agent would), so no
 * package is queued here.
 */
public class PackageTaskQueue
{
	private final List<PendingTask> requests = new ArrayList<>();
	private final List<PackageTask> tasks = new ArrayList<>();

	/** The open request of this kind and state, or null. */
	public synchronized PendingTask pollTask(int kind, int state)
	{
		for (PendingTask request : requests)
			if (request.kind == kind && request.state == state)
				return request;
		return null;
	}

	public synchronized boolean contains(int id, String packageName)
	{
		for (PackageTask task : tasks)
			if (task.id == id && task.packageName.equals(packageName))
				return true;
		return false;
	}

	public synchronized void enqueue(PackageTask task)
	{
		tasks.add(task);
	}
}
