package unnamed;

import android.content.Context;

/**
 * Whether this device is registered on the antitheft server.
 */
public interface RegistrationState
{
    void setRegistered(Context context, boolean registered);
}
