package com.netease.nim.demo.avchat.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a WaveLineView: the waves roll sideways without end and their height breathes, over the
 * given water level.
 */
public class WaveLineHelper {

    private final WaveLineView waveView;
    private final float waterLevel;
    private AnimatorSet animatorSet;

    public WaveLineHelper(WaveLineView waveView, float waterLevel) {
        this.waveView = waveView;
        this.waterLevel = waterLevel;
        initAnimation();
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);

        waveView.setWaterLevelRatio(waterLevel);

        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.02f, 0.06f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(3000);
        amplitude.setInterpolator(new LinearInterpolator());
        animators.add(amplitude);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void start() {
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }
}
