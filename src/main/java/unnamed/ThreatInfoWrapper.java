package unnamed;

import com.cyrovik.threat.ThreatInfo;

/**
 * A threat of the threat list as the removal code sees it; its id is the threat's path.
 */
public class ThreatInfoWrapper
{
	private final ThreatInfo threat;

	public ThreatInfoWrapper(ThreatInfo threat)
	{
		this.threat = threat;
	}

	public boolean isPackage()
	{
		return threat.isPackage();
	}

	/** Flag 0x20 of CyroVikEngine.getResultFlags: a file of the system. */
	public boolean isSystem()
	{
		return (threat.flag & 0x20) != 0;
	}

	public String getPackageName()
	{
		return threat.pkg;
	}

	public String getThreatId()
	{
		return threat.path;
	}

	public String getFileName()
	{
		return threat.path;
	}

	public String getDescription()
	{
		return threat.threatName;
	}
}
