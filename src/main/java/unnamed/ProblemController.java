package unnamed;

import com.cyrovik.accessibility_service.model.ScreenInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The self-protection's controller: the problems the user was sent to solve, and the screen groups
 * (such as the system settings) that the protection lets the user open for a while.
 */
public class ProblemController
{
	private static final ProblemController INSTANCE = new ProblemController();

	private final List<Integer> reported = new ArrayList<>();
	private final Map<ScreenInfo.ScreenGroup, Long> openUntil = new EnumMap<>(ScreenInfo.ScreenGroup.class);

	static ProblemController getInstance()
	{
		return INSTANCE;
	}

	/** The user was sent to solve the problem (handled: true) or gave it up. */
	public synchronized void report(ProblemReport problem, boolean handled)
	{
		reported.remove((Integer) problem.id);
		if (handled)
		{
			reported.add(problem.id);
		}
	}

	/** Lets the user into the screens of the group for the given milliseconds. */
	public synchronized void openGroup(long millis, ScreenInfo.ScreenGroup group)
	{
		openUntil.put(group, System.currentTimeMillis() + millis);
	}
}
