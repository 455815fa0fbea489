package com.cyrovik.parentalcontrol.room.entries;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A number or keyword rule of the contacts screen, as its editor (ContactDtlsBtmDialog) fills it:
 * whether calls and SMS that match it are blocked.
 */
@Entity(tableName = "pc_contact")
public class ContactEntry
{
	@PrimaryKey(autoGenerate = true)
	public long id;
	public String phoneNumber;
	public String keyword;
	public boolean blockCalls;
	public boolean blockSms;
}
