package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the main screen's start-up steps in the order they were registered. A step that returns
 * true waits (it started a dialog or a screen): the sequence stops there, and resume() runs that
 * step again unless setStep moved past it. Once every step has run, each resume() runs again only
 * the steps registered as repeating.
 */
public class StepNavigator
{
	/** One start-up step; true means it waits for a result. */
	public interface StepCallback
	{
		boolean run();
	}

	private final List<StepCallback> steps = new ArrayList<>();
	private final List<Boolean> repeating = new ArrayList<>();
	private int step;

	public void register(StepCallback callback, boolean repeat)
	{
		steps.add(callback);
		repeating.add(repeat);
	}

	public int getStep()
	{
		return step;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public void resume()
	{
		if (step >= steps.size())
		{
			for (int i = 0; i < steps.size(); i++)
			{
				if (repeating.get(i) && steps.get(i).run())
				{
					return;
				}
			}
			return;
		}
		while (step < steps.size())
		{
			if (steps.get(step).run())
			{
				return;
			}
			step++;
		}
	}
}
