/*
 * Pairs a file path with its scan result for transfer in a Parcel. The path goes first as a string
 * and the result follows as a nested Parcelable; the Parcel constructor reads them back in that
 * order.
 */
package com.cyrovik.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrovik.engine.ScanResult;

public class ScannedFile implements Parcelable
{
    public String filePath;
    public ScanResult result;

    public ScannedFile(String filePath, ScanResult result)
    {
        this.filePath = filePath;
        this.result = result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.filePath);
        dest.writeParcelable(this.result, flags);
    }

    public ScannedFile(Parcel in)
    {
        this.filePath = in.readString();
        // Passing ScanResult's class loader lets the nested object's class be resolved when it is
        // read back.
        this.result = in.readParcelable(ScanResult.class.getClassLoader());
    }

    public static final Creator<ScannedFile> CREATOR = new Creator<ScannedFile>() {
        @Override
        public ScannedFile createFromParcel(Parcel source) {return new ScannedFile(source);}

        @Override
        public ScannedFile[] newArray(int size) {return new ScannedFile[size];}
    };
}
