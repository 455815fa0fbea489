package com.cyrovik;

/**
 * A protection component (firewall, call and SMS filters, URL filter, ...) that the user or the
 * program switches on and off. The control source says who made the last switch.
 */
public interface IComponent
{
	enum ComponentType
	{
		MONITOR, FIREWALL, CALL_FILTER, SMS_FILTER, URL_FILTER, PARENTAL_CONTROL, ANTITHEFT, ANTISPAM, SERVICES
	}

	enum ComponentState
	{
		ENABLED, DISABLED, ERROR
	}

	enum ComponentControlSource
	{
		USER, SYSTEM, ERROR
	}

	/** Who started the enterprise agent. */
	enum ESInitiator
	{
		USER, SYSTEM
	}

	void enable(ComponentControlSource source);

	void disable(ComponentControlSource source);

	boolean isEnabled();
}
