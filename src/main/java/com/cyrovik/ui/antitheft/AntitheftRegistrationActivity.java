/*
 * Sends an email request to the server and reports the outcome. An address from the intent extras
 * sets hasExtras and is only passed to checkEmail. Otherwise the address stored in
 * LockSettingsManager goes to registerEmail, and onResult saves it back and shows it in a toast
 * before the superclass handles the result. decodeString supplies an extras key and a request
 * argument from a cached byte table.
 */
package com.cyrovik.ui.antitheft;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.serverconnect.ServerConnectManager;

import unnamed.LockSettingsManager;
import unnamed.R;
import unnamed.ServerRequestActivity;
import unnamed.ServerTask;

public class AntitheftRegistrationActivity extends ServerRequestActivity
{
    public String email;
    /**
     * True only when the extras held a non-null email. It picks the request type and decides
     * whether onResult saves the address and shows the toast.
     */
    public boolean hasExtras;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if (this.getIntent().getExtras() != null)
        {
            this.email = this.getIntent().getExtras().getString(decodeString(0));
        }

        // A missing bundle and a missing key both leave email null, so either case falls back to
        // the stored address, which may itself be null.
        if (this.email == null)
        {
            this.email = LockSettingsManager.getInstance().getEmail();
        }
        else
        {
            this.hasExtras = true;
        }
    }

    @Override
    public void onResult(String errorMessageResourceIdString)
    {
        if (!this.hasExtras)
        {
            if (this.email != null)
            {
                LockSettingsManager.getInstance().setEmail(this.email);
            }

            // The argument is parsed as a string resource id, so non-numeric text throws
            // NumberFormatException. The resource is used as a format pattern filled with the
            // stored email.
            Toast.makeText(
                this,
                String.format(
                    this.getString(Integer.parseInt(errorMessageResourceIdString)), LockSettingsManager.getInstance().getEmail()),
                Toast.LENGTH_SHORT).show();
        }

        super.onResult(errorMessageResourceIdString);
    }

    @Override
    public ServerTask createServerTask()
    {
        ServerConnectManager serverConnectManager = new ServerConnectManager(this.getResultHandler(), this);
        if (!hasExtras)
        {
            serverConnectManager.registerEmail(this.email, decodeString(1));
        }
        else
        {
            serverConnectManager.checkEmail(this.email);
        }

        return serverConnectManager;
    }

    @Override
    public DownloadDialog.DialogData getDialogData()
    {
        return new DownloadDialog.DialogData(
            this.getString(R.string.antithief_email_registration_title),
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
        byte[] table = new byte[14];
        table[0] = 4;
        table[1] = 0;
        table[2] = 13;
        table[3] = 0;
        table[4] = 20;
        table[5] = 82;
        table[6] = 121;
        table[7] = 107;
        table[8] = 89;
        table[9] = 113;
        table[10] = 125;
        table[11] = 117;
        table[12] = 112;
        table[13] = 21;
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
      // Bytes 2*index and 2*index+1 form a little-endian offset to the entry; for example low 0x10
      // and high 0x01 give 272.
      int entry = index * 2;
      int low = 0xFF & encodedBytes[entry];
      int high = 0xFF & encodedBytes[(entry + 1)];
      int offset = (high << 8) + low;
      int key = (0xFF & (low ^ high ^ 0x18));
      int length = key ^ 0xFF & encodedBytes[offset];
      // A set top bit marks a two-byte length: a decoded first byte 0x83 and second byte 0x02 give
      // 3 + (2 << 7) = 259.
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
   * Relies on erasure: the cast to T is not checked at runtime, so any Throwable, checked or not,
   * escapes without a throws clause. The RuntimeException return type only lets callers write
   * throw, and the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
