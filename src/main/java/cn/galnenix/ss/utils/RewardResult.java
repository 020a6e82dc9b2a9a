/*
 * Copies a reward callback Bundle into final fields read from fixed "reward_extra_key_*" keys;
 * only amount and propose have getters.
 */
package cn.galnenix.ss.utils;

import android.os.Bundle;

public class RewardResult {
    private final int errorCode;
    private final String errorMsg;

    private final String rewardName;
    private final int rewardAmount;
    private final float rewardPropose;

    public RewardResult(Bundle bundle) {
        // Missing keys give 0 from getInt and getFloat and null from getString, so an empty bundle
        // yields amount 0 and propose 0.
        this.errorCode = bundle.getInt("reward_extra_key_error_code");
        this.errorMsg = bundle.getString("reward_extra_key_error_msg");
        this.rewardName = bundle.getString("reward_extra_key_reward_name");
        this.rewardAmount = bundle.getInt("reward_extra_key_reward_amount");
        this.rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public float getRewardPropose() {
        return rewardPropose;
    }

}
