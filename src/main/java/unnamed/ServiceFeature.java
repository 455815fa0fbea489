package unnamed;

/**
 * The protection features that a company's policy (ES) may restrict.
 */
public enum ServiceFeature
{
	LOCK, APP_LOCK, APP_BLOCKER
}
