/*
 * Sends a friend-accept request to the server behind a progress dialog built in createDialogData.
 * createIntent stores the friend, account and friend name as extras under keys from the encoded
 * string table, and onCreate reads them back by the same keys before the task is created. When the
 * account is absent, the account name from LockSettingsManager is used instead.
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

public class AntitheftAcceptFriendOnServerActivity extends BaseServerActivity {

	/**
	 * All three fields stay null when the intent carries no extras; only account gets a fallback.
	 */
	public ContactInfo friend;
	public String friendName;
	public String account;

	public static Intent createIntent(Context context, ContactInfo friend, String account, String friendName) {
		Intent intent = new Intent(context, AntitheftAcceptFriendOnServerActivity.class);
		// Keys 0, 1 and 2 must match those read in onCreate; the friend goes in as a Serializable.
		intent.putExtra(decodeString(0), friend);
		intent.putExtra(decodeString(1), account);
		intent.putExtra(decodeString(2), friendName);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			friend = (ContactInfo) getIntent().getExtras().getSerializable(decodeString(0));
			friendName = getIntent().getExtras().getString(decodeString(2));
			account = getIntent().getExtras().getString(decodeString(1));
		}
		// Covers both a missing extras bundle and a bundle without the account key.
		if (account == null) {
			account = LockSettingsManager.getInstance().getAccountName();
		}
	}

	@Override
	public ServerTask createServerTask() {
		ServerConnectManager serverConnect = new ServerConnectManager(getServerConfig(), this);
		// The request is started on the manager before it is returned as the task; friend and
		// friendName are passed even if null.
		serverConnect.startFriendAccept(this.account, this.friend, friendName);
		return serverConnect;
	}

	@Override
	public DownloadDialog.DialogData createDialogData() {
		return new DownloadDialog.DialogData(getString(StringRes.antitheft_progress_added_friend_title), getString(StringRes.virus_send_progress_dialog_message));
	}
	private static String charsetName;

	private static byte[] encodedData;

	private static SparseArray<String> decodedCache;

	// Decodes and caches an entry of the encoded string table.
	private static String decodeString(int index) {
		try {
			// Built once and kept in the static field for later calls.
			if (encodedData == null) {
				byte buffer[] = new byte[39];
				buffer[0] = (byte)6;
				buffer[1] = (byte)0;
				buffer[2] = (byte)20;
				buffer[3] = (byte)0;
				buffer[4] = (byte)26;
				buffer[5] = (byte)0;
				buffer[6] = (byte)13;
				buffer[7] = (byte)78;
				buffer[8] = (byte)101;
				buffer[9] = (byte)119;
				buffer[10] = (byte)70;
				buffer[11] = (byte)114;
				buffer[12] = (byte)105;
				buffer[13] = (byte)101;
				buffer[14] = (byte)110;
				buffer[15] = (byte)100;
				buffer[16] = (byte)73;
				buffer[17] = (byte)110;
				buffer[18] = (byte)102;
				buffer[19] = (byte)111;
				buffer[20] = (byte)23;
				buffer[21] = (byte)87;
				buffer[22] = (byte)127;
				buffer[23] = (byte)115;
				buffer[24] = (byte)123;
				buffer[25] = (byte)126;
				buffer[26] = (byte)16;
				buffer[27] = (byte)93;
				buffer[28] = (byte)127;
				buffer[29] = (byte)127;
				buffer[30] = (byte)121;
				buffer[31] = (byte)108;
				buffer[32] = (byte)104;
				buffer[33] = (byte)90;
				buffer[34] = (byte)110;
				buffer[35] = (byte)117;
				buffer[36] = (byte)121;
				buffer[37] = (byte)114;
				buffer[38] = (byte)120;
				if (encodedData == null) {
					encodedData = buffer;
				}
			}
			if (decodedCache == null) {
				decodedCache = new SparseArray<String>();
			}
			else {
				// Entries already decoded are returned from the cache without touching the table.
				String cachedValue = decodedCache.get(index);
				if (cachedValue != null) {
					return cachedValue;
				}
			}
			final int dataOffset = index * 2;
			int position = ((encodedData[(dataOffset + 1)] & 0xFF) << 8) + (encodedData[dataOffset] & 0xFF);

			// Only the low eight bits of the XOR survive the mask, so the key always lies in 0 to
			// 255.
			final int ENCODE_KEY = 0xFF & (((encodedData[dataOffset] & 0xFF) ^ (encodedData[(dataOffset + 1)] & 0xFF)) ^ 0x6);

			int length = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
			if ((length & 0x80) > 0) {
				final int lengthHigh = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
				// At most two length bytes are read, so one entry can hold at most 127 + (255 <<
				// 7) = 32767 bytes.
				length = (length & 0x7F) + (lengthHigh << 7);
			}
			byte[] stringData = new byte[length];
			for (int i = 0; i < length; ++i) {
				// Each payload byte is XORed with the same key, and position ends just past the
				// entry.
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
					// The charset name is built once and shared by all later calls.
					charsetName = new String(charsetData);
				}
			}
			final String value = new String(stringData, charsetName);
			decodedCache.put(index, value);
			return value;
		} catch (Throwable throwable) {
			// The caught Throwable leaves through rethrow without wrapping.
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
