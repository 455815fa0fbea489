/*
 * Sends a request to add a friend by e-mail address to the server while a progress dialog is
 * shown. createIntent and onCreate exchange the friend and account through extras whose keys come
 * from the encoded string table, and createServerTask uses them to start the request on a
 * ServerConnectManager that it returns as the task.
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

public class AntitheftAddFriendOnServerActivity extends BaseServerActivity {

	public ContactInfo friend;
	public String account;


	public static Intent createIntent(Context context, ContactInfo friend, String account) {
		Intent intent = new Intent(context, AntitheftAddFriendOnServerActivity.class);
		// Key 0 carries the friend and key 1 the account; onCreate reads them in the other order,
		// which does not matter since lookup is by key.
		intent.putExtra(decodeString(0), friend);
		intent.putExtra(decodeString(1), account);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			account = getIntent().getExtras().getString(decodeString(1));
			friend = (ContactInfo) getIntent().getExtras().getSerializable(decodeString(0));
		}
		// A missing account falls back to the name held by LockSettingsManager.
		if (account == null) {
			account = LockSettingsManager.getInstance().getAccountName();
		}
	}

	@Override
	public ServerTask createServerTask() {
		ServerConnectManager serverConnect = new ServerConnectManager(getServerConfig(), this);
		// friend is dereferenced here, so the intent must carry the friend extra or this throws
		// NullPointerException; only its email is sent, with a fixed false flag.
		serverConnect.startFriendAdd(this.account, friend.email, false);
		return serverConnect;
	}

	@Override
	public DownloadDialog.DialogData createDialogData() {
		return new DownloadDialog.DialogData(getString(StringRes.antitheft_progress_send_command_title), getString(StringRes.virus_send_progress_dialog_message));
	}
	private static String charsetName;

	private static byte[] encodedData;

	private static SparseArray<String> decodedCache;

	// Decodes and caches an entry of the encoded string table.
	private static String decodeString(int index) {
		try {
			// The table is assembled on the first call only.
			if (encodedData == null) {
				byte buffer[] = new byte[28];
				buffer[0] = (byte)4;
				buffer[1] = (byte)0;
				buffer[2] = (byte)22;
				buffer[3] = (byte)0;
				buffer[4] = (byte)117;
				buffer[5] = (byte)39;
				buffer[6] = (byte)11;
				buffer[7] = (byte)10;
				buffer[8] = (byte)16;
				buffer[9] = (byte)5;
				buffer[10] = (byte)7;
				buffer[11] = (byte)16;
				buffer[12] = (byte)45;
				buffer[13] = (byte)10;
				buffer[14] = (byte)2;
				buffer[15] = (byte)11;
				buffer[16] = (byte)34;
				buffer[17] = (byte)22;
				buffer[18] = (byte)13;
				buffer[19] = (byte)1;
				buffer[20] = (byte)10;
				buffer[21] = (byte)0;
				buffer[22] = (byte)115;
				buffer[23] = (byte)51;
				buffer[24] = (byte)27;
				buffer[25] = (byte)23;
				buffer[26] = (byte)31;
				buffer[27] = (byte)26;
				if (encodedData == null) {
					encodedData = buffer;
				}
			}
			if (decodedCache == null) {
				decodedCache = new SparseArray<String>();
			}
			else {
				// A null result means this index has not been decoded yet.
				String cachedValue = decodedCache.get(index);
				if (cachedValue != null) {
					return cachedValue;
				}
			}
			final int dataOffset = index * 2;
			// For index 1, bytes 2 and 3 give the low and high bytes of the entry offset.
			int position = ((encodedData[(dataOffset + 1)] & 0xFF) << 8) + (encodedData[dataOffset] & 0xFF);

			// Mixing both offset bytes with this class's constant gives each entry a different
			// key.
			final int ENCODE_KEY = 0xFF & (((encodedData[dataOffset] & 0xFF) ^ (encodedData[(dataOffset + 1)] & 0xFF)) ^ 0x60);

			int length = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
			if ((length & 0x80) > 0) {
				final int lengthHigh = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
				// The first byte supplies the low seven bits and the second byte the rest.
				length = (length & 0x7F) + (lengthHigh << 7);
			}
			byte[] stringData = new byte[length];
			for (int i = 0; i < length; ++i) {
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
					charsetName = new String(charsetData);
				}
			}
			final String value = new String(stringData, charsetName);
			// Storing the value lets later calls for this index skip decoding.
			decodedCache.put(index, value);
			return value;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so the original exception is thrown as is.
		throw (T) thrown;
	}
}
