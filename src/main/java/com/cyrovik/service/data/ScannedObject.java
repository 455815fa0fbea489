/*
 * Records a path and whether it was found inside an archive. It goes into a Parcel as a string
 * followed by a one-byte flag, and the Parcel constructor reads them back in the same order.
 */
package com.cyrovik.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannedObject implements Parcelable
{
    public String path;
    public boolean isInArchive;

    public ScannedObject(String path, boolean isInArchive)
    {
        this.path = path;
        this.isInArchive = isInArchive;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.path);
        dest.writeByte((byte) (this.isInArchive ? 1 : 0));
    }

    public ScannedObject(Parcel in)
    {
        this.path = in.readString();
        // A nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.isInArchive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ScannedObject> CREATOR = new Parcelable.Creator<ScannedObject>() {
        @Override
        public ScannedObject createFromParcel(Parcel source) {return new ScannedObject(source);}

        @Override
        public ScannedObject[] newArray(int size) {return new ScannedObject[size];}
    };
}
