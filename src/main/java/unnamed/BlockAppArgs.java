package unnamed;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app lock screen (PCBlockAppActivity) is opened for: the app, whether it is to be
 * unblocked (opened) or blocked, and the lock service's messenger that hears how it ended.
 */
public class BlockAppArgs implements Parcelable
{
	public final String packageName;
	public final boolean isUnblock;
	public final Messenger service;

	public BlockAppArgs(String packageName, boolean isUnblock, Messenger service)
	{
		this.packageName = packageName;
		this.isUnblock = isUnblock;
		this.service = service;
	}

	public BlockAppArgs(Parcel in)
	{
		packageName = in.readString();
		isUnblock = in.readByte() != 0;
		service = in.readParcelable(Messenger.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(packageName);
		dest.writeByte((byte) (isUnblock ? 1 : 0));
		dest.writeParcelable(service, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<BlockAppArgs> CREATOR = new Creator<BlockAppArgs>()
	{
		@Override
		public BlockAppArgs createFromParcel(Parcel in)
		{
			return new BlockAppArgs(in);
		}

		@Override
		public BlockAppArgs[] newArray(int size)
		{
			return new BlockAppArgs[size];
		}
	};
}
