package com.cyrovik.antivirus.lib.util.observ;

import androidx.lifecycle.LifecycleOwner;

/**
 * A value that observers watch: for a lifecycle, for the whole run, or weakly.
 */
public interface WeakObservable<SourceT, T>
{
    interface Observer<SourceT, T>
    {
        void onChanged(SourceT source, T value);
    }

    T getValue();

    void observe(LifecycleOwner owner, Observer<SourceT, T> observer);

    void observeForever(Observer<SourceT, T> observer);

    void removeObserver(Observer<SourceT, T> observer);

    void addWeakObserver(Observer<SourceT, T> observer, boolean notify);
}
