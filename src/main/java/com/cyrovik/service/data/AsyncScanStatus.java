/*
 * Carries two flags about a scan, whether it has finished and whether results are waiting, as a
 * Parcelable. Each flag travels as one byte, and the bytes are written and read in the same order.
 */
package com.cyrovik.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AsyncScanStatus implements Parcelable
{
    public boolean scanDone;
    public boolean hasPendingScanResults;

    public AsyncScanStatus(boolean scanDone, boolean hasPendingScanResults)
    {
        this.scanDone = scanDone;
        this.hasPendingScanResults = hasPendingScanResults;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (this.scanDone ? 1 : 0));
        dest.writeByte((byte) (this.hasPendingScanResults ? 1 : 0));
    }

    public AsyncScanStatus(Parcel in)
    {
        // Any nonzero byte reads as true, so the 1 or 0 written in writeToParcel decodes back to
        // the original flag.
        this.scanDone = in.readByte() != 0;
        this.hasPendingScanResults = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AsyncScanStatus> CREATOR = new Parcelable.Creator<AsyncScanStatus>() {
        @Override
        public AsyncScanStatus createFromParcel(Parcel source) {return new AsyncScanStatus(source);}

        @Override
        public AsyncScanStatus[] newArray(int size) {return new AsyncScanStatus[size];}
    };
}
