// Stand-in for the scan engine's scan settings (outside code that can't be had); no caller sets any.
package com.cyrovik.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanOptions implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
	}

	public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>()
	{
		@Override
		public ScanOptions createFromParcel(Parcel in)
		{
			return new ScanOptions();
		}

		@Override
		public ScanOptions[] newArray(int size)
		{
			return new ScanOptions[size];
		}
	};
}
