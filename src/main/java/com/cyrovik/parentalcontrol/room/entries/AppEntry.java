package com.cyrovik.parentalcontrol.room.entries;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * An app of a parental group; an app belongs to one group at most.
 */
@Entity(tableName = "pc_app", indices = {@Index(value = {"packageName"}, unique = true)})
public class AppEntry
{
	@PrimaryKey(autoGenerate = true)
	public long id;
	public long groupId;
	public String packageName;
}
