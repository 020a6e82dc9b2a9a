/*
 * Runs a resend-style countdown on a TextView. While it ticks, the view is unclickable and shows
 * the remaining seconds; on finish it becomes clickable again and the optional listener is
 * notified. Counting begins with the inherited CountDownTimer start().
 */
package cn.galnenix.ss.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.galnenix.ss.R;

public class CountDownTextTimer extends CountDownTimer {
    private final TextView textView;
    private final Activity mActivity;

    public CountDownTextTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors the value, so 59999 ms remaining shows as 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
        textView.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setTextColor(mActivity.getResources().getColor(R.color.pink));
        textView.setClickable(true);
        // This black colour replaces the pink set two lines above, so the finished view ends up
        // black.
        textView.setTextColor(mActivity.getResources().getColor(R.color.black));
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }


    private OnCountdownFinishListener finishListener;

    public interface OnCountdownFinishListener {
        void onFinish();
    }

}
