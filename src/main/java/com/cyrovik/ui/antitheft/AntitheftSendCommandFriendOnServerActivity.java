/*
 * Sends a friend command request to the server through sendFriendCommand, passing a device id, a
 * ContactInfo and a password. createIntent stores these as extras and onCreate reads them back,
 * substituting the email held by LockSettingsManager when the device id is absent. decodeString
 * expands the extras keys from a private byte table and caches each by index.
 */
package com.cyrovik.ui.antitheft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.serverconnect.ServerConnectManager;

import unnamed.LockSettingsManager;
import unnamed.R;
import unnamed.ServerRequestActivity;
import unnamed.ServerTask;

public class AntitheftSendCommandFriendOnServerActivity extends ServerRequestActivity
{
    public String deviceId;
    public ContactInfo friend;
    public String password;

    /**
     * Indexes 0, 1 and 2 of decodeString name the friend, device id and password extras; onCreate
     * must read the same indexes.
     */
    public static Intent createIntent(Context context, ContactInfo friend, String deviceId, String password)
    {
        Intent intent = new Intent(context, AntitheftSendCommandFriendOnServerActivity.class);
        intent.putExtra(decodeString(0), friend);
        intent.putExtra(decodeString(1), deviceId);
        intent.putExtra(decodeString(2), password);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if (this.getIntent().getExtras() != null)
        {
            // The ContactInfo cast needs the friend extra to have been stored as that type, as
            // createIntent does; any other type throws ClassCastException.
            this.friend = (ContactInfo) this.getIntent().getExtras().getSerializable(decodeString(0));
            this.password = this.getIntent().getExtras().getString(decodeString(2));
            this.deviceId = this.getIntent().getExtras().getString(decodeString(1));
        }

        // Only the device id gets a fallback; friend and password stay null when absent.
        if (this.deviceId == null)
        {
            this.deviceId = LockSettingsManager.getInstance().getEmail();
        }
    }

    @Override
    public ServerTask createServerTask()
    {
        ServerConnectManager serverConnectManager = new ServerConnectManager(this.getResultHandler(), this);
        serverConnectManager.sendFriendCommand(this.deviceId, this.friend, this.password);
        return serverConnectManager;
    }

    @Override
    public DownloadDialog.DialogData getDialogData()
    {
        return new DownloadDialog.DialogData(
                this.getString(R.string.antitheft_progress_send_command_title),
                this.getString(R.string.virus_send_progress_dialog_message));
    }

  private static String charsetName = null;
  private static byte[] encodedBytes = null;
  private static SparseArray<String> cache = null;

  // Decodes the string with the given index from the encoded table and caches the result.
  private static String decodeString(int index)
  {
    try
    {
      if (encodedBytes == null)
      {
        byte[] table = new byte[34];
        table[0] = 6;
        table[1] = 0;
        table[2] = 20;
        table[3] = 0;
        table[4] = 26;
        table[5] = 0;
        table[6] = -114;
        table[7] = -51;
        table[8] = -26;
        table[9] = -12;
        table[10] = -59;
        table[11] = -15;
        table[12] = -22;
        table[13] = -26;
        table[14] = -19;
        table[15] = -25;
        table[16] = -54;
        table[17] = -19;
        table[18] = -27;
        table[19] = -20;
        table[20] = -108;
        table[21] = -44;
        table[22] = -4;
        table[23] = -16;
        table[24] = -8;
        table[25] = -3;
        table[26] = -104;
        table[27] = -36;
        table[28] = -16;
        table[29] = -14;
        table[30] = -14;
        table[31] = -2;
        table[32] = -15;
        table[33] = -5;
        encodedBytes = table;
      }
      // The first call creates the cache and goes straight to decoding, since an empty cache holds
      // nothing.
      if (cache == null)
      {
        cache = new SparseArray<String>();
      }
      else
      {
        String cached = cache.get(index);
        if (cached != null) {
          return cached;
        }
      }
      int entry = index * 2;
      int low = 0xFF & encodedBytes[entry];
      int high = 0xFF & encodedBytes[(entry + 1)];
      int offset = (high << 8) + low;
      // The constant is a sign-extended byte. After the 0xFF mask only its low byte 0x85 matters,
      // so for example 0x20 ^ 0x00 ^ 0x85 gives key 0xA5.
      int key = (0xFF & (low ^ high ^ 0xFFFFFF85));
      // The & binds before the XOR, so the table byte is widened without its sign and then XORed
      // with the key.
      int length = key ^ 0xFF & encodedBytes[offset];
      if ((length & 0x80) != 0)
      {
        offset++;
        length = (length & 0x7F) + ((key ^ 0xFF & encodedBytes[offset]) << 7);
      }
      byte[] decoded = new byte[length];
      offset++;
      for (int position = 0; position < length; position++, offset++)
      {
        // Here the raw signed byte is XORed, and the cast back to byte keeps just the low eight
        // bits, so the result matches the masked form.
        decoded[position] = ((byte)(key ^ encodedBytes[offset]));
      }
      if (charsetName == null)
      {
        byte[] charsetBytes = new byte[5];
        charsetBytes[0] = 85;
        charsetBytes[1] = 84;
        charsetBytes[2] = 70;
        charsetBytes[3] = 45;
        charsetBytes[4] = 56;
        charsetName = new String(charsetBytes);
      }
      String result = new String(decoded, charsetName);
      cache.put(index, result);
      return result;
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Erasure makes the cast to T unchecked, so checked exceptions leave decodeString without a
   * throws clause; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
