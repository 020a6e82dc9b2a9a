/*
 * Counts down in one-second ticks on a Handler and hides the view when the count runs out. Message
 * 2 subtracts 1000 ms and posts itself again a second later, or posts message 1 once nothing
 * remains. Message 1 clears the state, cancels any running animator and sets the view GONE.
 */
package cn.galnenix.ss.module.live.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MarqueeTextView extends RelativeLayout implements Handler.Callback {

    private ObjectAnimator animator;
    private Handler handler;
    private boolean reset;

    private int remainingTime = 0;
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                remainingTime = 0;
                reset = false;
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                setVisibility(GONE);
                break;
            case 2:
                remainingTime -= 1000;
                // Uses the handler that delivered this message when none has been assigned.
                if (handler == null) {
                    handler = msg.getTarget();
                }
                // With remainingTime at 3000 when a tick arrives, it drops to 2000, then 1000,
                // then 0, and message 1 follows one second after that third tick.
                handler.sendEmptyMessageDelayed(remainingTime <= 0 ? 1 : 2, 1000);

                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
