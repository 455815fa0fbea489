/*
 * Holds a recorded system image's size, its path and whether it is marked as the original.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess.sys;

public class SysImage {

	public SysImage(long size, boolean isOriginal, String path) {
		this.size = size;
		this.isOriginal = isOriginal;
		this.path = path;
	}

	public long size;
	public boolean isOriginal;
	public String path;
}
