/*
 * Turns enable and disable requests into calls on NotificationController by sending a broadcast to
 * this receiver. sendAction addresses an explicit intent to this class, with one of two actions
 * and a marker extra. onReceive acts only on intents that carry that marker and then matches the
 * action. Action names and the marker key come from decryptString, which decodes its own byte
 * table lazily and caches the results statically.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;

import unnamed.NotificationController;

public class NotificationReceiver extends BroadcastReceiver
{
	public static void sendAction(boolean isEnable) {
		// Naming the receiver class makes the broadcast explicit, so it is delivered to this
		// receiver alone.
		Intent intent = new Intent(MyContext.getContext(), NotificationReceiver.class);
		intent.setAction(isEnable ? decryptString(0) : decryptString(1));
		intent.putExtra(decryptString(2), true);
		MyContext.getContext().sendBroadcast(intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Intents with no extras, or without the marker key, are dropped before the action is
		// compared.
		if(bundle == null || bundle.containsKey(decryptString(2)) == false)
			return;
		
		if (intent.getAction().equals(decryptString(0))) {
			NotificationController.getInstance().enable();
		} else if (intent.getAction().equals(decryptString(1))) {
			NotificationController.getInstance().disable();
		}
	}

private static byte[] encodedData;

private static SparseArray<String> cachedStrings;

private static String charsetName;

// Decodes the obfuscated string constant with the given index and caches it.
private static String decryptString(int index) {
SparseArray<String> strings = cachedStrings;
if(encodedData == null) {


encodedData = new byte[] {6, 0, 39, 0, 71, 0, -77, -6, -3, -25, -10, -3, -25, -67, -14, -16, -25, -6, -4,
        -3, -67, -3, -4, -25, -6, -11, -6, -16, -14, -25, -6, -4, -3, -67, -32, -25, -14, -31, -25, -83,
        -37, -36, -58, -41, -36, -58, -100, -45, -47, -58, -37, -35, -36, -100, -36, -35, -58, -37, -44,
        -37, -47, -45, -58, -37, -35, -36, -100, -63, -58, -35, -62, -41, -92, -69, -96, -89, -95};
}

if(strings == null) {
strings = new SparseArray<String>();
cachedStrings = strings;
} else {
String value = strings.get(index);
if(value != null)
return value;
}

// The table entry for index n is bytes 2n and 2n+1, read low byte first, giving the offset of the
// record. Seed 149 XORed with those two bytes is the key for that string only.
int offset = (index << 1);
int key;
int bytesCount;
int byteIndex = ((encodedData[offset] & 0x00ff) | ((encodedData[offset + 1] & 0x00ff) << 8));
final int stringKey = 149;
key = (((stringKey ^ encodedData[offset] ^ encodedData[offset + 1]) & 0xff));
// The length byte is widened by a second byte when bit 7 is set: low seven bits plus the next byte
// shifted left by seven.
bytesCount = ((((int)encodedData[byteIndex]) & 0x00ff) ^ key);
if((bytesCount & 0x80) != 0) {
bytesCount = (bytesCount & 0x007f) + ((((((int)encodedData[++byteIndex]) & 0x00ff) ^ key) << 7));
}
byte[] bytes = new byte[bytesCount];
byteIndex++;
for(int i = 0; i < bytes.length; i++, byteIndex++)
{
// The payload is XORed byte by byte with the same key.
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
// The checked encoding exception is thrown on undeclared.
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
