/*
 * Removes a friend through the server while showing a progress dialog, then hands the same friend
 * back to the caller. The boolean given to createIntent travels as an extra and, read into
 * deleteOnServer, picks between deleteFriend and removeFriend on a ServerConnectManager that is
 * returned as the task. onServerResult ignores the response text, puts the friend in a result
 * intent with RESULT_OK and finishes.
 */
package com.cyrovik.ui.antitheft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.serverconnect.ServerConnectManager;

import unnamed.ServerTask;
import unnamed.StringRes;
import unnamed.LockSettingsManager;
import unnamed.BaseServerActivity;

public class AntitheftDeleteFriendOnServerActivity extends BaseServerActivity {

	public ContactInfo friend;
	public String account;
	/**
	 * getBoolean yields false when the key is missing, and without extras the field keeps its
	 * default false; either way removeFriend is chosen.
	 */
	public boolean deleteOnServer;

	public static Intent createIntent(Context context, ContactInfo friend, String account, boolean isFriend) {
		Intent intent = new Intent(context, AntitheftDeleteFriendOnServerActivity.class);
		intent.putExtra(decodeString(0), friend);
		intent.putExtra(decodeString(1), account);
		// The isFriend parameter becomes deleteOnServer on the receiving side.
		intent.putExtra(decodeString(2), isFriend);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			friend = (ContactInfo) getIntent().getExtras().getSerializable(decodeString(0));
			account = getIntent().getExtras().getString(decodeString(1));
			deleteOnServer = getIntent().getExtras().getBoolean(decodeString(2));
		}
		// Covers both a missing bundle and a bundle without the account key.
		if (account == null) {
			account = LockSettingsManager.getInstance().getAccountName();
		}
	}

	@Override
	public void onServerResult(final String response) {
		Intent friendData = new Intent();
		// Key 3 is used only for the result; the friend returned is the one read in onCreate, not
		// anything parsed from response.
		friendData.putExtra(decodeString(3), friend);
		setResult(RESULT_OK, friendData);
		finish();
	}

	@Override
	public ServerTask createServerTask() {
		ServerConnectManager serverConnect = new ServerConnectManager(getServerConfig(), this);
		// Both calls receive the account and the whole ContactInfo, which may be null if the extra
		// was absent.
		if (deleteOnServer) {
			serverConnect.deleteFriend(this.account, friend);
		} else {
			serverConnect.removeFriend(this.account, friend);
		}
		return serverConnect;
	}

	@Override
	public DownloadDialog.DialogData createDialogData() {
		return new DownloadDialog.DialogData(getString(StringRes.antitheft_progress_delete_title), getString(StringRes.virus_send_progress_dialog_message));
	}

	private static String charsetName;

	private static byte[] encodedData;

	private static SparseArray<String> decodedCache;

	// Decodes and caches an entry of the encoded string table.
	private static String decodeString(int index) {
		try {
			if (encodedData == null) {
				// Indices 0 to 3 are the ones this class requests.
				byte buffer[] = new byte[57];
				buffer[0] = (byte)8;
				buffer[1] = (byte)0;
				buffer[2] = (byte)23;
				buffer[3] = (byte)0;
				buffer[4] = (byte)29;
				buffer[5] = (byte)0;
				buffer[6] = (byte)45;
				buffer[7] = (byte)0;
				buffer[8] = (byte)218;
				buffer[9] = (byte)154;
				buffer[10] = (byte)177;
				buffer[11] = (byte)163;
				buffer[12] = (byte)151;
				buffer[13] = (byte)187;
				buffer[14] = (byte)186;
				buffer[15] = (byte)160;
				buffer[16] = (byte)181;
				buffer[17] = (byte)183;
				buffer[18] = (byte)160;
				buffer[19] = (byte)157;
				buffer[20] = (byte)186;
				buffer[21] = (byte)178;
				buffer[22] = (byte)187;
				buffer[23] = (byte)206;
				buffer[24] = (byte)142;
				buffer[25] = (byte)166;
				buffer[26] = (byte)170;
				buffer[27] = (byte)162;
				buffer[28] = (byte)167;
				buffer[29] = (byte)206;
				buffer[30] = (byte)168;
				buffer[31] = (byte)178;
				buffer[32] = (byte)140;
				buffer[33] = (byte)160;
				buffer[34] = (byte)175;
				buffer[35] = (byte)160;
				buffer[36] = (byte)166;
				buffer[37] = (byte)164;
				buffer[38] = (byte)165;
				buffer[39] = (byte)135;
				buffer[40] = (byte)179;
				buffer[41] = (byte)168;
				buffer[42] = (byte)164;
				buffer[43] = (byte)175;
				buffer[44] = (byte)165;
				buffer[45] = (byte)250;
				buffer[46] = (byte)178;
				buffer[47] = (byte)158;
				buffer[48] = (byte)159;
				buffer[49] = (byte)133;
				buffer[50] = (byte)144;
				buffer[51] = (byte)146;
				buffer[52] = (byte)133;
				buffer[53] = (byte)184;
				buffer[54] = (byte)159;
				buffer[55] = (byte)151;
				buffer[56] = (byte)158;
				if (encodedData == null) {
					encodedData = buffer;
				}
			}
			if (decodedCache == null) {
				decodedCache = new SparseArray<String>();
			}
			else {
				String cachedValue = decodedCache.get(index);
				// Null from the cache means not decoded yet, since a decoded value is never null.
				if (cachedValue != null) {
					return cachedValue;
				}
			}
			final int dataOffset = index * 2;
			// An index whose offset bytes lie past the end of the table throws
			// ArrayIndexOutOfBoundsException, caught below and rethrown.
			int position = ((encodedData[(dataOffset + 1)] & 0xFF) << 8) + (encodedData[dataOffset] & 0xFF);

			// The constant is sign-extended to 32 bits, but the final mask keeps only its low
			// byte, so the key stays within 0 to 255.
			final int ENCODE_KEY = 0xFF & (((encodedData[dataOffset] & 0xFF) ^ (encodedData[(dataOffset + 1)] & 0xFF)) ^ 0xFFFFFFDC);

			int length = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
			if ((length & 0x80) > 0) {
				// Example with decoded bytes 0x85 and 0x02: the length becomes 5 + (2 << 7) = 261.
				final int lengthHigh = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
				length = (length & 0x7F) + (lengthHigh << 7);
			}
			byte[] stringData = new byte[length];
			for (int i = 0; i < length; ++i) {
				// XOR on the raw byte, then the narrowing cast keeps the low eight bits.
				stringData[i] = ((byte) (encodedData[position++] ^ ENCODE_KEY));
			}
			if (charsetName == null) {
				byte[] charsetData = new byte[5];
				charsetData[0] = (byte)85;
				charsetData[1] = (byte)84;
				charsetData[2] = (byte)70;
				charsetData[3] = (byte)45;
				charsetData[4] = (byte)56;
				if (charsetName == null) {
					// Built from the byte array once and reused by every later call.
					charsetName = new String(charsetData);
				}
			}
			final String value = new String(stringData, charsetName);
			decodedCache.put(index, value);
			return value;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Lets the checked UnsupportedEncodingException of the String constructor pass out of a
		// method that declares none.
		throw (T) thrown;
	}
}
