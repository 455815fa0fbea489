/*
 * Watches URLs reported from browsers, decides locally where it can, sends unknown hosts to a
 * cloud lookup, and routes verdicts back to whoever reported the URL. start brings up CloudClient.
 * Only if both its init and run calls return 0 does it register a network receiver and create a
 * CloudSession shared by ScanTask and UrlNotifier; stop tears these down. The post methods pack a
 * URL and its TypeBrowser into a Message for a main-looper Handler, which dispatches checks,
 * results and blocks by message code. Bundle keys and log texts come from three separately cached
 * decode tables.
 */
package com.cyrovik.cloudchecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.cloudclient.CloudClient;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;

import unnamed.UrlNotifier;
import unnamed.CloudSession;
import unnamed.CheckerService;
import unnamed.ScanTask;
import unnamed.FeatureFlags;
import unnamed.UrlScanner;
import unnamed.Logger;

public class BrowserObserver {
	/**
	 * Identifies who reported a URL. Any oldType other than -1 sends results to ScanTask under
	 * that type; -1 sends them to UrlNotifier with newType as the package name.
	 */
	public static class TypeBrowser implements Serializable {
		public TypeBrowser(int oldType, String newType) {
			this.oldType = oldType;
			this.newType = newType;
		}
		
		public int oldType = -1;
		public String newType;
		
		public String getPackageName() {
			return newType;
		}
	}
	
	public CloudSession cloudSession;
	public ScanTask scanTask;
	public UrlNotifier urlNotifier;

	/**
	 * Held by a soft reference, so once the referent is cleared, getInstance builds a fresh
	 * observer with started false and no session.
	 */
	public static volatile SoftReference<BrowserObserver> instance;
	public static BrowserObserver getInstance() {
		if(instance == null || instance.get() == null)
			instance = new SoftReference<BrowserObserver>(new BrowserObserver());
		
		return instance.get();
	}
	
	/**
	 * Guards start and stop against repeated calls; the handler also drops result and block
	 * messages while this is false.
	 */
	public boolean started = false;
	public void start() {
		if (started == true)
			return;
		
		// The scanner is created before the cloud client initialises, so triggerScan and checkUrl
		// still have a scanner when start fails.
		scanner = new UrlScanner();

		String licenseInfo = FeatureFlags.getInstance().getLicenseInfo();
		// Zero means success for both initialize and runCloudClient. Any other value is appended
		// to the logged error and started stays false, so a later start call tries again.
		int result = CloudClient.initialize(MyContext.getContext(), licenseInfo);
		if (result == 0) {
			result = CloudClient.runCloudClient();
			if (result == 0) {
				started = true;
				registerNetworkReceiver();

				cloudSession = new CloudSession();
				cloudSession.start();
								
				// The session is started before ScanTask and UrlNotifier are built on it, and both
				// share that single instance.
				scanTask = new ScanTask(cloudSession);
				urlNotifier = new UrlNotifier(cloudSession);
			
				scanTask.start();			
			} else {
                Logger.error(decryptString(6) + result);
            }			
		} else {
            Logger.error(decryptString(7) + result);
        }
	}

	public void stop() {
		if (started == false)
			return;

		// Clearing the flag first makes the handler ignore results still queued while teardown
		// runs.
		started = false;

		// Teardown reverses start: task, then session, then cloud client.
		scanTask.stop();
		cloudSession.stop();
		CloudClient.stopCloudClient();
		
		// The field is nulled after unregistering, so a later start registers a new receiver.
		if (networkReceiver != null) {
			MyContext.getContext().unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
	
	public void triggerScan() {
		if(scanner != null)
			scanner.trigger();
	}
			
	public UrlScanner scanner = null;
	public BroadcastReceiver networkReceiver = null;
	
	public final void registerNetworkReceiver() {
		// The null check stops a second registration of the receiver.
		if(networkReceiver == null)
		{
			IntentFilter intentFilter = new IntentFilter(decryptString(5));
			networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(decryptReceiverString(0));
					// Only connect events are forwarded to CloudClient; other network broadcasts
					// are ignored.
					if (networkInfo.isConnected()) {
						CloudClient.onEnableNetwork();
					}
				}
			};
			MyContext.getContext().registerReceiver(networkReceiver, intentFilter);
		}
	}
	
