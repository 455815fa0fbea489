/*
 * Captures a dispatcher, two pending callbacks, a delay in milliseconds and a notify-only flag, so
 * the static CallbackDispatcher.dispatch call can run later on whatever executor or handler
 * receives this Runnable.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {

    public final CallbackDispatcher host;

    public final PendingCallback callbackA;

    public final PendingCallback callbackB;

    public final long delayMS;

    public final boolean notifyOnly;

    public DeferredRunnable(CallbackDispatcher host, PendingCallback callbackA,
                     PendingCallback callbackB, long delayMS, boolean notifyOnly) {
        this.host = host;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.delayMS = delayMS;
        this.notifyOnly = notifyOnly;
    }

    @Override
    public final void run() {
        // The final argument is always null on this path.
        CallbackDispatcher.dispatch(host, callbackA, callbackB, delayMS, notifyOnly, null);
    }
}
