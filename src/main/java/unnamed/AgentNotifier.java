package unnamed;

import com.cyrovik.es.CyroVikES;

/**
 * Tells the enterprise agent of the program's state: the licence was checked (event 1), the agent
 * was activated (event 2). Events 4 to 6 (settings changed) ControlService sends itself.
 */
public class AgentNotifier
{
	public void notifyLicensed()
	{
		CyroVikES.NotifyAgent(1);
	}

	public void notifyActivated()
	{
		CyroVikES.NotifyAgent(2);
	}
}