	/**
	 * Bound to the main looper, so checks and result and block deliveries all run on the main
	 * thread, in the order they were posted.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			String url = msg.getData().getString(decryptHandlerString(0));
			// A message without a URL is dropped before any routing, whatever its code.
			if (url == null)
				return;

			int oldType = msg.getData().getInt(decryptHandlerString(1));
			String newType = msg.getData().getString(decryptHandlerString(2));
			TypeBrowser typeBrowser = new TypeBrowser(oldType,newType);
			
			switch(msg.what) {
				// Code 0 comes from postCheck, 1 from postChange and 2 from postBlock. Code 0 is
				// handled even when stopped, because checkUrl starts CheckerService itself.
				case 0:
					checkUrl(url, typeBrowser);
					break;
					
				case 1: {
					if (started == false)
						break;

					int res = msg.getData().getInt(decryptHandlerString(3));
					// Routing follows TypeBrowser: oldType -1 means the URL arrived with a package
					// name, so UrlNotifier reports it.
					if (oldType != -1)
						scanTask.notifyResult(url, res, oldType);
					else
						urlNotifier.notifyResult(url, res, newType);
				}
					break;
				
				case 2:
					if (started == false)
						break;

					if (oldType != -1)
						scanTask.notifyBlocked(url, oldType);
					else
						urlNotifier.notifyBlocked(url, newType);
					
					break;
			}
		}    	
	};
		
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * checkUrl passes -2 for a rule block and -1 for a local blacklist verdict; other callers may
	 * pass other codes. The white list is cleared before the result is queued.
	 */
	public void postChange(String url, int res, TypeBrowser typeBrowser) {
		urlAnalyzer.clearWhiteList();
		
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString(decryptString(0), url);
		data.putString(decryptString(1), typeBrowser.newType);
		data.putInt(decryptString(2), typeBrowser.oldType);
		data.putInt(decryptString(3), res);
		msg.setData(data);
		// Code 1 selects result delivery in handleMessage.
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	public void postBlock(String url, TypeBrowser typeBrowser) {
		// Like postChange, this clears the white list before queuing; the block message carries no
		// result code.
		urlAnalyzer.clearWhiteList();
		
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString(decryptString(0), url);
		data.putString(decryptString(1), typeBrowser.newType);
		data.putInt(decryptString(2), typeBrowser.oldType);
		msg.setData(data);
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	/**
	 * Unlike postChange and postBlock, this leaves the white list intact and sets no result code.
	 */
	public void postCheck(String url, TypeBrowser typeBrowser) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString(decryptString(0), url);
		data.putString(decryptString(1), typeBrowser.newType);
		data.putInt(decryptString(2), typeBrowser.oldType);
		msg.setData(data);
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	public URLAnalyzer urlAnalyzer = new URLAnalyzer();
	/**
	 * Decides in a fixed order. Excluded URLs end silently, and rule blocks report -2. Otherwise
	 * analyze gives a verdict: white and error stop here, black reports -1, and anything else is
	 * looked up by the scanner using only the host from getHost.
	 */
	public final void checkUrl(String url, TypeBrowser typeBrowser) {
		if(urlAnalyzer.isExcluded(url))
			return;
			
		if(urlAnalyzer.isBlockedByRule(url)) {			
			postChange(url, -2, typeBrowser);
		} else {
			URLAnalyzer.RES linkVerdict = urlAnalyzer.analyze(url);		
			if (linkVerdict == URLAnalyzer.RES.IS_WHITE || linkVerdict == URLAnalyzer.RES.ERROR) {
				return;
			}
			else if (linkVerdict == URLAnalyzer.RES.IS_BLACK) {
				postChange(url, -1, typeBrowser);
			} else {				
				String host = urlAnalyzer.getHost(url);
				// A lookup while stopped first asks CheckerService to start; the host still goes
				// to the scanner right away.
				if (started == false)
					CheckerService.ensureStarted();

				Logger.debug(decryptString(4) + host);
				scanner.check(host, typeBrowser);
			}
		}
	}

private static byte[] encodedData;

private static SparseArray<String> cachedStrings;

private static String charsetName;

// Decodes the obfuscated string constant with the given index and caches it.
private static String decryptString(int index) {
SparseArray<String> strings = cachedStrings;
if(encodedData == null) {


encodedData = new byte[] {16, 0, 20, 0, 28, 0, 36, 0, 45, 0, 56, 0, 93, 0, 117, 0, -50, -104, -65, -95,
        -50, -103, -88, -86, -94, -88, -82, -84, -58, -125, -77, -82, -74, -78, -92, -77, -15, -70,
        -104, -115, -100, -98, -106, -117, -128, -6, -77, -104, -107, -109, -101, -48, -123, -126, -100,
        -48, -63, -124, -117, -127, -105, -118, -116, -127, -53, -117, -128, -111, -53, -122, -118,
        -117, -117, -53, -90, -86, -85, -85, -96, -90, -79, -84, -77, -84, -79, -68, -70, -90, -83, -92,
        -85, -94, -96, -105, -14, -11, -18, -61, -20, -17, -11, -28, -61, -20, -23, -27, -18, -12, -96,
        -27, -14, -14, -17, -14, -96, -67, -96, -80, -63, -58, -63, -36, -21, -60, -57, -35, -52, -21,
        -60, -63, -51, -58, -36, -120, -51, -38, -38, -57, -38, -120, -107, -120};
}

if(strings == null) {
strings = new SparseArray<String>();
cachedStrings = strings;
} else {
String value = strings.get(index);
if(value != null)
return value;
}

// Index n reads its record offset from bytes 2n and 2n+1, low byte first. Seed 221 differs from
// the handler and receiver tables, so an index is meaningful only within its own table.
int offset = (index << 1);
int key;
int bytesCount;
int byteIndex = ((encodedData[offset] & 0x00ff) | ((encodedData[offset + 1] & 0x00ff) << 8));
final int stringKey = 221;
key = (((stringKey ^ encodedData[offset] ^ encodedData[offset + 1]) & 0xff));
bytesCount = ((((int)encodedData[byteIndex]) & 0x00ff) ^ key);
if((bytesCount & 0x80) != 0) {
// A length byte with bit 7 set takes seven more bits from the next decoded byte.
bytesCount = (bytesCount & 0x007f) + ((((((int)encodedData[++byteIndex]) & 0x00ff) ^ key) << 7));
}
byte[] bytes = new byte[bytesCount];
byteIndex++;
for(int i = 0; i < bytes.length; i++, byteIndex++)
{
bytes[i] = (byte)((int)encodedData[byteIndex] ^ key);
}

if(charsetName == null) {

byte[] utf8 = new byte[]{(byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2d, (byte)0x38};
charsetName = new String(utf8);
}

String value;
try {
value = new String(bytes, charsetName);
} catch (UnsupportedEncodingException e) {
throw rethrow(e);
}
strings.put(index, value);
String str = value;

return str;
}

private static byte[] handlerEncodedData;

private static SparseArray<String> handlerCachedStrings;

private static String handlerCharsetName;

// Decodes the obfuscated string constants used by the message handler.
private static String decryptHandlerString(int index) {
SparseArray<String> strings = handlerCachedStrings;
if(handlerEncodedData == null) {
handlerEncodedData = new byte[] {8, 0, 12, 0, 20, 0, 28, 0, -113, -39, -2, -32, -113, -54, -6, -25, -1, -5, -19,
        -6, -105, -64, -15, -13, -5, -15, -9, -11, -112, -37, -7, -20, -3, -1, -9, -22, -31};
}

if(strings == null) {
strings = new SparseArray<String>();
handlerCachedStrings = strings;
} else {
String value = strings.get(index);
if(value != null)
return value;
}

int offset = (index << 1);
int key;
int bytesCount;
int byteIndex = ((handlerEncodedData[offset] & 0x00ff) | ((handlerEncodedData[offset + 1] & 0x00ff) << 8));
// Seed 132 and a separate cache keep the handler's keys independent of decryptString's indexes.
final int stringKey = 132;
key = (((stringKey ^ handlerEncodedData[offset] ^ handlerEncodedData[offset + 1]) & 0xff));
bytesCount = ((((int)handlerEncodedData[byteIndex]) & 0x00ff) ^ key);
if((bytesCount & 0x80) != 0) {
bytesCount = (bytesCount & 0x007f) + ((((((int)handlerEncodedData[++byteIndex]) & 0x00ff) ^ key) << 7));
}
byte[] bytes = new byte[bytesCount];
byteIndex++;
for(int i = 0; i < bytes.length; i++, byteIndex++)
{
bytes[i] = (byte)((int)handlerEncodedData[byteIndex] ^ key);
}

if(handlerCharsetName == null) {
byte[] utf8 = new byte[]{(byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2d, (byte)0x38};
handlerCharsetName = new String(utf8);
}

String value;
try {
value = new String(bytes, handlerCharsetName);
} catch (UnsupportedEncodingException e) {
throw rethrow(e);
}
strings.put(index, value);
return value;
}

private static byte[] receiverEncodedData;

private static SparseArray<String> receiverCachedStrings;

private static String receiverCharsetName;

// Decodes the obfuscated string constants used by the network receiver.
private static String decryptReceiverString(int index) {
SparseArray<String> strings = receiverCachedStrings;
if(receiverEncodedData == null) {
receiverEncodedData = new byte[] {2, 0, 102, 3, 8, 25, 26, 2, 31, 6, 36, 3, 11, 2};
}

if(strings == null) {
strings = new SparseArray<String>();
receiverCachedStrings = strings;
} else {
String value = strings.get(index);
if(value != null)
return value;
}

int offset = (index << 1);
int key;
int bytesCount;
int byteIndex = ((receiverEncodedData[offset] & 0x00ff) | ((receiverEncodedData[offset + 1] & 0x00ff) << 8));
// Seed 111 with its own table and cache; the decode steps match the other two methods.
final int stringKey = 111;
key = (((stringKey ^ receiverEncodedData[offset] ^ receiverEncodedData[offset + 1]) & 0xff));
bytesCount = ((((int)receiverEncodedData[byteIndex]) & 0x00ff) ^ key);
if((bytesCount & 0x80) != 0) {
bytesCount = (bytesCount & 0x007f) + ((((((int)receiverEncodedData[++byteIndex]) & 0x00ff) ^ key) << 7));
}
byte[] bytes = new byte[bytesCount];
byteIndex++;
for(int i = 0; i < bytes.length; i++, byteIndex++)
{
bytes[i] = (byte)((int)receiverEncodedData[byteIndex] ^ key);
}

if(receiverCharsetName == null) {
byte[] utf8 = new byte[]{(byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2d, (byte)0x38};
receiverCharsetName = new String(utf8);
}

String value;
try {
value = new String(bytes, receiverCharsetName);
} catch (UnsupportedEncodingException e) {
throw rethrow(e);
}
strings.put(index, value);
return value;
}

// Rethrows a checked exception without declaring it.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
// The unchecked cast lets a checked exception propagate from methods that do not declare it.
throw (T) thrown;
}
}
