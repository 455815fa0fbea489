/*
 * Serializable carrier for the fields of an antitheft push message, such as the event, user id,
 * device id, account, text and password. The constructor's userDevice argument is stored as
 * userIMEI and exposed through getUserImei and setUserImei. isProAccount is set only through its
 * setter.
 */
package com.cyrovik.antitheft;

import java.io.Serializable;

public class AntitheftPushMessage implements Serializable
{
	private String isProAccount;
	private String event;
	private String userId;
	private String userIMEI;
	private String userAccount;
	private String text;
	private String passwd;

	public AntitheftPushMessage(String event, String userId, String userDevice, String userAccount, String text, String passwd)
	{
		this.event = event;
		this.userId = userId;
		this.userIMEI = userDevice;
		this.userAccount = userAccount;
		this.text = text;
		this.passwd = passwd;
	}

	/**
	 * Leaves text and passwd null, as they are only set by the longer constructor or the setters.
	 */
	public AntitheftPushMessage(String event, String userId, String userDevice, String userAccount)
	{
		this.event = event;
		this.userId = userId;
		this.userIMEI = userDevice;
		this.userAccount = userAccount;
	}


	public String getEvent()
	{
		return event;
	}

	public String getIsProAccount()
	{
		return isProAccount;
	}

	public String getPasswd()
	{
		return passwd;
	}

	public String getText()
	{
		return text;
	}

	public String getUserAccount()
	{
		return userAccount;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserImei()
	{
		return userIMEI;
	}

	public void setEvent(String event)
	{
		this.event = event;
	}

	public void setIsProAccount(String isProAccount)
	{
		this.isProAccount = isProAccount;
	}

	public void setPasswd(String passwd)
	{
		this.passwd = passwd;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setUserAccount(String userAccount)
	{
		this.userAccount = userAccount;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserImei(String userIMEI)
	{
		this.userIMEI = userIMEI;
	}


}
