/*
 * Floats a draggable card of new messages over the screen, sliding it in from the right when items
 * appear and out when they run out. The constructor reads window size, status bar height and dp
 * margins, inflates the card hidden, then wires the adapter and starts the auto-scrolling list.
 * Item counts from the adapter reach animatorShowOrHidden through CallBack; a show goes through
 * the handler after 200 ms and then showFromRight, and a hide goes to hiddenToRight or
 * hiddenToLeft according to leftOrRight, which DragLinearLayout updates when the card snaps. The
 * card is placed by calling layout() directly, and isShowIng tracks whether it is meant to be
 * visible.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.adapter.NewMessageAdapter;
import com.pingan.baselibs.utils.DisplayUtils;

public class PopNewMsgView extends RelativeLayout {

    private boolean isInit = true;
    public DragLinearLayout contentView;
    private AutoRecyclerView msg_new_rv;
    private NewMessageAdapter adapter;
    public int windowWidth, windowHeight;
    public int left_margin;
    /**
     * True means the card rests on the right edge; it is read when choosing the direction to hide.
     */
    public boolean leftOrRight = true;
    private boolean isShowIng = false;
    /**
     * New content is shown only while this is true.
     */
    public boolean inMain = true;
    public int lastX, lastY;
    public int viewTop, viewBottom;
    /**
     * Gap in pixels between the card's bottom and the window bottom while shown; defaults to
     * 100dp, and setStart_height takes a value in dp.
     */
    private int start_height;
    private final Context mContext;

    public PopNewMsgView(Context context) {
        this(context, null);
    }

    public PopNewMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopNewMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        windowWidth = DisplayUtils.getWindowWidth(getContext());
        windowHeight = DisplayUtils.getWindowHeight(getContext());
        viewTop = DisplayUtils.getStatusBarHeight(mContext);
        left_margin = DisplayUtils.dp2px(mContext, 12);
        viewBottom = DisplayUtils.dp2px(mContext, 49);
        // init() must run before initData(), which looks up the list inside the card that init()
        // inflates.
        init();
        initData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStart_height(int start_height) {
        this.start_height = DisplayUtils.dp2px(getContext(), start_height);
    }

    public void init() {
        // Inflated without attaching so it can be added explicitly; it stays GONE until content
        // arrives, and init(this) hands the card its shared drag state.
        contentView = (DragLinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_new_msg, this, false);
        contentView.setVisibility(GONE);
        addView(contentView);
        contentView.init(this);
        start_height = DisplayUtils.dp2px(getContext(), 100);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first pass lets RelativeLayout place children; afterwards the card keeps the
        // bounds set by drag offsets and animator layout() calls instead of snapping back to its
        // layout-parameter position on each later layout pass.
        if (isInit) {
            super.onLayout(changed, l, t, r, b);
            isInit = false;
        }
    }

    /**
     * Slides the card back to the margin on the chosen side: value runs from distance down to 0 at
     * 2 ms per pixel, pinning the left edge at left_margin + value or the right edge at
     * windowWidth - left_margin - value, with the width taken from the measured width.
     */
    public void animatorReturn(final boolean isLeft, final int distance) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(distance, 0);
        valueAnimator.setDuration(distance * 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isLeft) {
                    contentView.layout(left_margin + value, contentView.getTop(), left_margin + value + contentView.getMeasuredWidth(), contentView.getBottom());
                } else {
                    contentView.layout(windowWidth - left_margin - value - contentView.getMeasuredWidth(), contentView.getTop(), windowWidth - left_margin - value, contentView.getBottom());
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setPosition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void initData() {
        msg_new_rv = findViewById(R.id.msg_new_rv);
        msg_new_rv.setLayoutManager(new LinearLayoutManager(getContext()) {
        });
        adapter = new NewMessageAdapter();
        msg_new_rv.setAdapter(adapter);
        // Each data result reports its item count here, and that count drives showing or hiding.
        adapter.filterData(new CallBack() {
            @Override
            public void afterDataInit(int itemCount) {
                animatorShowOrHidden(itemCount);
            }
        });
        msg_new_rv.start();
    }

    public void resetData() {
        if (adapter == null)
            return;
        msg_new_rv.stop();
        adapter.filterData(new CallBack() {
            @Override
            public void afterDataInit(int itemCount) {
                animatorShowOrHidden(itemCount);
            }
        });
        msg_new_rv.start();
    }

    /**
     * Replaces whatever is listed with the single new entry; 1 is passed because
     * animatorShowOrHidden only checks for a positive count.
     */
    public void addNewMessage(RecentInfo info) {
        msg_new_rv.stop();
        adapter.clearAll();
        msg_new_rv.smoothScrollToPosition(0);
        adapter.addNewData(info);
        if (adapter.getItemCount() > 0) {
            animatorShowOrHidden(1);
        }

        msg_new_rv.start();

    }

    public void showFromRight() {
        // Example: at 3 px per dp on a 1080 px window, distance is 390 + 36 = 426, so the left
        // edge moves from 1080 to 654 over 852 ms.
        final int distance = DisplayUtils.dp2px(getContext(), 130) + left_margin;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance);
        contentView.setVisibility(VISIBLE);
        valueAnimator.setDuration(distance * 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The vertical bounds keep the card's bottom start_height above the window bottom.
                contentView.layout(windowWidth - value, windowHeight - start_height - contentView.getMeasuredHeight(), windowWidth + contentView.getMeasuredWidth() - value, windowHeight - start_height);
            }
        });

        valueAnimator.start();
    }

    public void hiddenToRight() {
        final int distance = DisplayUtils.dp2px(getContext(), 130) + left_margin;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance);
        valueAnimator.setDuration(distance * 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Starts from the shown offset windowWidth - distance rather than the current
                // bounds, and ends with the left edge at windowWidth, off screen.
                contentView.layout(windowWidth - distance + value, contentView.getTop(), windowWidth - left_margin + value, contentView.getBottom());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If isShowIng was set again while sliding out, new content asked to show, so the
                // card is neither hidden nor cleared.
                if (isShowIng) {
                    return;
                }
                contentView.setVisibility(GONE);
                adapter.clearAll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void hiddenToLeft() {
        // Moves the left edge from left_margin to minus the card width, leaving the card just past
        // the screen's left edge.
        final int distance = contentView.getMeasuredWidth() + left_margin;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance);
        valueAnimator.setDuration(distance * 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                contentView.layout(left_margin - value, contentView.getTop(), left_margin + contentView.getMeasuredWidth() - value, contentView.getBottom());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowIng) {
                    return;
                }
                contentView.setVisibility(GONE);
                adapter.clearAll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void animatorShowOrHidden(int itemCount) {
        // isShowIng is set at once, before the delayed show runs, so counts arriving during the
        // 200 ms delay do not queue a second show; leftOrRight resets to true because the card
        // always enters from the right.
        if (itemCount > 0) {
            if (!isShowIng) {
                if (inMain) {
                    handler.sendEmptyMessageDelayed(1, 200);
                    leftOrRight = true;
                    isShowIng = true;
                }
            }
        } else if (isShowIng) {
            if (leftOrRight) {
                hiddenToRight();
            } else {
                hiddenToLeft();
            }
            isShowIng = false;
        }
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Places the card just beyond the right edge at its resting height before sliding
                // it in, so the animation starts off screen.
                contentView.layout(windowWidth, windowHeight - start_height - contentView.getMeasuredHeight(), windowWidth + contentView.getMeasuredWidth(), windowHeight - start_height);
                showFromRight();
            }
        }

    };

    /**
     * Carries the adapter's item count back from filterData to this view.
     */
    public interface CallBack {
        void afterDataInit(int itemCount);
    }
}
