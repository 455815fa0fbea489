package com.cyrovik.service.util;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Central place for API-level checks that decide how the service starts its work.
 */
public class AndroidFeatures {
  @SuppressLint("AnnotateVersionCheck")
  public static boolean forkInAppProcessProhibited() {
    // Forking from the app process is treated as prohibited on API level 33 and above.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }
}
