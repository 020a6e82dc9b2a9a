/*
 * A RelativeLayout whose constructors all load three bubble drawables and three interpolators into
 * parallel-sized arrays. They also prepare one layout-params object that is sized to the first
 * drawable and pinned to the bottom-right corner. onMeasure then records the layout's own measured
 * size and marks it as measured.
 */
package cn.galnenix.ss.module.live.periscope;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.galnenix.ss.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {

    private final Interpolator linearInterpolator = new LinearInterpolator();
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private final Random random = new Random();

    private Drawable[] drawables;
    private RelativeLayout.LayoutParams layoutParams;

    private int bubbleHeight;
    private int bubbleWidth;

    private int mHeight;
    private int mWidth;
    private Interpolator[] interpolators;
    private boolean measured = false;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor ends here, so the arrays and params exist before the first measure pass.
     * Array order is fixed: drawables go red, yellow, blue and interpolators go linear,
     * accelerate, accelerate-decelerate.
     */
    private void init() {
        drawables = new Drawable[3];
        Drawable red = getResources().getDrawable(R.drawable.pl_red);
        Drawable yellow = getResources().getDrawable(R.drawable.pl_yellow);
        Drawable blue = getResources().getDrawable(R.drawable.pl_blue);

        drawables[0] = red;
        drawables[1] = yellow;
        drawables[2] = blue;
        // The size comes from the red drawable alone; the other two are not consulted, so
        // layoutParams fits them only if they share red's intrinsic size.
        bubbleHeight = red.getIntrinsicHeight();
        bubbleWidth = red.getIntrinsicWidth();
        layoutParams = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);

        // -1 is RelativeLayout.TRUE, so both rules are switched on and a child using these params
        // sits in the bottom-right corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        interpolators = new Interpolator[3];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
    }


    /**
     * 在onMeasure中获取宽高的值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because getMeasuredWidth/Height hold this pass's values
        // only after it has set them. mWidth and mHeight are refreshed on every pass, while
        // measured turns true once and never goes back to false.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        measured = true;
    }

}
