/*
 * Declares native static calls to initialize the cloud engine, check a URL, signal network
 * availability and set credentials.
 */
package com.cyrovik.engine;

import android.content.Context;

public class Cloud {
  public native static int initialize(Context context, String path);
  public native static int checkUrl(String uri);
  public native static void onNetworkEnabled();
  public native static void setCredentials(String serialNumber, String userId, String userSecret);
}
