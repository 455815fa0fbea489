/*
 * Parcelable creator that rebuilds LocationUpdateData by reading tagged fields until the parcel
 * reaches the end position returned by the first reader call. Each field header is turned into an
 * id. Id 1 fills the int version, 2 a LocationUpdateRequest and 4 a PendingIntent, while 3, 5 and
 * 6 fill IBinder fields. Any other id goes to the default reader call.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.ããààà(parcel);
        int version = 1;
        LocationUpdateRequest request = null;
        IBinder looperBinder = null;
        PendingIntent intent = null;
        IBinder listenerBinder = null;
        IBinder onAsyncOpJustBinder = null;
        // Fields may come in any order, and a repeated id overwrites the earlier value. Fields
        // that never appear keep version 1 or null.
        while (parcel.dataPosition() < validate) {
            int parcelPos = SafeParcelReader.ââààà(parcel);
            switch (SafeParcelReader.getFieldId(parcelPos)) {
                case 1:
                    version = SafeParcelReader.äâààà(parcel, parcelPos);
                    break;
                case 2:
                    request = (LocationUpdateRequest) SafeParcelReader.createParcelable(parcel, parcelPos, LocationUpdateRequest.CREATOR);
                    break;
                case 3:
                    looperBinder = SafeParcelReader.ãâààà(parcel, parcelPos);
                    break;
                case 4:
                    intent = (PendingIntent) SafeParcelReader.createParcelable(parcel, parcelPos, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = SafeParcelReader.ãâààà(parcel, parcelPos);
                    break;
                case 6:
                    onAsyncOpJustBinder = SafeParcelReader.ãâààà(parcel, parcelPos);
                    break;
                default:
                    SafeParcelReader.âãààà(parcel, parcelPos);
                    break;
            }
        }
        SafeParcelReader.ááààà(parcel, validate);
        return new LocationUpdateData(version, request, looperBinder, intent, listenerBinder, onAsyncOpJustBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array element type matches the LocationUpdateData objects that createFromParcel
        // builds.
        return new LocationUpdateData[i];
    }
}
