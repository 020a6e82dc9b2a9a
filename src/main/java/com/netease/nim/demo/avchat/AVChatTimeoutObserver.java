package com.netease.nim.demo.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the call screen when a call rang for too long without being answered: 45 s for an
 * outgoing call, 55 s for an incoming one. The clock starts when the first observer registers and
 * stops when the last one leaves.
 */
public class AVChatTimeoutObserver {

    private static final long OUTGOING_TIMEOUT = 45 * 1000;
    private static final long INCOMING_TIMEOUT = 55 * 1000;

    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            List<Observer<Integer>> copy = new ArrayList<>(observers);
            for (Observer<Integer> observer : copy) {
                observer.onEvent(0);
            }
        }
    };

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, isIncoming ? INCOMING_TIMEOUT : OUTGOING_TIMEOUT);
        } else {
            observers.remove(observer);
            if (observers.isEmpty()) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }
    }
}
