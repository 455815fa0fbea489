/*
 * Starts the protection service when a broadcast reports a connected network. handleReceive logs
 * the event and reads the NetworkInfo extra. When that network is connected, it asks
 * ProtectionManager for the service intent, sets a boolean extra on it and starts the service.
 * Every key and log text comes from decryptString, which decodes strings lazily from one static
 * byte table and caches them in shared static state.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;

import unnamed.BaseReceiver;
import unnamed.ProtectionManager;
import unnamed.Logger;

public class NetworkConnectionReceiver extends BaseReceiver 
{
	@Override
	public void handleReceive(Context context, Intent intent) {
		Logger.debug(decryptString(0));
		boolean isConnectNetwork = false;
		// The first check needs the matching action. The second check below reads the same extra
		// with no action test, so any intent that carries a connected NetworkInfo under that key
		// starts the service, whatever its action.
		if (intent.getAction().equals(decryptString(1))) {
			NetworkInfo networkInfo = intent.getParcelableExtra(decryptString(2));
			if (networkInfo != null && networkInfo.isConnected()) {
				Logger.debug(decryptString(3));
				isConnectNetwork = true;
			}
		}
		
		if (!isConnectNetwork) {
			NetworkInfo networkInfo = intent.getParcelableExtra(decryptString(2));
			if (networkInfo != null && networkInfo.isConnected()) {
				Logger.debug(decryptString(4));
				isConnectNetwork = true;
			}
		}
		
		// Nothing is started unless one of the two checks found a connected network, so disconnect
		// broadcasts only produce log lines.
		if (isConnectNetwork) {
			Intent newIntent = ProtectionManager.getInstance().getServiceIntent(context);
			newIntent.putExtra(decryptString(5), true);
			context.startService(newIntent);
		}
	}

/**
 * Offset table with two bytes per string index, followed by the encoded string records; filled on
 * the first call and kept for the life of the process.
 */
private static byte[] encodedData;

/**
 * Decoded strings by index, so repeat lookups return the cached value instead of decoding again.
 */
private static SparseArray<String> cachedStrings;

private static String charsetName;

// Decodes the obfuscated string constant with the given index and caches it.
private static String decryptString(int index) {
SparseArray<String> strings = cachedStrings;
if(encodedData == null) {


encodedData = new byte[] {12, 0, 48, 0, 78, 0, 90, 0, -118, 0, -60, 0, -77, -34, -11, -28, -25, -1, -30,
        -5, -45, -1, -2, -2, -11, -13, -28, -7, -1, -2, -62, -11, -13, -11, -7, -26, -11, -30, -80, -1,
        -2, -62, -11, -13, -11, -7, -26, -11, -79, -51, -62, -56, -34, -61, -59, -56, -126, -62, -55,
        -40, -126, -37, -59, -54, -59, -126, -1, -8, -19, -8, -23, -13, -17, -28, -19, -30, -21, -23,
        -39, -68, -73, -90, -91, -67, -96, -71, -101, -68, -76, -67, -23, -120, -93, -78, -79, -87, -76,
        -83, -123, -87, -88, -88, -93, -91, -78, -81, -87, -88, -108, -93, -91, -93, -81, -80, -93, -76,
        -26, -87, -88, -108, -93, -91, -93, -81, -80, -93, -26, -81, -75, -123, -87, -88, -88, -93, -91,
        -78, -93, -94, 47, 88, 115, 98, 97, 121, 100, 125, 85, 121, 120, 120, 115, 117, 98, 127, 121,
        120, 68, 115, 117, 115, 127, 96, 115, 100, 54, 85, 121, 120, 120, 115, 117, 98, 127, 96, 127,
        98, 111, 91, 119, 120, 119, 113, 115, 100, 54, 127, 101, 85, 121, 120, 120, 115, 117, 98, 115,
        114, 85, 62, 42, 55, 53, 26, 42, 55, 57, 60, 59, 57, 43, 44};
}

if(strings == null) {
strings = new SparseArray<String>();
cachedStrings = strings;
} else {
String value = strings.get(index);
if(value != null)
return value;
}

// The entry for index n sits at bytes 2n and 2n+1. For index 3 that is bytes 6 and 7, read low
// byte first, which gives the start of that string's record.
int offset = (index << 1);
int key;
int bytesCount;
int byteIndex = ((encodedData[offset] & 0x00ff) | ((encodedData[offset + 1] & 0x00ff) << 8));
final int stringKey = 156;
// Each string gets its own key: the fixed seed XORed with both bytes of its table entry, masked to
// 0..255.
key = (((stringKey ^ encodedData[offset] ^ encodedData[offset + 1]) & 0xff));
bytesCount = ((((int)encodedData[byteIndex]) & 0x00ff) ^ key);
// A decoded length with bit 7 set spans two bytes: its low seven bits plus the next decoded byte
// shifted left by seven. For example, 0x85 followed by 2 gives 5 + 256 = 261.
if((bytesCount & 0x80) != 0) {
bytesCount = (bytesCount & 0x007f) + ((((((int)encodedData[++byteIndex]) & 0x00ff) ^ key) << 7));
}
byte[] bytes = new byte[bytesCount];
byteIndex++;
for(int i = 0; i < bytes.length; i++, byteIndex++)
{
// Each payload byte is XORed with the same per-string key that decoded the length.
bytes[i] = (byte)((int)encodedData[byteIndex] ^ key);
}

if(charsetName == null) {

// The charset name is built once and reused by every later decode.
byte[] utf8 = new byte[]{(byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2d, (byte)0x38};
charsetName = new String(utf8);
}

String value;
try {
value = new String(bytes, charsetName);
} catch (UnsupportedEncodingException e) {
// rethrow lets the checked exception escape undeclared, so callers need no try block.
throw rethrow(e);
}
strings.put(index, value);
String str = value;

return str;
}

// Rethrows a checked exception without declaring it.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
throw (T) thrown;
}
}
