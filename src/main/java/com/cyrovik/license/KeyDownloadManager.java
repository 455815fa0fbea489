/*
 * Turns each public request method into a stored state plus the parameters that state needs, then
 * calls startTask so the Runnable built in the constructor can dispatch on state to the matching
 * KeyDownload call. Parameters live in shared fields rather than being passed along. A request
 * therefore sees whatever values earlier requests left in the fields it does not set itself. One
 * KeyDownload helper is created per manager and is given this manager.
 */
package com.cyrovik.license;

import unnamed.DebugLogger;
import unnamed.DownloadTask;
import unnamed.LicenseKey;
import unnamed.LicenseRequest;

public class KeyDownloadManager extends DownloadTask
{
	/**
	 * Defaults to DEMO, so if the task runs before any request method, it takes the demo branch
	 * and, with key still null, only logs.
	 */
	public KeyDownloadState state = KeyDownloadState.DEMO;
	public KeyDownload keyDownload = null;

	public LicenseRequest key = null;
	public LicenseKey license = null;
	public String userInfo = null;
	/**
	 * -1 marks that no demo key id has been supplied yet; the value is passed through as given.
	 */
	public int keyId = -1;

	public String serialNumber = null;
	public String userName = null;
	public String customerCode = null;
	public String productCode = null;
	public String partnerId = null;
	public String advertId = null;
	public String sharewareKey = null;
	/**
	 * Read only by the subscription prolongation branch, and stays 0 until
	 * requestSubscriptionProlongation sets it.
	 */
	public long period = 0;

	public boolean needRefresh = false;

	public enum KeyDownloadState
	{
		DEMO,
		LICENSE,
		GET_USER_INFO,
		RENEW,
		SHAREWARE_GET,
		SHAREWARE_CHECK,
		LICENSE_SERIAL_GET,
		SHAREWARE_PROLONGATION,
		GET_ADVERT,
		SHAREWARE_SUBSCRIPTION_GET,
		SUBSCRIPTION_LICENSE_SERIAL_GET,
		SHAREWARE_SUBSCRIPTION_PROLONGATION,
		SHAREWARE_SUBSCRIPTION_EXPIRED_OR_REVOKED
	}

	public KeyDownloadManager()
	{
		// Built before the task so every branch of the Runnable can call it; the helper receives
		// this manager.
		keyDownload = new KeyDownload(this);
		// Performs the request selected by the current state; missing parameters are only logged
		task = new Runnable()
		{

			@Override
			public void run()
			{
			    switch (state)
				{
				case DEMO:
					if (key != null)
						keyDownload.downloadDemoKey(key, keyId);
					else
					{
						DebugLogger.log("CyroVik_237");
					}
					break;
				case LICENSE:
					if (license != null)
						keyDownload.applyLicenseKey(license, needRefresh, false);
					else
					{
						DebugLogger.log("CyroVik_238");
					}
					break;
				case GET_USER_INFO:
					// Needs a license stored by an earlier requestLicense call, since
					// requestUserInfo sets only userInfo; the serial is read from that stored
					// license.
					if (userInfo != null && license != null)
					{
						keyDownload.requestSerialKey(license.getSerial(), userInfo);
					}
					else
					{
						DebugLogger.log("CyroVik_239 " + license + ", " + userInfo);
					}
					break;
				case RENEW:
					// Reads none of this manager's fields, so requestRenew only has to switch the
					// state.
					keyDownload.fetchLicenseKey();
                    break;
				case SHAREWARE_GET:
				case SHAREWARE_SUBSCRIPTION_GET:
					if (serialNumber != null && userName != null && productCode != null)
					{
						// The shared branch passes which of its two states it came from as the
						// final flag; customerCode is not null-checked and may be forwarded as
						// null.
						keyDownload.purchaseShareware(serialNumber, productCode, userName, customerCode, state == KeyDownloadState.SHAREWARE_SUBSCRIPTION_GET);
					}
					else
					{
						DebugLogger.log("CyroVik_240 " + serialNumber + ", " + userName + ", " + productCode);
					}
					break;
				case SHAREWARE_CHECK:
					if (serialNumber != null)
					{
						keyDownload.sendCheckByMail(serialNumber);
					}
					else
					{
						DebugLogger.log("CyroVik_242 " + serialNumber);
					}
					break;
				case SHAREWARE_SUBSCRIPTION_EXPIRED_OR_REVOKED:
					if (serialNumber != null && userName != null && productCode != null)
					{
						keyDownload.revokeSubscription(serialNumber, productCode, userName);
					}
					else
					{
						DebugLogger.log("CyroVik_241 " + serialNumber + ", " + userName + ", " + productCode);
					}
					break;
				case LICENSE_SERIAL_GET:
				case SUBSCRIPTION_LICENSE_SERIAL_GET:
					if (serialNumber != null && productCode != null)
					{
						// The flag is true only for SUBSCRIPTION_LICENSE_SERIAL_GET, and
						// customerCode may be null here too.
						keyDownload.firstRequest(serialNumber, productCode, customerCode, state == KeyDownloadState.SUBSCRIPTION_LICENSE_SERIAL_GET);
					}
					else
					{
						DebugLogger.log("CyroVik_243 " + serialNumber + ", " + productCode);
					}
					break;
				case SHAREWARE_PROLONGATION:
					if (serialNumber != null && userName != null && productCode != null && sharewareKey != null)
					{
						keyDownload.prolongShareware(serialNumber, sharewareKey, userName, productCode, customerCode);
					}
					else
					{
						DebugLogger.log("CyroVik_241 " + serialNumber + ", " + userName + ", " + productCode + ", " + sharewareKey);
					}
					break;
				case SHAREWARE_SUBSCRIPTION_PROLONGATION:
					// Unlike plain prolongation, productCode is not required; customerCode,
					// partnerId and period are forwarded unchecked.
					if (serialNumber != null && userName != null && sharewareKey != null)
					{
						keyDownload.prolongSubscription(serialNumber, sharewareKey, userName, customerCode, partnerId, period);
					}
					else
					{
						DebugLogger.log("CyroVik_241 " + serialNumber + ", " + userName + ", " + sharewareKey);
					}
					break;
				case GET_ADVERT:
					// A null advertId skips the call without logging, unlike every other branch.
					if (advertId != null)
					{
						keyDownload.downloadSerialKey(advertId);
					}
				}
			}
		};
	}

