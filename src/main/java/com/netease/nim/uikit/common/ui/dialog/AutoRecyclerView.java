/*
 * Scrolls a list by itself every two seconds: start() queues a Runnable that reposts itself, and
 * stop() clears running and removes the queued task. Each tick either returns to item 0, when the
 * tick counter position is a multiple of the item count, or scrolls down by a fixed 29dp plus one
 * pixel, then counts up.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.baselibs.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class AutoRecyclerView extends RecyclerView {

    AutoPollTask autoPollTask;
    private int position = 0;
    private boolean running;
    private boolean canRun;

    public AutoRecyclerView(Context context) {
        this(context, null);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoPollTask = new AutoPollTask(this);
    }

    /**
     * Stopping first removes any task already queued, so repeated calls leave a single pending
     * post; the first tick comes 2000 ms later.
     */
    public void start() {
        if (running)
            stop();
        canRun = true;
        running = true;
        postDelayed(autoPollTask, 2000);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoRecyclerView> mReference;

        public AutoPollTask(AutoRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoRecyclerView recyclerView = mReference.get();
            // With no items the task reposts without checking running and zeroes position, so the
            // first tick after items arrive takes the position-0 branch and starts from the top.
            if (recyclerView != null && recyclerView.getAdapter().getItemCount() <= 0) {
                recyclerView.postDelayed(recyclerView.autoPollTask, 2000);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.position = 0;
            } else if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // position % 一个更新周期的条数，到达临界值时使内容从头开始
                if (recyclerView.position % recyclerView.getAdapter().getItemCount() == 0) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.smoothScrollBy(0, DisplayUtils.dp2px(recyclerView.getContext(), 29) + 1);
                }
                recyclerView.position++;
                recyclerView.postDelayed(recyclerView.autoPollTask, 2000);
            }
        }
    }
}
