/*
 * Asks the server, through resetFriendPassword, to act on a friend with a device id and password.
 * createIntent packs these into extras and onCreate unpacks them, falling back to the email in
 * LockSettingsManager when no device id arrives. decodeString builds the extras keys once from a
 * private byte table and caches them by index.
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

public class AntitheftResetPasswordFriendOnServerActivity extends ServerRequestActivity
{
    public String deviceId;
    public ContactInfo friend;
    public String password;

    /**
     * Keys come from decodeString indexes 0, 1 and 2, the same ones onCreate reads, so changing an
     * index on one side breaks the hand-off.
     */
    public static Intent createIntent(Context context, ContactInfo friend, String deviceId, String password)
    {
        Intent intent = new Intent(context, AntitheftResetPasswordFriendOnServerActivity.class);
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
            // getSerializable gives null for an absent key, so friend and password may stay null
            // and are passed on unchanged to the server call.
            this.friend = (ContactInfo) this.getIntent().getExtras().getSerializable(decodeString(0));
            this.password = this.getIntent().getExtras().getString(decodeString(2));
            this.deviceId = this.getIntent().getExtras().getString(decodeString(1));
        }

        // A device id absent from the extras, or extras missing entirely, is replaced by the
        // stored email.
        if (this.deviceId == null)
        {
            this.deviceId = LockSettingsManager.getInstance().getEmail();
        }
    }

    @Override
    public ServerTask createServerTask()
    {
        ServerConnectManager serverConnectManager = new ServerConnectManager(this.getResultHandler(), this);
        serverConnectManager.resetFriendPassword(this.deviceId, this.friend, this.password);
        return serverConnectManager;
    }

    @Override
    public DownloadDialog.DialogData getDialogData()
    {
        return new DownloadDialog.DialogData(
                this.getString(R.string.antitheft_progress_send_command_title),
                this.getString(R.string.virus_send_progress_dialog_message));
    }

  private static byte[] encodedBytes = null;
  private static String charsetName = null;
  private static SparseArray<String> cache = null;

  // Decodes the string with the given index from the encoded table and caches the result.
  private static String decodeString(int index)
  {
    try
    {
      if (encodedBytes == null)
      {
        byte[] table = new byte[31];
        table[0] = 6;
        table[1] = 0;
        table[2] = 20;
        table[3] = 0;
        table[4] = 26;
        table[5] = 0;
        table[6] = 74;
        table[7] = 9;
        table[8] = 34;
        table[9] = 48;
        table[10] = 1;
        table[11] = 53;
        table[12] = 46;
        table[13] = 34;
        table[14] = 41;
        table[15] = 35;
        table[16] = 14;
        table[17] = 41;
        table[18] = 33;
        table[19] = 40;
        table[20] = 80;
        table[21] = 16;
        table[22] = 56;
        table[23] = 52;
        table[24] = 60;
        table[25] = 57;
        table[26] = 95;
        table[27] = 24;
        table[28] = 52;
        table[29] = 63;
        table[30] = 62;
        encodedBytes = table;
      }
      SparseArray<String> localCache = cache;
      if (localCache == null)
      {
        localCache = new SparseArray<String>();
        cache = localCache;
      }
      else
      {
        String cached = localCache.get(index);
        if (cached != null) {
          return cached;
        }
      }
      // Two bytes per index, low then high, give the entry's start offset; for example 0x34 and
      // 0x01 give 308.
      int entry = index * 2;
      int low = 0xFF & encodedBytes[entry];
      int high = 0xFF & encodedBytes[(entry + 1)];
      int offset = (high << 8) + low;
      // The key is the low byte of both offset bytes XORed with a fixed constant, so each entry
      // has its own key; for example 0x34 ^ 0x01 ^ 0x41 = 0x74.
      int key = (0xFF & (low ^ high ^ 0x41));
      int length = key ^ 0xFF & encodedBytes[offset];
      // A set top bit marks a two-byte length: the low seven bits plus the next decoded byte
      // shifted by seven, so 0x85 then 0x01 give 5 + 128 = 133.
      if ((length & 0x80) != 0)
      {
        offset++;
        length = (length & 0x7F) + ((key ^ 0xFF & encodedBytes[offset]) << 7);
      }
      byte[] decoded = new byte[length];
      offset++;
      for (int position = 0; position < length; position++, offset++)
      {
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
      // new String never returns null, so every decoded result is cached and repeat calls return
      // it directly.
      String result = new String(decoded, charsetName);
      localCache.put(index, result);
      return result;
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
