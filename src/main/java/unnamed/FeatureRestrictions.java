package unnamed;

import com.cyrovik.es.CyroVikES;

/**
 * Which features the company's administrator (ES agent) has taken from the user.
 */
public class FeatureRestrictions
{
	public boolean isRestricted(ServiceFeature feature)
	{
		return CyroVikES.isEsMode() && !CyroVikES.isUserControlAllowed();
	}
}
