package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrovik.firewall.room.entries.FWLogEntry;

import java.util.Objects;

/** A logged connection as the connection screen takes it (id -1 when it is not stored yet). */
public class LogPreInput implements Parcelable {
    public long id;
    public int uid;
    public long ruleId;
    public String address;
    public String host;
    public int port;
    public int status;
    public long incoming;
    public long outgoing;
    /** when the connection started, in seconds */
    public long durationSeconds;

    public LogPreInput(FWLogEntry entry, int uid) {
        id = entry.id;
        this.uid = uid;
        ruleId = entry.rule_adv > 0 ? entry.rule_adv : -1L;
        address = entry.getAddress();
        host = entry.hostName;
        port = entry.port;
        status = entry.getStatus();
        incoming = entry.incomingTraffic;
        outgoing = entry.outgoingTraffic;
        durationSeconds = entry.timeStart / 1000;
    }

    public LogPreInput(Parcel in) {
        id = in.readLong();
        uid = in.readInt();
        ruleId = in.readLong();
        address = in.readString();
        host = in.readString();
        port = in.readInt();
        status = in.readInt();
        incoming = in.readLong();
        outgoing = in.readLong();
        durationSeconds = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(uid);
        dest.writeLong(ruleId);
        dest.writeString(address);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(status);
        dest.writeLong(incoming);
        dest.writeLong(outgoing);
        dest.writeLong(durationSeconds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LogPreInput))
            return false;
        LogPreInput that = (LogPreInput) o;
        return id == that.id && uid == that.uid && ruleId == that.ruleId && port == that.port
                && durationSeconds == that.durationSeconds && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid, ruleId, address, port, durationSeconds);
    }

    public static final Creator<LogPreInput> CREATOR = new Creator<LogPreInput>() {
        @Override
        public LogPreInput createFromParcel(Parcel in) {
            return new LogPreInput(in);
        }

        @Override
        public LogPreInput[] newArray(int size) {
            return new LogPreInput[size];
        }
    };
}
