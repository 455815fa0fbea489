package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class ForegroundServiceStarter
{
    public static void startForegroundService(Context context, Intent intent)
    {
        ContextCompat.startForegroundService(context, intent);
    }
}
