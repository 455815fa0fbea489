package unnamed;

/**
 * Hears how one antitheft server request went (ServerConnectManager built with a listener).
 */
public interface ServerConnectListener
{
    void onConnected();

    void onDisconnected();

    void onFailure(String reason);

    void logInfo(String info);

    void logDebug(String debug);
}
