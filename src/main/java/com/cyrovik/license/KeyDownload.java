package com.cyrovik.license;

import android.content.Context;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.LicenseKey;
import unnamed.LicenseRequest;
import unnamed.StringIds;

/**
 * The licence server's requests (its address is the "license_server" setting). Each posts its
 * fields as a form to the server's page for that request and reports to the KeyDownloadManager:
 * the server's answer when it accepts, its refusal or a missing connection otherwise. An answer
 * is not a licence: the licence state changes only through a purchase (LicensePurchase).
 */
public class KeyDownload
{
	private final KeyDownloadManager manager;

	public KeyDownload(KeyDownloadManager manager)
	{
		this.manager = manager;
	}

	public void downloadDemoKey(LicenseRequest request, int keyId)
	{
		post("demo", "device", request.deviceId, "package", request.packageName, "key", String.valueOf(keyId));
	}

	public void applyLicenseKey(LicenseKey key, boolean refresh, boolean renew)
	{
		post("register", "serial", key.getSerial(), "key", getKeyMd5(key.text), "refresh", String.valueOf(refresh), "renew", String.valueOf(renew));
	}

	public void requestSerialKey(String serial, String info)
	{
		post("userinfo", "serial", serial, "info", info);
	}

	public void fetchLicenseKey()
	{
		post("renew", "serial", AppComponent.getInstance().getLicense().getSerial());
	}

	public void purchaseShareware(String serial, String productCode, String userName, String customerCode, boolean subscription)
	{
		post("shareware", "serial", serial, "product", productCode, "user", userName, "customer", customerCode, "subscription", String.valueOf(subscription));
	}

	public void sendCheckByMail(String serial)
	{
		post("check", "serial", serial);
	}

	public void revokeSubscription(String serial, String productCode, String userName)
	{
		post("revoke", "serial", serial, "product", productCode, "user", userName);
	}

	public void firstRequest(String serial, String productCode, String customerCode, boolean subscription)
	{
		post("serial", "serial", serial, "product", productCode, "customer", customerCode, "subscription", String.valueOf(subscription));
	}

	public void prolongShareware(String serial, String key, String userName, String productCode, String customerCode)
	{
		post("prolong", "serial", serial, "key", key, "user", userName, "product", productCode, "customer", customerCode);
	}

	public void prolongSubscription(String serial, String key, String userName, String customerCode, String partnerId, long period)
	{
		post("prolong", "serial", serial, "key", key, "user", userName, "customer", customerCode, "partner", partnerId, "period", String.valueOf(period));
	}

	public void downloadSerialKey(String advertId)
	{
		post("advert", "advert", advertId);
	}

	/** The key's MD5 in hex, as the server knows a key by it. */
	public String getKeyMd5(String key)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)))
			{
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Posts the name/value pairs (null values left out) to the server's page and reports the outcome. */
	private void post(String page, String... fields)
	{
		Context context = MyContext.getContext();
		StringBuilder form = new StringBuilder();
		try
		{
			for (int i = 0; i < fields.length; i += 2)
			{
				if (fields[i + 1] != null)
				{
					form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(new URL(AppSettings.getInstance().getLicenseServer()), page).openConnection();
			try
			{
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK)
				{
					manager.fail(context.getString(StringIds.license_refused, code), code);
					return;
				}
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				try (InputStream in = connection.getInputStream())
				{
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0; )
					{
						answer.write(buffer, 0, n);
					}
				}
				manager.finish(answer.toString("UTF-8"));
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			manager.fail(context.getString(StringIds.license_server_unreachable), -1);
		}
	}
}
