/*
 * Draws a ring-shaped progress arc for recording and playback. The arc starts at the top and grows
 * clockwise in proportion to progress on a 0 to 100 scale. startAnimal drives progress from 0 to
 * 100 over ten seconds and cancels early once it reaches the maximum, so a lower maximum gives a
 * shorter sweep. stopAnimal cancels the animation and can also zero the arc.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.baselibs.utils.DisplayUtils;

/**
* @描述 音频录制进度条
 */
public class AudioProgress extends View {
    /**
     * 进度条的厚度
     */
    private float mProgressBarHeight;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 最大进度
     */
    private float maxProgress;
    /**
     * 环的半径
     */
    private int mRadius;

    /**
     * 进度动画
     */
    private ValueAnimator animator;

    /**
     * Current value on the 0 to 100 scale. It is written only by the animation while isRemember is
     * true, or set to zero by stopAnimal.
     */
    private float progress ;

    private boolean isRemember = true;

    public AudioProgress(Context context) {
        super(context);
    }

    public AudioProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //环的半径
        mRadius = DisplayUtils.dp2px(getContext(),86) / 2;

        //进度条的厚度
        mProgressBarHeight = DisplayUtils.dp2px(getContext(),3);

        //画笔初始化
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF3B93"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        maxProgress = 100f;
    }

    public void setRemember(boolean remember){
        isRemember = remember ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts by half the stroke width, so the stroke, which is centred on the arc's bounds, is
        // not cut off at the top and left edges.
        canvas.translate(getPaddingLeft() + mProgressBarHeight / 2, getPaddingTop() + mProgressBarHeight / 2);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressBarHeight);

        // 进度占比
        float angle = progress * 1.0f / 100 * 360;
        // Example: progress 25 gives 90 degrees, a quarter ring from the top to the right side.
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2),
                -90, angle, false, mPaint);
        canvas.restore();
    }

    public float getMax() {
        return maxProgress;
    }

    /**
     * The arc still scales by 100; this maximum only sets where the animation cancels itself.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    public void startAnimal(){
        // Each call starts a new sweep from 0 that lasts 10 seconds.
        animator = ValueAnimator.ofFloat(0,100f).setDuration(10*1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedProgress = (float) animation.getAnimatedValue();
                // Reaching the maximum cancels the animator, but this last value is still applied
                // below.
                if(animatedProgress>=getMax()){
                    animation.cancel();
                }
                if(isRemember){
                    progress = animatedProgress ;
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimal(boolean clean){
        // Needs startAnimal to have run at least once, because only startAnimal sets animator.
        animator.cancel();
        if(clean){
            progress = 0;
        }
        invalidate();
    }
}
