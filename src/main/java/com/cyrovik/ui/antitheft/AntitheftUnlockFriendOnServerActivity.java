/*
 * Asks the server to unlock a friend through unlockFriend, passing a device id and a ContactInfo.
 * createIntent and onCreate move both values through intent extras keyed by decodeString indexes 0
 * and 1. A missing device id is replaced by the email stored in LockSettingsManager. decodeString
 * rebuilds strings from a private byte table and caches them.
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

public class AntitheftUnlockFriendOnServerActivity extends ServerRequestActivity
{
    public String deviceId;
    public ContactInfo friend;

    /**
     * Only two extras are written here; onCreate reads the same two indexes back.
     */
    public static Intent createIntent(Context context, ContactInfo friend, String deviceId)
    {
        Intent intent = new Intent(context, AntitheftUnlockFriendOnServerActivity.class);
        intent.putExtra(decodeString(0), friend);
        intent.putExtra(decodeString(1), deviceId);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if (this.getIntent().getExtras() != null)
        {
            // With no extras bundle at all, both fields stay unset, so friend is null and deviceId
            // comes from the fallback below.
            this.friend = (ContactInfo) this.getIntent().getExtras().getSerializable(decodeString(0));
            this.deviceId = this.getIntent().getExtras().getString(decodeString(1));
        }

        if (this.deviceId == null)
        {
            this.deviceId = LockSettingsManager.getInstance().getEmail();
        }
    }

    @Override
    public ServerTask createServerTask()
    {
        ServerConnectManager serverConnectManager = new ServerConnectManager(this.getResultHandler(), this);
        serverConnectManager.unlockFriend(this.deviceId, this.friend);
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
  private static SparseArray<String> cache = null;
  private static byte[] encodedBytes = null;

  // Decodes the string with the given index from the encoded table and caches the result.
  private static String decodeString(int index)
  {
    try
    {
      if (encodedBytes == null)
      {
        byte[] table = new byte[24];
        table[0] = 4;
        table[1] = 0;
        table[2] = 18;
        table[3] = 0;
        table[4] = -30;
        table[5] = -95;
        table[6] = -118;
        table[7] = -104;
        table[8] = -87;
        table[9] = -99;
        table[10] = -122;
        table[11] = -118;
        table[12] = -127;
        table[13] = -117;
        table[14] = -90;
        table[15] = -127;
        table[16] = -119;
        table[17] = -128;
        table[18] = -4;
        table[19] = -68;
        table[20] = -108;
        table[21] = -104;
        table[22] = -112;
        table[23] = -107;
        encodedBytes = table;
      }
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
      // Index n reads bytes 2n and 2n+1; index 1 therefore uses bytes 2 and 3, whose combined
      // value is where that string's data begins.
      int entry = index * 2;
      int low = 0xFF & encodedBytes[entry];
      int high = 0xFF & encodedBytes[(entry + 1)];
      int offset = (high << 8) + low;
      // 0xFFFFFFEB is a negative byte widened to int and the mask keeps 0xEB, so low 0x10 and high
      // 0x00 give key 0xFB.
      int key = (0xFF & (low ^ high ^ 0xFFFFFFEB));
      int length = key ^ 0xFF & encodedBytes[offset];
      if ((length & 0x80) != 0)
      {
        offset++;
        // Lengths of 128 or more spill into a second byte: 0x81 then 0x03 decode to 1 + 384 = 385.
        length = (length & 0x7F) + ((key ^ 0xFF & encodedBytes[offset]) << 7);
      }
      // A zero length gives an empty array and an empty string, which is still cached.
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
      String result = new String(decoded, charsetName);
      // Later calls for the same index return this cached string.
      cache.put(index, result);
      return result;
    }
    catch (Throwable throwable)
    {
      // Any failure, such as an index past the table, leaves as the original exception.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Because T is erased, the cast never fails and the throw escapes as whatever type was caught.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
