package com.cyrovik.parentalcontrol.room.entries;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One parental log line: what was blocked (type APP, TIME_LIMIT or SITE), when, and its package
 * name or address.
 */
@Entity(tableName = "pc_log")
public class LogEntry
{
	public static final int APP = 0;
	public static final int TIME_LIMIT = 1;
	public static final int SITE = 2;

	@PrimaryKey(autoGenerate = true)
	public long id;
	public long time;
	public int type;
	public String name;
}
