package unnamed;

import java.util.concurrent.Callable;

/**
 * A tip whose state the program tests on the device (licence, permissions, ...), not one that
 * the user confirms.
 */
public class SpoonHelperItem extends HelperModel.HelperItem
{
	private final Callable<Boolean> test;

	public SpoonHelperItem(int id, int titleRes, int textRes, Callable<Boolean> test)
	{
		super(id, titleRes, textRes);
		this.test = test;
	}

	@Override
	public boolean needsSpoonTest()
	{
		return true;
	}

	@Override
	public boolean isDone()
	{
		try
		{
			return test.call();
		}
		catch (Exception e)
		{
			DebugLogger.log(e);
			return false;
		}
	}
}
