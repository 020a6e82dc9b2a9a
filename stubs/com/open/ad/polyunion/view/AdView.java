// Stands in for the PolyUnion ad SDK's AdView (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.open.ad.polyunion.listener.RewardVideoListener;
import com.open.ad.polyunion.newedition.contract.InitSDKListener;

/**
 * An ad request and its ad. There is no ad service: initSDK reports failure, and a request made
 * here finds no ad, which its reward-video listener is told (onAdFailed) on the main thread.
 */
public class AdView {
    /** The message a request without an ad reports. */
    public static final String NO_AD = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final AdRequestConfig config;
    private RewardVideoListener rewardVideoListener;
    private boolean failureReported;

    /** Starts loading the ad the config asks for; it finds none. */
    public AdView(Context context, AdRequestConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Reports on the main thread: initializeFail, as no ad service is there. */
    public static void initSDK(Application application, InitSDKConfig config, final InitSDKListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.initializeFail();
            }
        });
    }

    /** Sets the listener, which is then told that no ad was found. */
    public void setRewardVideoListener(RewardVideoListener listener) {
        rewardVideoListener = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoListener target = rewardVideoListener;
                if (target != null && !failureReported) {
                    failureReported = true;
                    target.onAdFailed(NO_AD);
                }
            }
        });
    }

    /** Whether a reward video is loaded and can be shown: never. */
    public boolean isRewardVideoOk() {
        return false;
    }

    /** Shows the loaded reward video; there is none, so nothing is shown. */
    public void showRewardVideoAd(Activity activity) {
    }
}
