package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread again and again, a period apart, until stopped. */
public class RepeatTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public boolean isRunning() {
        return tick != null;
    }

    public void start(long periodMs, Runnable task) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) {
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        handler.postDelayed(tick, periodMs);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
