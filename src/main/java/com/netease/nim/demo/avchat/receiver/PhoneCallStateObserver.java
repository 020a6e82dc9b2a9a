package com.netease.nim.demo.avchat.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the phone's own call state: when a phone call is picked up (off-hook) while an app call
 * is on, the observers are told to hang the app call up.
 */
public class PhoneCallStateObserver {

    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();

    private final List<Observer<Integer>> autoHangUpObservers = new ArrayList<>();
    private PhoneStateListener listener;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!autoHangUpObservers.contains(observer)) {
                autoHangUpObservers.add(observer);
            }
            listen(true);
        } else {
            autoHangUpObservers.remove(observer);
            if (autoHangUpObservers.isEmpty()) {
                listen(false);
            }
        }
    }

    /** Called with each new phone call state (TelephonyManager.CALL_STATE_*). */
    public void onCallStateChanged(int state) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastState != TelephonyManager.CALL_STATE_OFFHOOK) {
            List<Observer<Integer>> copy = new ArrayList<>(autoHangUpObservers);
            for (Observer<Integer> observer : copy) {
                observer.onEvent(state);
            }
        }
        lastState = state;
    }

    private void listen(boolean on) {
        Context context = DemoCache.getContext();
        if (context == null) {
            return;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return;
            }
            if (on && listener == null) {
                listener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        PhoneCallStateObserver.this.onCallStateChanged(state);
                    }
                };
                manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } else if (!on && listener != null) {
                manager.listen(listener, PhoneStateListener.LISTEN_NONE);
                listener = null;
            }
        } catch (SecurityException e) {
            // Without the phone-state permission the local phone is not watched.
            listener = null;
        }
    }
}
