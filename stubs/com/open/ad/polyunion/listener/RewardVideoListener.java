// Stands in for the PolyUnion ad SDK's RewardVideoListener (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.bean.CAdInfo;

/**
 * Events of a reward-video ad, on the main thread.
 */
public interface RewardVideoListener {
    void onAdReady(int code);

    void onAdShow(CAdInfo info);

    void onAdFailed(String message);

    void onVideoComplete();

    void onVideoCached();

    void onAdReward();

    void onAdClose();

    void onAdClick(String message);
}
