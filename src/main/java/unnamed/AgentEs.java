package unnamed;

import com.cyrovik.IComponent;
import com.cyrovik.es.CyroVikES;

/**
 * Reports the enterprise agent's component to the company's server: started (by the user or the
 * program) and ended.
 */
public final class AgentEs
{
	private static final int COMPONENT = 0;

	private AgentEs()
	{
	}

	public static void start(IComponent.ESInitiator initiator)
	{
		CyroVikES.AddCStart(COMPONENT, initiator.ordinal());
	}

	public static void stop()
	{
		CyroVikES.AddCEnd(COMPONENT);
	}
}
