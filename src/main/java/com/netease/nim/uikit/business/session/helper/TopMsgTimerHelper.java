package com.netease.nim.uikit.business.session.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the time a pinned team message stays shown (seconds; DEFAULT_SECONDS when not
 * given) and tells the listener when it is over.
 */
public class TopMsgTimerHelper {

    public static final int DEFAULT_SECONDS = 60;

    public interface FinishListener {
        void onTopTimerFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private FinishListener listener;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            FinishListener l = listener;
            listener = null;
            if (l != null) {
                l.onTopTimerFinish();
            }
        }
    };

    public TopMsgTimerHelper() {
        this(DEFAULT_SECONDS);
    }

    public TopMsgTimerHelper(int seconds) {
        this.seconds = seconds;
    }

    public void start(FinishListener listener) {
        this.listener = listener;
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, Math.max(0, seconds) * 1000L);
    }

    public void stop() {
        listener = null;
        handler.removeCallbacks(finish);
    }
}
