/*
 * Records a quarantined item: when it was moved, its old and new paths, its threat details and
 * whether it is a package.
 */
package com.cyrovik.antivirus.lib.quarantine;

import java.io.Serializable;
import java.util.Date;

public class QInfo implements Serializable {
	private static final long serialVersionUID = -3372921199107415198L;

	public Date date;
	public String newPath;
	public String oldPath;
	public boolean isNew;
	public boolean isPackage;
	public int typeThreat;
	public String virusName;
	public String packageName;
}
