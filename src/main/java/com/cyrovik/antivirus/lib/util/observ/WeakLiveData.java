package com.cyrovik.antivirus.lib.util.observ;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import androidx.lifecycle.LifecycleOwner;

/**
 * Class, that stores value and notifies it's weak and strong observers about it's update
 *
 * Observers attached together with a {@link LifecycleOwner} are removed automatically
 * when the owner is destroyed.
 * Only difference from regular {@link LiveData}, it can have WeakObservers.
 * Weak observers are removed automatically when garbage collected
 *
 * Updated value is dispatched on main looper thread
 *
 * @param <SourceT> Source class, that updates value
 * @param <T>       Type of value, that is stored
 */
public class WeakLiveData<SourceT, T>
        implements WeakObservable<SourceT, T> {
    public         T                                                   value           = null;
    public WeakReference<SourceT>                                                     source          = null;
    public final ArrayList<Reference<Observer<SourceT, T>>> weakObservers   = new ArrayList<>();
    public final ArrayList<Observer<SourceT, T>>    observers       = new ArrayList<>();
    public final Handler                                               handler         = new Handler(Looper.getMainLooper());

    public WeakLiveData() {
    }

    public WeakLiveData(T initValue) {
        this.value = initValue;
    }

    /**
     * Returns current value
     */
    @Override
    public synchronized T getValue() {
        removeStaleObservers();
        return value;
    }

    /**
     * Sets observer to {@link LifecycleOwner}, that also unsets observer
     * when {@link LifecycleOwner} destroyed
     *
     * @param owner    {@link LifecycleOwner}, to which that object will be attached
     * @param observer {@link Observer} that will be called when something have changed
     */
    @Override
    public void observe(LifecycleOwner owner, final Observer<SourceT, T> observer) {
        // A null owner keeps the observer strongly until removeObserver is called.
        if (owner != null) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // The lifecycle observer only removes the strong observer on ON_DESTROY; weak
            // observers are not tied to the owner.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    switch (event) {
                        case ON_DESTROY:
                            owner.getLifecycle().removeObserver(this);
                            observers.remove(observer);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Owner-bound observers are held strongly so they live until the owner is destroyed.
        observers.add(observer);
        final Pair<SourceT, T> sourceAndValue = getSourceAndValue();
        // A null current value is not delivered to a new observer.
        if (sourceAndValue.second != null) {
            observer.onChanged(sourceAndValue.first, sourceAndValue.second);
        }
    }

    /**
     * Observes value on whole application lifecycle. Observer will not be removed automatically.
     * Observer MUST be manually unset from this object when there is no need to observe
     *
     * @param observer {@link Observer} that will be called when something have changed
     */
    @Override
    public void observeForever(Observer<SourceT, T> observer) {
        // Held only weakly: the caller must keep its own strong reference or the observer is
        // collected and silently dropped.
        addWeakObserver(observer, true);
    }

    /**
     * Removes {@link Observer} from that object
     */
    @Override
    public void removeObserver(WeakObservable.Observer<SourceT, T> observer) {
        removeStaleObservers();
        // Removes only the first match in each list, so an observer added twice stays registered
        // once.
        for (int i=0; i<weakObservers.size(); i++) {
            if (weakObservers.get(i) != null && Objects.equals(weakObservers.get(i).get(), observer)) {
                weakObservers.remove(i);
                break;
            }
        }
        for (int i=0; i<observers.size(); i++) {
            if (Objects.equals(observers.get(i), observer)) {
                observers.remove(i);
                break;
            }
        }
    }

    /**
     * Sets new value to object and notifies observers about that.
     * When called on the main thread, value is dispatched to observers immediately
     */
    public void setValueNow(SourceT source, T newValue) {
        setValue(source, newValue);
    }

    /**
     * Sets new value to object and notifies observers about that.
     * Value is set and dispatched to observers on the main thread
     *
     * @param newValue   New stored value
     */
    public void postValue(SourceT source, T newValue) {
        // Every value is posted, as an earlier post may change the value first; setValue ignores
        // one equal to the value then current.
        // Uses a fresh handler, so removeCallbacksAndMessages in setValue does not cancel this
        // post, unlike postValueDelayed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setValue(source, newValue);
            }
        });
    }

    /**
     * Waits for delay and sets the value if the stored value has not changed meanwhile.
     *
     * @param newValue   Value to set
     * @param delay      Delay for setting a value
     */
    public void postValueDelayed(SourceT source, T newValue, long delay) {
        removeStaleObservers();
        T currentValue = getValue();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed value applies only if the value seen at posting time is still
                // current; any setValue in between cancels it.
                if (Objects.equals(currentValue, getValue())) {
                    setValue(source, newValue);
                }
            }
        }, delay);
    }

    /**
     * Adds new observer to internal list.
     * Observer is notified when updating
     *
     * @param observer Observer to add
     * @param notify   If true, observer will be immediately notified
     */
    @Override
    public void addWeakObserver(Observer<SourceT, T> observer, boolean notify) {
        removeStaleObservers();
        if (observer == null) {
            return;
        }
        weakObservers.add(new WeakReference<>(observer));
        if (notify) {
            // Notifies even when the value is null, unlike observe.
            observer.onChanged(source != null ? source.get() : null, value);
        }
    }

    /**
     * Removes from list observers, that are garbage collected
     */
    public final synchronized void removeStaleObservers() {
        // Iterates backwards so removal does not shift indices not yet visited.
        for (int i=weakObservers.size()-1; i>=0; i--) {
            if (weakObservers.get(i) == null || weakObservers.get(i).get() == null) {
                weakObservers.remove(i);
            }
        }
    }

    /**
     * Notifies all observers about target changed
     *
     * @param target Object that changed this value
     */
    public final void notifyObservers(SourceT target) {
        final ArrayList<Reference<Observer<SourceT, T>>> weakSnapshot;
        final ArrayList<Observer<SourceT, T>> strongSnapshot;
        synchronized (this) {
            weakSnapshot = new ArrayList<>(weakObservers);
            strongSnapshot = new ArrayList<>(observers);
        }
        // Observers collected since the last cleanup are skipped, not removed, here.
        for (int i=0; i<weakSnapshot.size(); i++) {
            Observer<SourceT, T> observer = null;
            if (weakSnapshot.get(i) != null) {
                observer = weakSnapshot.get(i).get();
            }
            if (observer != null) {
                observer.onChanged(target, value);
            }
        }
        for (int i=0; i<strongSnapshot.size(); i++) {
            strongSnapshot.get(i).onChanged(target, value);
        }
    }

    /**
     * Sets new value to internal storage and notifies all observers
     */
    public synchronized void setValue(SourceT source, T newValue) {
        // Equal values, including null replacing null, are ignored and notify nobody.
        if (Objects.equals(getValue(), newValue)) {
            return;
        }
        removeStaleObservers();
        // Drops every pending post on this handler, including postValueDelayed runnables, so a
        // newer value is not overwritten by an older delayed one.
        handler.removeCallbacksAndMessages(null);
        this.value = newValue;
        this.source = new WeakReference<>(source);
        // Observers run inline only on the main thread; any other thread, including one without a
        // looper, gets notification posted to the main looper.
        if (Looper.myLooper() != null && Looper.myLooper().getThread().getId() == Looper.getMainLooper().getThread().getId()) {
            notifyObservers(source);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(source);
                }
            });
        }
    }

    /**
     * Source is held weakly, so the first element may be null after the source is collected.
     */
    public synchronized Pair<SourceT, T> getSourceAndValue() {
        return new Pair<>(source != null ? source.get() : null, value);
    }

}
