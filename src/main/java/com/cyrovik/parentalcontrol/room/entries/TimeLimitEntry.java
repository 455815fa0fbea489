package com.cyrovik.parentalcontrol.room.entries;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A daily time limit of a group: on the days set in days (bit n for Calendar day n) its apps may
 * be in front for minutes minutes; 0 locks them all day.
 */
@Entity(tableName = "pc_time_limit")
public class TimeLimitEntry
{
	@PrimaryKey(autoGenerate = true)
	public long id;
	public long groupId;
	public int days;
	public int minutes;
}
