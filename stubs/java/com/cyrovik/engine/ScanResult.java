// Stand-in for the scan engine's result of one file (outside code that can't be had).
package com.cyrovik.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable
{
	public enum ScanStatus { CLEAN, THREAT, ERROR }

	public ScanStatus status;
	public ThreatInfo[] threats = new ThreatInfo[0];
	public boolean isSystem, isFirmware, isInWhitelist, canCure;

	public ScanResult(ScanStatus status)
	{
		this.status = status;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(status.ordinal());
		out.writeTypedArray(threats, flags);
		out.writeBooleanArray(new boolean[] { isSystem, isFirmware, isInWhitelist, canCure });
	}

	public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>()
	{
		@Override
		public ScanResult createFromParcel(Parcel in)
		{
			ScanResult result = new ScanResult(ScanStatus.values()[in.readInt()]);
			result.threats = in.createTypedArray(ThreatInfo.CREATOR);
			boolean[] marks = in.createBooleanArray();
			result.isSystem = marks[0];
			result.isFirmware = marks[1];
			result.isInWhitelist = marks[2];
			result.canCure = marks[3];
			return result;
		}

		@Override
		public ScanResult[] newArray(int size)
		{
			return new ScanResult[size];
		}
	};
}
