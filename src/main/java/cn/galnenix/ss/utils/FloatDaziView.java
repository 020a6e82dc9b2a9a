/*
 * Image view that slides along the horizontal axis by its own measured width. hide moves
 * translationX from 0 to that width and show moves it back to 0, each over 300 ms at linear speed.
 */
package cn.galnenix.ss.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.pingan.baselibs.utils.AnimationUtil;

public class FloatDaziView extends AppCompatImageView {

    /**
     * Cached on every measure pass; before the first one it is 0, so show or hide would animate
     * over no distance.
     */
    private int measuredWidth;

    public FloatDaziView(Context context) {
        super(context);
    }

    public FloatDaziView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatDaziView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super so it holds this pass's measured width.
        measuredWidth = getMeasuredWidth();
    }

    public void show() {
        AnimationUtil
                .animateProperty(this, "translationX", measuredWidth, 0.0F, 300, new LinearInterpolator())
                .start();

    }

    public void hide() {
        AnimationUtil
                .animateProperty(this, "translationX", 0.0F, measuredWidth, 300, new LinearInterpolator())
                .start();
    }
}
