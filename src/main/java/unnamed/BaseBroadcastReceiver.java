package unnamed;

/**
 * A BaseReceiver under the name the monitor process uses.
 */
public class BaseBroadcastReceiver extends BaseReceiver
{
}
