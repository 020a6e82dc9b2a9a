/*
 * Shared 60-second countdown that ticks once a second and passes each tick and the finish to
 * registered listeners. Callers get the instance through getInstance, add listeners and start it.
 * stop cancels the timer, drops the listeners and clears the instance, so the next getInstance
 * builds a fresh timer.
 */
package com.pingan.baselibs.utils;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountDownUtil extends CountDownTimer {
    /**
     * Set by the first tick and cleared on finish; stop leaves it unchanged.
     */
    private boolean running;
    private List<CountDownListener> listeners;
    private static CountDownUtil instance;

    public static CountDownUtil getInstance() {
        if (instance == null) {
            instance = new CountDownUtil();
        }

        return instance;
    }

    public CountDownUtil() {
        super(60 * 1000, 1000);
        Log.e("CountDownUtil", "new instance");
        listeners = new ArrayList<>();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        running = true;

        if (listeners != null && !listeners.isEmpty()) {

            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onCountDownTicks(millisUntilFinished / 1000);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        running = false;

        if (listeners != null && !listeners.isEmpty()) {

            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onCountDownFinish();
                    Log.e("CountDownUtil", "onFinish");
                }
            }
        }
    }

    public void addListener(CountDownListener listener) {
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountDownListener listener) {
        // Compares by identity and removes every occurrence, so a listener added twice is fully
        // removed.
        if (listeners != null && !listeners.isEmpty() && listener != null) {
            Iterator<CountDownListener> it = listeners.iterator();

            while (it.hasNext()) {
                CountDownListener entry = it.next();

                if (entry == listener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * After stop, add and remove on this object do nothing because listeners is null.
     */
    public void stop() {
        Log.e("CountDownUtil", "stop");
        cancel();
        listeners = null;
        instance = null;
    }

    public interface CountDownListener {
        void onCountDownFinish();

        void onCountDownTicks(long seconds);
    }
}