	public void requestDemoKey(LicenseRequest key, int keyId)
	{
		state = KeyDownloadState.DEMO;
		this.key = key;
		this.keyId = keyId;
		startTask();
	}

    public void requestAdvert(String advertId)
    {
        state = KeyDownloadState.GET_ADVERT;
        this.advertId = advertId;
        startTask();
    }

	public void requestSharewareKey(String serialNumber, String productCode, String userName, String customerCode, boolean isSubscription)
	{
		state = isSubscription ? KeyDownloadState.SHAREWARE_SUBSCRIPTION_GET
							   : KeyDownloadState.SHAREWARE_GET;
		this.serialNumber = serialNumber;
		this.userName  = userName;
		this.productCode = productCode;
		this.customerCode = customerCode;
		startTask();
	}

	/**
	 * Sets only serial, product and customer code, which fits states such as LICENSE_SERIAL_GET;
	 * userName and sharewareKey keep values from earlier calls, so a state whose branch reads them
	 * depends on their having been set before.
	 */
	public void requestWithState(String serialNumber, String productCode, String customerCode, KeyDownloadState state)
	{
		this.state = state;
		this.serialNumber = serialNumber;
		this.productCode = productCode;
		this.customerCode = customerCode;
		startTask();
	}

	public void requestSharewareProlongation(String serialNumber, String sharewareKey, String userName, String productCode, String customerCode)
	{
		state = KeyDownloadState.SHAREWARE_PROLONGATION;
		this.serialNumber = serialNumber;
		this.userName  = userName;
		this.productCode = productCode;
		this.customerCode = customerCode;
		this.sharewareKey = sharewareKey;
		startTask();
	}

	public String transformKey(String key)
	{
		// Delegates to KeyDownload and neither changes state nor starts the task.
		return keyDownload.getKeyMd5(key);
	}

	public void requestLicense(LicenseKey license, boolean needRefresh)
	{
		state = KeyDownloadState.LICENSE;
		this.license = license;
		this.needRefresh = needRefresh;
		startTask();
	}

	public void requestSubscriptionExpired(String serialNumber, String userName, String productCode)
	{
		state = KeyDownloadState.SHAREWARE_SUBSCRIPTION_EXPIRED_OR_REVOKED;
		this.serialNumber = serialNumber;
		this.productCode = productCode;
		this.userName = userName;
		startTask();
	}

	public void requestRenew()
	{
		state = KeyDownloadState.RENEW;
		startTask();
	}

	/**
	 * Leaves license untouched, so a non-null license must already be stored by requestLicense, or
	 * the task only logs.
	 */
	public void requestUserInfo(String info)
	{
		state = KeyDownloadState.GET_USER_INFO;
		this.userInfo = info;
		startTask();
	}

	public void requestSubscriptionProlongation(String serialNumber, String sharewareKey, String userName, String customerCode, String partnerId, long period)
	{
		state = KeyDownloadState.SHAREWARE_SUBSCRIPTION_PROLONGATION;
		this.serialNumber = serialNumber;
		this.userName = userName;
		this.partnerId = partnerId;
		this.period = period;
		this.customerCode = customerCode;
		this.sharewareKey = sharewareKey;
		startTask();
	}
}
