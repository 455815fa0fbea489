package com.cyrovik.settings;

import java.io.Serializable;

/**
 * A SIM card that the antitheft knows as the owner's: its subscriber id (IMSI) and card id (ICCID).
 */
public class ImsiInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String imsi;
	public String iccid;

	public ImsiInfo(String imsi, String iccid)
	{
		this.imsi = imsi;
		this.iccid = iccid;
	}
}
