package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the views shown while a call rings: it holds the call, whether it is incoming, and the
 * callback that cancels, refuses or accepts it.
 */
public abstract class BaseAvPreView extends BaseFrameView {

    protected AvPreCallback callback;
    protected boolean isIncomingCall;
    protected AvCallConfig avCallConfig;

    public BaseAvPreView(Context context) {
        super(context);
    }

    public BaseAvPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(AvPreCallback callback) {
        this.callback = callback;
    }

    public void setIncomingCall(boolean incomingCall) {
        isIncomingCall = incomingCall;
    }

    public void setData(AvCallConfig avCallConfig) {
        this.avCallConfig = avCallConfig;
    }

    @Override
    public void destroyView() {
        callback = null;
        super.destroyView();
    }

    /**
     * Shows the tips in turn in a text view, one every two seconds, from the second one on.
     */
    protected static class NotifyRunnable implements Runnable {
        private int tipIndex = 0;
        private List<String> tips = new ArrayList<>();
        private TextView tvNotify;

        public void setTvNotify(TextView tvNotify) {
            this.tvNotify = tvNotify;
        }

        public void setTips(List<String> tips) {
            this.tips = tips == null ? new ArrayList<String>() : tips;
        }

        @Override
        public void run() {
            if (tvNotify == null || tips.isEmpty()) {
                return;
            }
            tipIndex = (tipIndex + 1) % tips.size();
            tvNotify.setText(tips.get(tipIndex));
            tvNotify.postDelayed(this, 2000);
        }
    }
}
