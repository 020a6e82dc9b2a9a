/*
 * Process-wide singleton that calls a listener repeatedly through a Handler message loop. start
 * sends one immediate message, and each handled message schedules the next 6000 ms later before
 * notifying the listener, so ticks continue until stopHeartBeat. Stopping removes pending messages
 * and drops the listener, handler and singleton, so the next getInstance call builds a fresh
 * object.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Handler;
import android.os.Message;

public class HeartBeatUtil implements Handler.Callback {
    private static HeartBeatUtil instance;
    private static final int CONTINUE = 1;
    private static final int period = 6000;//心跳间隔
    private OnHeartBeatListener onHeartBeatListener;
    /**
     * Created on the thread that first builds the instance, which must have a Looper; all ticks
     * run on that thread.
     */
    private Handler handler = new Handler(this);

    public static HeartBeatUtil getInstance() {
        if (instance == null) {
            synchronized (HeartBeatUtil.class) {
                if (instance == null) {
                    instance = new HeartBeatUtil();
                }
            }
        }
        return instance;
    }

    public void start(OnHeartBeatListener onHeartBeatListener) {
        this.onHeartBeatListener = onHeartBeatListener;
        // Clearing first keeps a second start call from running two tick chains side by side.
        handler.removeMessages(CONTINUE);
        handler.sendEmptyMessage(CONTINUE);
    }

    public void stopHeartBeat() {
        if (handler != null) {
            handler.removeMessages(CONTINUE);
            onHeartBeatListener = null;
            handler = null;
            instance = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CONTINUE) {
            // The next tick is queued before the listener runs, so a listener that calls
            // stopHeartBeat still removes it.
            handler.sendEmptyMessageDelayed(CONTINUE, period);
            if (onHeartBeatListener != null) {
                onHeartBeatListener.onHeartBeat();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public interface OnHeartBeatListener {
        void onHeartBeat();
    }
}
