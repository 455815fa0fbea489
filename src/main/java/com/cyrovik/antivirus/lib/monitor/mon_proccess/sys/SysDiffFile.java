/*
 * Describes one entry of a scan difference by its status code, its path and whether it is a
 * directory.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess.sys;

public class SysDiffFile {

	public int status;
	public String path;
	public boolean isDirectory;

	public SysDiffFile(int status, String path, boolean isDirectory) {
		this.status = status;
		this.path = path;
		this.isDirectory = isDirectory;
	}
}
