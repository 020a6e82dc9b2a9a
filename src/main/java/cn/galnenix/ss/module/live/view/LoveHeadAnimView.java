/*
 * Inflates a fixed layout into this frame and keeps references to its image, text, line and info
 * child views, along with the size from the latest measurement. Each of the three constructors
 * stores the context and then calls initView. Every child reference and the interpolator array are
 * therefore set before the view is first measured or drawn.
 */
package cn.galnenix.ss.module.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoveHeadAnimView extends FrameLayout {

    private boolean started = false;
    private final Interpolator linearInterpolator = new LinearInterpolator();
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private final Random random = new Random();
    private Interpolator[] interpolators;
    private final Context context;
    /**
     * Set to true by the first onMeasure pass; until then mWidth and mHeight stay 0.
     */
    private boolean measured = false;
    private int mWidth, mHeight;

    private ImageView showImage;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private LinearLayout leftLine;
    private LinearLayout rightLine;
    private TextView leftName;
    private TextView rightName;
    private RelativeLayout infoLayout;
    private ImageView photo1;
    private ImageView photo2;
    private ImageView photo3;
    private ImageView photo4;
    List<String> nameList;

    private TextView tv_name;

    public LoveHeadAnimView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoveHeadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoveHeadAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure because only then do getMeasuredWidth and getMeasuredHeight
        // hold this pass's result; each later pass overwrites both values.
        mWidth = getMeasuredWidth() ;
        mHeight = getMeasuredHeight();
        measured = true;
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to the frame and returns the
        // frame itself, so the lookups below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_love_head, this);
        showImage =  view.findViewById(R.id.img_show);
        leftIcon = view.findViewById(R.id.left_icon);
        rightIcon =  view.findViewById(R.id.right_icon);
        infoLayout = view.findViewById(R.id.rela_info);
        leftLine = view.findViewById(R.id.line_left);
        rightLine = view.findViewById(R.id.line_right);
        leftName = view.findViewById(R.id.tv_leftname);
        rightName = view.findViewById(R.id.tv_rightname);
        photo1 = view.findViewById(R.id.image1);
        photo2 = view.findViewById(R.id.image2);
        photo3 = view.findViewById(R.id.image3);
        photo4 = view.findViewById(R.id.image4);
        tv_name = view.findViewById(R.id.tv_name);
        nameList = new ArrayList<>();
        // Holds the three interpolators in a fixed order: linear, accelerate, then
        // accelerate-decelerate. They are taken from the final fields above, so each instance is
        // shared rather than recreated.
        interpolators = new Interpolator[]{
                linearInterpolator,accelerateInterpolator,accelerateDecelerateInterpolator
        };
    }
}
