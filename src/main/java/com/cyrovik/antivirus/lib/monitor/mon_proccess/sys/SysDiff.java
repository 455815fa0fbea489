/*
 * Holds a system scan result as a change flag plus the changed file entries.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess.sys;

public class SysDiff {

	public SysDiff(boolean hasChanged, SysDiffFile[] files) {
		hasChanges = hasChanged;
		this.files = files;
	}

	public boolean hasChanges;
	public SysDiffFile[] files;
}
