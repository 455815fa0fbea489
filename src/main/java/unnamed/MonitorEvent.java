package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The real-time monitor's state as its clients hear it: the system-folder guard's state
 * (MonitorState), whether file protection is on, and when the event was made.
 */
public class MonitorEvent implements Parcelable
{
	public final int state;
	public final boolean protectionOn;
	public final long time;

	public MonitorEvent(int state, boolean protectionOn, long time)
	{
		this.state = state;
		this.protectionOn = protectionOn;
		this.time = time;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(state);
		out.writeInt(protectionOn ? 1 : 0);
		out.writeLong(time);
	}

	public static final Creator<MonitorEvent> CREATOR = new Creator<MonitorEvent>()
	{
		@Override
		public MonitorEvent createFromParcel(Parcel in)
		{
			return new MonitorEvent(in.readInt(), in.readInt() != 0, in.readLong());
		}

		@Override
		public MonitorEvent[] newArray(int size)
		{
			return new MonitorEvent[size];
		}
	};
}
