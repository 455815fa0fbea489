/*
 * Runs a command as root and returns its exit code; SdkService treats nonzero as failure.
 */
package com.cyrovik.engine;

public interface SuCallback {
  int runAsRoot(String command);
}
