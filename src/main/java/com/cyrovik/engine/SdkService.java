/*
 * Starts a service process through a root callback and returns an ISdkService proxy that talks to
 * it over a named local socket. asRoot builds an app_process command from the app's APK and native
 * library paths. It throws on a nonzero exit code, then connects a client to the same socket name.
 */
package com.cyrovik.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.cyrovik.service.ISdkService;
import com.cyrovik.service.transport.impl.SocketBinderTransport;

import unnamed.LaunchOptions;
import unnamed.SocketBinder;

public class SdkService {
  public static ISdkService asRoot(Context context, SuCallback suCallback) {
    ApplicationInfo ai = context.getApplicationInfo();
    String apk = ai.sourceDir;
    String lib = ai.nativeLibraryDir;
    String socketName = "endpoint";

    Log.d("SdkService", "Starting service...");

    // The APK path serves as both the class path and the first argument. A trailing "&"
    // backgrounds the process when LaunchOptions asks for it; otherwise the argument is empty.
    int exitCode = suCallback.runAsRoot(String.format("app_process -Djava.class.path=%s /system/bin com.cyrovik.service.SocketServiceRunner %s %s %s %s", apk, apk, lib, socketName, LaunchOptions.runInBackground() ? "&" : ""));
    if (exitCode != 0) {
      throw new RuntimeException("Unable to launch service!");
    }

    Log.d("SdkService", "Establishing service connection...");

    return establishSdkServiceConnectionViaSocket(socketName);
  }

  private static ISdkService establishSdkServiceConnectionViaSocket(String socketName) {
    Log.d("SdkService", "Creating binder...");

    ISdkService sdkService;
    try {
      // Any failure while creating the client or the binder is rethrown as an unchecked exception
      // that carries the cause.
      SocketBinder localSocket = new SocketBinder(new SocketBinderTransport(socketName).createClient());
      sdkService = ISdkService.Stub.asInterface(localSocket);
    } catch (Exception e) {
      throw new RuntimeException("Unable to create binder!", e);
    }
    return sdkService;
  }
}
