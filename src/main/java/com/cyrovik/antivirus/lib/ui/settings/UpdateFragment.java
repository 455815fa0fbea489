/*
 * Shows the update settings page from XML and, when Features reports support, enables or disables
 * the preference under decoded key 0 according to CyroVikES.isUpdateAllowed. Its key comes from
 * decodeString, which reads an offset header and a masked entry from keyBytes and caches each
 * result in a static SparseArray.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import unnamed.Features;
import unnamed.XmlRes;

public class UpdateFragment extends PreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(XmlRes.preferences_update);

    // Without Features support the preference keeps the enabled state set by the XML resource.
    if (Features.isSupported()) {
      findPreference(decodeString(0)).setEnabled(CyroVikES.isUpdateAllowed());
    }
  }

  private static byte keyBytes[] = {2, 0, -32, -71, -121, -88, -121, -95, -128, -126, -105, -69, -98, -118, -113, -102, -117};
  private static String charsetName = null;
  private static SparseArray<String> cache = null;

  // decodes an obfuscated string from the table, caching the result
  private static String decodeString(final int index) {
    if (cache == null) {
      cache = new SparseArray<String>();
    } else {
      final String result = cache.get(index);
      if (result != null) {
        return result;
      }
    }

    int hi = keyBytes[(index << 1)] & 0xFF;
    int lo = keyBytes[(index << 1) + 1] & 0xFF;
    int offset = (lo << 8) + hi;
    // The entry format matches SpiderFragment, but the mask constant differs, so tables from the
    // two classes cannot be swapped.
    int xorBase = (hi ^ lo ^ 0xFFFFFFEC) & 0xFF;
    hi = keyBytes[offset] & 0xFF;
    final int length = hi ^ xorBase;
    offset++;
    hi = ((length & 0x80) == 0) ? length :
        (((keyBytes[offset++] & 0xFF) ^ xorBase) << 7) + (length & 0x7F);

    final byte[] bytes = new byte[hi];
    for (int i = 0; i < hi; i++) {
      bytes[i] = (byte)((keyBytes[offset++] ^ xorBase) & 0xFF);
    }
    if (charsetName == null) {
      charsetName = new String(keyCharsetNameOld);
    }
    try {
      // Any charset failure skips the cache put and propagates through rethrow without a
      // checked-exception declaration.
      final String result = new String(bytes, charsetName);
      cache.put(index, result);
      return result;
    } catch (final Exception ex) {
      throw rethrow(ex);
    }
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }


  static private final byte[] keyCharsetNameOld = {85, 84, 70, 45, 56};
}
