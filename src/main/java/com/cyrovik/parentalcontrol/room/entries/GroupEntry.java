package com.cyrovik.parentalcontrol.room.entries;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A parental group of apps. usedTime counts the milliseconds its apps were in front on the day
 * usedDay; the group's time limits are checked against it.
 */
@Entity(tableName = "pc_group")
public class GroupEntry
{
	@PrimaryKey(autoGenerate = true)
	public long id;
	public String name;
	public long usedTime;
	public long usedDay;
}
