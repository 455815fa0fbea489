package com.cyrovik.firewall.room.entries;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Traffic record for one uid over the startTime to endTime window, with separate incoming,
 * outgoing and lost counters. As the single row of the fulltraffic table it holds the totals and the
 * traffic limit: uid is then the limit period in seconds (blockingIntervalTimeConst), limitResetTime
 * the next reset in seconds (blockingIntervalTime), limitInBytes the limit (blockingValue, also the
 * outgoing limit), remainingBytes what is left of it (blockingIntervalTraffic) and limitBlock whether
 * reaching it blocks traffic (blockingType).
 */
public class FWFullTrafficEntry implements Cloneable, Parcelable {
    public long id;
    public int uid;
    public long bytesIn;
    public long packetsIn;
    public long bytesOut;
    public long packetsOut;
    public long startTime;
    public long endTime;
    public long lostBytes;
    public long lostPackets;
    public boolean active;
    public long remainingBytes;
    public long limitResetTime;
    public long limitOutBytes;
    public long limitInBytes;
    public long limitBlock;
    public long limitInPackets;
    public long bytesInMobile;
    public long bytesOutMobile;

    public FWFullTrafficEntry() {
        // Sets every counter to zero and active to false. The id is 0.
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false);
    }

    public FWFullTrafficEntry(long bytesIn, long packetsIn, int uid, long bytesOut, long packetsOut, long startTime, long endTime, long lostBytes, long lostPackets) {
        // This constructor leaves id at 0 and active at false.
        this(0, bytesIn, packetsIn, uid, bytesOut, packetsOut, startTime, endTime, lostBytes, lostPackets, false);
    }

    public FWFullTrafficEntry(long id, long bytesIn, long packetsIn, int uid, long bytesOut, long packetsOut, long startTime, long endTime, long lostBytes, long lostPackets, boolean active) {
        this.id = id;
        this.bytesIn = bytesIn;
        this.packetsIn = packetsIn;
        this.uid = uid;
        this.bytesOut = bytesOut;
        this.packetsOut = packetsOut;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lostBytes = lostBytes;
        this.lostPackets = lostPackets;
        this.active = active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FWFullTrafficEntry that = (FWFullTrafficEntry) o;
        // Compares every field, including id and active, so two records that differ only in id are
        // not equal.
        return id == that.id &&
                bytesIn == that.bytesIn &&
                packetsIn == that.packetsIn &&
                uid == that.uid &&
                bytesOut == that.bytesOut &&
                packetsOut == that.packetsOut &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                lostBytes == that.lostBytes &&
                lostPackets == that.lostPackets &&
                active == that.active;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, bytesIn, packetsIn, uid, bytesOut, packetsOut, startTime, endTime, lostBytes, lostPackets, active);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, with uid as an int and
     * active as a byte. Any mismatch shifts every later field.
     */
    public FWFullTrafficEntry(Parcel in) {
        id = in.readLong();
        bytesIn = in.readLong();
        packetsIn = in.readLong();
        uid = in.readInt();
        bytesOut = in.readLong();
        packetsOut = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        lostBytes = in.readLong();
        lostPackets = in.readLong();
        active = in.readByte() != 0;
        remainingBytes = in.readLong();
        limitResetTime = in.readLong();
        limitOutBytes = in.readLong();
        limitInBytes = in.readLong();
        limitBlock = in.readLong();
        limitInPackets = in.readLong();
        bytesInMobile = in.readLong();
        bytesOutMobile = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeLong(id);
        dest.writeLong(bytesIn);
        dest.writeLong(packetsIn);
        dest.writeInt(uid);
        dest.writeLong(bytesOut);
        dest.writeLong(packetsOut);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(lostBytes);
        dest.writeLong(lostPackets);
        // A Parcel has no boolean write here, so active is stored as a byte of 1 or 0.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeLong(remainingBytes);
        dest.writeLong(limitResetTime);
        dest.writeLong(limitOutBytes);
        dest.writeLong(limitInBytes);
        dest.writeLong(limitBlock);
        dest.writeLong(limitInPackets);
        dest.writeLong(bytesInMobile);
        dest.writeLong(bytesOutMobile);
    }

    public static final Creator<FWFullTrafficEntry> CREATOR = new Creator<FWFullTrafficEntry>() {
        @Override
        public FWFullTrafficEntry createFromParcel(Parcel in) {
            return new FWFullTrafficEntry(in);
        }

        @Override
        public FWFullTrafficEntry[] newArray(int size) {
            return new FWFullTrafficEntry[size];
        }
    };

    @Override
    public FWFullTrafficEntry clone() {
        // Every field is a primitive, so the field-by-field copy of Object.clone is fully
        // independent, and covers each field that is added later.
        try {
            return (FWFullTrafficEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void resetCounters() {
        // This value is computed before the lost counters are cleared. For example, with lostBytes
        // 10, lostPackets 5 and endTime 100, it is |15 - 100| = 85, and endTime then becomes -85.
        long newTimeStamp = Math.abs((lostBytes + lostPackets) - endTime);

        // bytesOut, packetsOut and startTime are left unchanged.
        bytesIn = 0;
        packetsIn = 0;
        lostBytes = 0;
        lostPackets = 0;

        // the lost counters are already zero here, so this stores the negated difference
        endTime = (lostBytes + lostPackets) - newTimeStamp;
    }

}
