/*
 * A RelativeLayout that shows flying flowers. Each addHeart call adds a HeartView with a randomly
 * chosen flower image, hands it to a freshly built PathHeartAnimator, and counts it in a
 * NumFlowerView overlay. The constructors decode a bitmap once only to take the sizes used for the
 * path start. onMeasure supplies initX, which initAnimator uses to move offsetY on each call so
 * successive flowers start from different offsets.
 */
package cn.galnenix.ss.ui.animor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galnenix.ss.R;

import com.pingan.baselibs.utils.DisplayUtils;

import java.util.Random;

public class HeartLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Indexed by random.nextInt(3), so the array must keep at least three entries, and an added
     * entry is never picked unless that bound changes with it.
     */
    private static final int[] flowerDrawables = {R.drawable.ic_ani_flower1, R.drawable.ic_ani_flower2, R.drawable.ic_ani_flower3};
    //按位数划分的int上限值
    static final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    private final Random random = new Random();

    //屏幕宽高值
    private int mWidth;
    private int mHeight;
    private Bitmap bitmap;

    private int halfWidth;
    private int halfHeight;
    private int centerX;
    private int initX;

    private int offsetY;

    private HeartAnimator animator;
    /**
     * Kept from the constructor so each addHeart can read the styled attributes again when it
     * rebuilds the animator.
     */
    private AttributeSet attrs = null;
    private int defStyleAttr = 0;

    private HeartLayoutListener heartLayoutListener;

    private NumFlowerView flowerView;

    public HeartLayout(Context context) {
        super(context);
        setupViews(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        setupViews(context);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defStyleAttr = defStyleAttr;
        this.attrs = attrs;
        setupViews(context);

    }

    public void setOnHearLayoutListener(HeartLayoutListener heartLayoutListener){
        this.heartLayoutListener = heartLayoutListener;
    }


    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sh);
        // Only the bitmap's size is kept. The bitmap is recycled a few lines below, so nothing may
        // draw it after setupViews.
        halfWidth = bitmap.getWidth()/2;
        halfHeight = bitmap.getHeight()/2;
        // centerX is 20sp in pixels plus a quarter of the bitmap width, since halfWidth is already
        // half of it.
        centerX =  sp2px(getContext(), 20) + halfWidth/2;
        offsetY = halfHeight;
        bitmap.recycle();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 20sp at
     * scaledDensity 2.0 gives 40.5, which becomes 40.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private void initAnimator(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
        // offsetY moves by 10 while it lies in [0, initX] or [-initX, 0] and is set to initX when
        // it is outside both. For example, with initX 120 and offsetY 30, successive calls give
        // 20, 10, 0, -10, 0, -10, alternating from then on.
        if (offsetY <= initX && offsetY >= 0){
            offsetY-=10;
        }else if (offsetY >= -initX && offsetY <= 0){
            offsetY+=10;
        }else{
            offsetY = initX;
        }

        // fromAttributes reads the TypedArray, so it may be recycled only after this call returns.
        animator = new PathHeartAnimator(HeartAnimator.Config.fromAttributes(a,initX,centerX,offsetY,halfHeight,halfWidth));

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽高值
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // initX is 40dp in pixels. It is set on measure, not in setupViews, so an addHeart before
        // the first measure sees 0.
        initX = DisplayUtils.dp2px(getContext(), 40);

    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        clearAnimation();
        this.animator = animator;
    }

    @Override
    public void clearAnimation() {
        // Besides clearing each child's animation, this removes every child view, including the
        // flower counter.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public void addHeart() {
        // A new counter replaces all children only when none exists yet or its count has dropped
        // back to zero. Flowers added during a streak keep counting on the same view, and flowers
        // in flight are removed when a new counter is made.
        if (flowerView == null || flowerView.getFlower_num() == 0){
            flowerView = new NumFlowerView(getContext());
            removeAllViews();
            // -1 is MATCH_PARENT for both width and height.
            addView(flowerView, -1, -1);
            flowerView.setVisibility(GONE);
        }

        HeartView heart = new HeartView(getContext());

       final int drawableNum = random.nextInt(3);
        heart.setDrawable(flowerDrawables[drawableNum]);

        // initAnimator must run before animate, because it replaces the animator and moves offsetY
        // for this flower.
        initAnimator(attrs, defStyleAttr);
        animator.animate(heart, this);
        flowerView.addFlower();
    }

    public void resetFlowers() {
        flowerView.resetFlowerNum();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public interface  HeartLayoutListener{

    }
}
