package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client's status as it answers the real-time monitor (IMonitorServiceCallback.getStatus).
 */
public class MonitorStatus implements Parcelable
{
	public final int status;

	public MonitorStatus(int status)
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
		out.writeInt(status);
	}

	public static final Creator<MonitorStatus> CREATOR = new Creator<MonitorStatus>()
	{
		@Override
		public MonitorStatus createFromParcel(Parcel in)
		{
			return new MonitorStatus(in.readInt());
		}

		@Override
		public MonitorStatus[] newArray(int size)
		{
			return new MonitorStatus[size];
		}
	};
}
