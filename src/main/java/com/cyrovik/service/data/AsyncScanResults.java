/*
 * Bundles the results of one scan (the files scanned, the objects scanned and the threats found)
 * into a Parcelable so they can be sent across a process boundary together. writeToParcel and the
 * Parcel constructor must handle the three arrays in the same order, and CREATOR uses that
 * constructor to rebuild an instance.
 */
package com.cyrovik.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrovik.engine.ThreatInfo;

public class AsyncScanResults implements Parcelable
{
    public ScannedFile[] scannedFiles;
    public ScannedObject[] scannedObjects;
    public ThreatInfo[] foundThreats;

    public AsyncScanResults(ScannedFile[] scannedFiles, ScannedObject[] scannedObjects, ThreatInfo[] foundThreats)
    {
        this.scannedFiles = scannedFiles;
        this.scannedObjects = scannedObjects;
        this.foundThreats = foundThreats;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each typed array is written with its length first, so a null array reads back as null
        // and an empty one as empty. Keep these three writes in the order the Parcel constructor
        // reads them.
        dest.writeTypedArray(scannedFiles, flags);
        dest.writeTypedArray(scannedObjects, flags);
        dest.writeTypedArray(foundThreats, flags);
    }

    public AsyncScanResults(Parcel in)
    {
        this.scannedFiles = in.createTypedArray(ScannedFile.CREATOR);
        this.scannedObjects = in.createTypedArray(ScannedObject.CREATOR);
        this.foundThreats = in.createTypedArray(ThreatInfo.CREATOR);
    }

    public static final Creator<AsyncScanResults> CREATOR = new Creator<AsyncScanResults>() {
        @Override
        public AsyncScanResults createFromParcel(Parcel source) { return new AsyncScanResults(source); }

        @Override
        public AsyncScanResults[] newArray(int size) { return new AsyncScanResults[size]; }
    };
}
