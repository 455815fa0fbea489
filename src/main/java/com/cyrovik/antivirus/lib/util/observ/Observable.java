package com.cyrovik.antivirus.lib.util.observ;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of state changes (a source S moves to a state T) that tells each of its observers.
 */
public class Observable<S, T>
{
    public interface Observer<S, T>
    {
        void onStateChanged(S source, T state);
    }

    private final CopyOnWriteArrayList<Observer<S, T>> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer<S, T> observer)
    {
        observers.addIfAbsent(observer);
    }

    public void removeObserver(Observer<S, T> observer)
    {
        observers.remove(observer);
    }

    public void notifyObservers(S source, T state)
    {
        for (Observer<S, T> observer : observers)
            observer.onStateChanged(source, state);
    }
}
