package unnamed;

/**
 * A running antitheft server request (ServerConnectManager), kept while its answer is awaited.
 */
public interface ServerConnection
{
}
