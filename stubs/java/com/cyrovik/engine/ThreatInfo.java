// Stand-in for the scan engine's threat record (outside code that can't be had): the name and
// category of one signature that a scanned file matched.
package com.cyrovik.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreatInfo implements Parcelable
{
	public enum Category { UNKNOWN, ADWARE, DIALER, JOKE, PROGRAM, TOOL, UNSAFE, MODIFICATION, SILENT, MALWARE }

	public String name;
	public Category category;

	public ThreatInfo(String name, Category category)
	{
		this.name = name;
		this.category = category;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(name);
		out.writeInt(category.ordinal());
	}

	public static final Creator<ThreatInfo> CREATOR = new Creator<ThreatInfo>()
	{
		@Override
		public ThreatInfo createFromParcel(Parcel in)
		{
			return new ThreatInfo(in.readString(), Category.values()[in.readInt()]);
		}

		@Override
		public ThreatInfo[] newArray(int size)
		{
			return new ThreatInfo[size];
		}
	};
}
