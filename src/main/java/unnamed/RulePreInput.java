package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The rule the edit screen opens: ruleId of a stored rule, or -1 for a new host or advanced rule of the app. */
public class RulePreInput implements Parcelable {
    public long ruleId;
    public int fwappid;
    public boolean host;

    public RulePreInput(long ruleId, int fwappid, boolean host) {
        this.ruleId = ruleId;
        this.fwappid = fwappid;
        this.host = host;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ruleId);
        dest.writeInt(fwappid);
        dest.writeInt(host ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RulePreInput> CREATOR = new Creator<RulePreInput>() {
        @Override
        public RulePreInput createFromParcel(Parcel in) {
            return new RulePreInput(in.readLong(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public RulePreInput[] newArray(int size) {
            return new RulePreInput[size];
        }
    };
}
