/*
 * Holds the progress of one scan in a shared ScanState and relays changes to the observing scan
 * views. Callers write a field, then the matching notify or set method posts a Runnable to the
 * main looper that pushes it to every observer. The value is read when the Runnable runs, so
 * observers see whatever was last written by then. startScan resets the counters and enters
 * SCANNING before updates arrive. reportResult ends the scan, updates the main menu and records a
 * statistic.
 */
package com.cyrovik.antivirus.lib.ui.scanner.scanning;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.StatisticManager;

import java.text.NumberFormat;
import java.util.Calendar;

import unnamed.AppComponent;
import unnamed.BasePresenter;
import unnamed.DialogLayouts;
import unnamed.ParentalConfig;
import unnamed.ScanObserver;
import unnamed.ScanView;

public class ScanFragmentPresenter extends BasePresenter<ScanObserver> {
    /**
     * View calls are routed through this main-looper handler so observers are only touched on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScanState scanState = new ScanState();

    public ScanState getScanState() {
        return scanState;
    }

    public void resetView() {
        view.reset();
    }

    public void startScan(StatisticManager.ScanType scanType) {
        scanState.scanType = scanType;
        scanState.startTime = Calendar.getInstance().getTimeInMillis();
        scanState.progress = 0;
        scanState.objectCount = 0;
        scanState.scanned = 0;
        scanState.bytes = 0;
        scanState.paths.clear();
        // During a scan, total comes from the monitor instance's files-checked count, which
        // notifyTotalChanged keeps using while the state is SCANNING.
        scanState.total = StatisticManager.getMonitorInstance().getFilesChecked();
        scanState.state = State.SCANNING;
        scanState.failed = false;
    }

    public void reportResult(long total, final Result result) {
        // The caller's final count replaces scanned, and total switches to the app statistics
        // count.
        scanState.scanned = total;
        scanState.total = AppComponent.getInstance().getStatistics().getFilesChecked();
        switch (result) {
            // ERROR is stored as CANCELLED as well; only the toast and the failed flag, set later
            // on the main thread, tell the two apart.
            case CANCELLED:
            case ERROR: scanState.state = State.CANCELLED; break;
            case FINISHED: scanState.state = State.FINISHED; break;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == Result.ERROR) {
                    Toast.makeText(MyContext.getContext(), DialogLayouts.errorMessage, Toast.LENGTH_SHORT).show();
                    scanState.failed = true;
                }
                view.reset();
                // Visibility is set only when the parental lock is off, while the show or hide
                // below runs either way; hiding also requires the screen to be active.
                if (!ParentalConfig.isParentalLocked())
                    AppComponent.getUi().getMainMenu().setVisible(scanState.total <= 0);

                if (scanState.total <= 0) {
                    if (AppComponent.getUi().getScreen().isActive())
                        AppComponent.getUi().getMainMenu().hide();
                } else {
                    AppComponent.getUi().getMainMenu().show();
                }

                // Scan type code for the statistics record
                int scanType = -1;
                // FAST, FULL and CUSTOM become 3, 4 and 5, and any other constant leaves the code
                // at -1.
                switch (scanState.scanType) {
                    case FAST:
                        scanType = 3;
                        break;
                    case FULL:
                        scanType = 4;
                        break;
                    case CUSTOM:
                        scanType = 5;
                        break;
                }

                // The second argument is 5 for a cancelled or failed scan and 4 for a finished
                // one. The count is formatted with default-locale grouping, so 12345 becomes
                // "12,345" in an English locale.
                StatisticManager.insertStatistic(
                        scanType,
                        scanState.state == State.CANCELLED ?
                                5 :
                                4,
                        9,
                        NumberFormat.getInstance().format(
                                StatisticManager.getMonitorInstance().getFilesChecked()),
                        null,
                        null);
            }
        });
    }

    public void notifyTotalChanged() {
        if (scanState.state == State.SCANNING) {
            scanState.total = StatisticManager.getMonitorInstance().getFilesChecked();
        } else {
            scanState.total = AppComponent.getInstance().getStatistics().getFilesChecked();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each observer is cast to ScanView, so every registered observer must implement
                // it.
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setTotal(scanState.total);
            }
        });
    }

    public void notifyCount(final int count) {
        scanState.count = count;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setCount(scanState.count);
            }
        });
    }

    public void notifyProgress(final long scanned, final long bytes) {
        scanState.scanned = scanned;
        // Negative byte counts are stored as zero, so -1 becomes 0.
        scanState.bytes = Math.max(bytes, 0L);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setProgress(scanState.scanned, scanState.bytes);
            }
        });
    }

    public void notifyObjectCount(final long count) {
        scanState.objectCount = count;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setObjectCount(scanState.objectCount);
            }
        });
    }

    /**
     * addPath and removePath lock the presenter so concurrent edits to paths happen one at a time.
     * Neither notifies observers, so callers follow with notifyPathsChanged.
     */
    public synchronized void addPath(String path) {
        scanState.paths.add(path);
    }

    public void notifyPathsChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setPaths(scanState.paths);
            }
        });
    }

    public synchronized void removePath(String path) {
        scanState.paths.remove(path);
    }

    public void setProgress(final int progress) {
        // Only the upper bound is clamped, so 130 is stored as 100.
        scanState.progress = Math.min(progress, 100);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanObserver observer: view.getObservers())
                    ((ScanView) observer).setPercent(scanState.progress);
            }
        });
    }

    /**
     * Result is what a scan run reports to reportResult, while State is what ScanState holds;
     * ERROR has no state of its own.
     */
    public enum Result {
        FINISHED,
        CANCELLED,
        ERROR
    }

    public enum State {
        SCANNING,
        FINISHED,
        CANCELLED
    }
}
