package com.pingan.baselibs.utils;

/**
 * Dice animation types. The dice is rolled by AnimationUtil.rollDice, which reports the end of the
 * roll to a DiceResultListener.
 */
public class DiceAnimUtil {

    /**
     * AnimationUtil.DiceResultListener under this name, so a listener of either name can be passed
     * to AnimationUtil.rollDice.
     */
    public interface DiceResultListener extends AnimationUtil.DiceResultListener {
    }
}
