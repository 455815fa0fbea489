/*
 * Closes tracked activities after the whole process has stayed in the background for about two
 * seconds, and relaunches the app when it comes back. Lifecycle callbacks from
 * ProcessLifecycleOwner drive it: a pause starts a countdown that a resume or a hide request
 * (onHideRequested) cancels. When the countdown runs out, finishMarkedActivities checks each
 * tracked activity's scope against the filter settings and, if any scope is enabled, finishes them
 * all and sets needsRelaunch. The next onResume then starts the relaunch intent and clears both
 * flags.
 */
package com.cyrovik.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.IntentFactory;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.FilterManager;
import unnamed.HideObserver;
import unnamed.HideRequestListener;

/**
 * Finishes tracked activities when the app stays in the background.
 */
public class ActivityHideManager implements HideObserver, HideRequestListener {

    public enum ActivityScope {
        ANTISPAM,
        URL_FILTER,
        ANTITHEFT,
        PARENTAL_CONTROL,
        FIREWALL,
        SETTINGS,
        PASSWORD
    }

    /**
     * The first getInstance call creates the instance, and its constructor registers it with the
     * process lifecycle and the activity tracker.
     */
    public static volatile ActivityHideManager instance;

    /**
     * Weak references let tracked activities be garbage collected; entries whose reference has
     * cleared are pruned in addActivity and removeActivity.
     */
    public List<Pair<WeakReference<Activity>, ActivityScope>> activityRefs
            = new LinkedList<>();

    public CountDownTimer countDownTimer;
    public boolean hideRequested;
    public boolean needsRelaunch;

    private ActivityHideManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppComponent.getInstance().getActivityTracker().register(this);
    }

    public static ActivityHideManager getInstance() {
        if (instance == null) {
            instance = new ActivityHideManager();
        }
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 2000 ms and ticks every 100 ms. Each tick aborts the countdown once a hide was
        // requested or the process is resumed again.
        countDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long untilFinished) {
                if (hideRequested || isResumed()) {
                    cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void onFinish() {
                // The same conditions are checked again here because they can change after the
                // last tick.
                if (!hideRequested && !isResumed()) {
                    finishMarkedActivities();
                }
            }
        };
        countDownTimer.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // needsRelaunch is set only when finishMarkedActivities actually closed activities, so an
        // ordinary pause and resume starts nothing.
        if (needsRelaunch) {
            Intent intent = IntentFactory.getInstance().getRelaunchIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MyContext.getContext().startActivity(intent);
        }
        // Both flags are reset on each resume, so a hide request covers only one background
        // period.
        hideRequested = false;
        needsRelaunch = false;
    }

    @Override
    public void onHideRequested() {
        hideRequested = true;
    }

    public void removeActivity(Activity activity) {
        // Walks backwards so removing by index doesn't skip the entry that moves into the freed
        // slot; cleared references are dropped along the way.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            if (activityRefs.get(i) == null
                    || activityRefs.get(i).first.get() == null
                    || activityRefs.get(i).first.get() == activity) {
                activityRefs.remove(i);
            }
        }
    }

    /**
     * Works in two passes. The first pass sets needsRelaunch if any live activity has an enabled
     * scope. The second pass then finishes every live tracked activity, including those whose
     * scope is disabled; for example, one live ANTITHEFT activity (always enabled) closes an
     * ANTISPAM one too. The list is cleared either way.
     */
    public final void finishMarkedActivities() {
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            if (activityRefs.get(i) != null
                    && activityRefs.get(i).first.get() != null) {
                Pair<WeakReference<Activity>, ActivityScope> pair = activityRefs.get(i);
                if (isScopeEnabled(pair.second)) {
                    needsRelaunch = true;
                }
            }
        }
        if (needsRelaunch) {
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                if (activityRefs.get(i) != null
                        && activityRefs.get(i).first.get() != null) {
                    Activity activity = activityRefs.get(i).first.get();
                    // Each finished activity reports a cancelled result with an empty intent to
                    // whatever started it.
                    activity.setResult(Activity.RESULT_CANCELED, new Intent());
                    activity.finish();
                }
            }
        }
        activityRefs.clear();
    }

    public final boolean isResumed() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Clears the flag so the next resume does not start the relaunch intent.
     */
    public void resetRelaunch() {
        needsRelaunch = false;
    }

    public void addActivity(Activity activity, ActivityScope scope) {
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            if (activityRefs.get(i) == null || activityRefs.get(i).first.get() == null) {
                activityRefs.remove(i);
            }
        }
        activityRefs.add(new Pair<>(new WeakReference<>(activity), scope));
    }

    /**
     * The global filter flag gates ANTISPAM, URL_FILTER, SETTINGS and FIREWALL together with the
     * matching setting of the active profile, and gates PARENTAL_CONTROL alone; PASSWORD and
     * ANTITHEFT are always enabled. A null scope makes the switch throw NullPointerException.
     */
    public final boolean isScopeEnabled(ActivityScope scope) {
        boolean isFilterEnable = FilterManager.getInstance().getSettings().isFilterEnabled();
        switch (scope) {
            case ANTISPAM:
                return isFilterEnable && FilterManager.getProfileManager().getActiveProfile().isAntispamEnabled();
            case URL_FILTER:
                return isFilterEnable && FilterManager.getProfileManager().getActiveProfile().isUrlFilterEnabled();
            case PARENTAL_CONTROL:
                return isFilterEnable;
            case SETTINGS:
                return isFilterEnable && FilterManager.getProfileManager().getActiveProfile().isSettingsEnabled();
            case FIREWALL:
                return isFilterEnable && FilterManager.getProfileManager().getActiveProfile().isFirewallEnabled();
            case PASSWORD:
            case ANTITHEFT:
                return true;

        }
        // Every current enum value is handled above, so this is reached only for a value added to
        // the enum later.
        return false;
    }

}
