package unnamed;

import java.util.Map;

/**
 * Hears what PushReceiveService receives: the device's push token, data messages and the result of
 * turning push on or off.
 */
public interface PushListener
{
    void onToken(String token);

    void onDataMessage(Map<String, String> data);

    void onPushResult(String token, boolean enabled);
}
