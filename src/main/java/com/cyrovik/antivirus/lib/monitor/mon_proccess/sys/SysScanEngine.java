/*
 * Declares native methods of a system scan engine; their bodies live in a native library that must
 * be loaded before any call, or the call throws UnsatisfiedLinkError.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess.sys;

public class SysScanEngine {

	public native int init(String path, String... includeDirs);

	public native int deinit();

	public native SysImage getImage();

	public native int saveLastImageAsOriginal();

	public native int resetImage();

	public native void setStopImmediately(boolean value);

	public native SysDiff scanSys(int percent);

}
