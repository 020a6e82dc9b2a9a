/*
 * Adds each RewardResult to a running float total. It uses either the propose value alone or
 * amount times propose, and can scale the value by a shared ratio.
 */
package cn.galnenix.ss.utils;

public class RewardCalculator {
    /**
     * 是否按奖励数量乘以系数计算
     */
    public static boolean multiplierEnabled = false;
    /**
     * 比例，例如 0.5 表示 50%
     */
    public static float halfRatio = 0.5f;

    /**
     * 累计总奖励
     */
    public float totalReward;

    public RewardCalculator() {
        totalReward = 0f;
    }

    /**
     * 根据结果累计奖励（支持比例逻辑）
     *
     * @param result 广告的结果
     * @param isHalf 是否按比例折算
     */
    public void accumulate(RewardResult result, boolean isHalf) {
        float base;
        // For example, amount 10 and propose 0.2 give 2 with the multiplier on and 0.2 with it
        // off; with isHalf and a halfRatio of 0.5 these become 1 and 0.1.
        if (multiplierEnabled) {
            base = result.getRewardAmount() * result.getRewardPropose();
        } else {
            base = (float) result.getRewardPropose();
        }
        if (isHalf) {
            base *= halfRatio;
        }
        totalReward += base;
    }

    /**
     * 获取当前累计的总奖励
     */
    public float getTotalReward() {
        return totalReward;
    }

}
