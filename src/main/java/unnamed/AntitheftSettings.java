package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.UUID;

/**
 * The antitheft server side of the antitheft state: whether this device is registered, its id and
 * push token, and the kind of server it talks to. Whether antitheft is on comes from
 * LockSettingsManager.
 */
public class AntitheftSettings implements RegistrationState
{
    private static final AntitheftSettings instance = new AntitheftSettings();

    public static AntitheftSettings getInstance()
    {
        return instance;
    }

    private SharedPreferences prefs()
    {
        return MyContext.getContext().getSharedPreferences("antitheft_server", Context.MODE_PRIVATE);
    }

    public boolean isEnabled()
    {
        return LockSettingsManager.getInstance().isAntiTheftEnabled();
    }

    public boolean isRegistered()
    {
        return prefs().getBoolean("registered", false);
    }

    @Override
    public void setRegistered(Context context, boolean registered)
    {
        prefs().edit().putBoolean("registered", registered).apply();
    }

    public String getServerType()
    {
        return prefs().getString("server_type", "");
    }

    public void setPushToken(String token)
    {
        prefs().edit().putString("push_token", token).apply();
    }

    /** Made once, on first use. */
    public synchronized String getDeviceId()
    {
        String id = prefs().getString("device_id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }
}
