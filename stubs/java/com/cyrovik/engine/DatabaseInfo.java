// Stand-in for the scan engine's summary of the loaded virus bases (outside code that can't be had).
package com.cyrovik.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class DatabaseInfo implements Parcelable
{
	public int recordCount;
	public long timestamp;

	public DatabaseInfo(int recordCount, long timestamp)
	{
		this.recordCount = recordCount;
		this.timestamp = timestamp;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(recordCount);
		out.writeLong(timestamp);
	}

	public static final Creator<DatabaseInfo> CREATOR = new Creator<DatabaseInfo>()
	{
		@Override
		public DatabaseInfo createFromParcel(Parcel in)
		{
			return new DatabaseInfo(in.readInt(), in.readLong());
		}

		@Override
		public DatabaseInfo[] newArray(int size)
		{
			return new DatabaseInfo[size];
		}
	};
}
