/*
 * Shows a view as a system overlay window that dismisses itself after a countdown. The constructor
 * builds the view from getContentView or an inflated layout id, sets the window parameters and
 * creates a Handler. show adds the view to WindowManager (or updates it if already added) and
 * starts the countdown. Each Handler message lowers the remaining time by one interval until it
 * reaches zero, then onCountDownFinished runs and dismiss removes the view. dismiss nulls the root
 * view so that the next show rebuilds it.
 */
package com.pingan.baselibs.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.ScreenUtils;

/**
 * 创建FloatWindow 的基类
 */

@SuppressLint("NewApi")
public class FloatWindow implements Handler.Callback, View.OnTouchListener {

    protected Context context;
    protected View rootView = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wm_params;
    private Handler handler;
    /**
     * Counts down from totalDuration in steps of countDownInterval milliseconds.
     */
    private long remainingTime = 0; //倒计时间
    private int countDownInterval = 1000; //倒计时间隔
    private long totalDuration = 5000;
    private Unbinder bind;//ButterKnife unBinder
    /**
     * True from the point where show adds the view until dismiss.
     */
    private boolean init;//是否添加到windows
    private boolean resetOnShow = true; //每次显示是否重置倒计时


    /**
     * The view is built inside this constructor, so subclass hooks such as getContentView run
     * before the subclass's own fields and constructor body are initialised.
     */
    public FloatWindow(Context context) {
        this.context = context;
        createFloatView();
    }

    protected int getAnimationStyle() {
        return R.style.msg_float_animation;
    }


    /**
     * @return Float Window 是否添加到windows manager
     */
    public boolean isInit() {
        return init;
    }

    /**
     * 创建窗口时调用,可以进行 LayoutParams 的修改
     *
     * @param view 悬浮窗布局
     */
    protected void adjustLayoutParams(View view, WindowManager.LayoutParams wmParams) {
        // A measure spec of 0 is UNSPECIFIED for both axes, so the height becomes the content's
        // natural height. The width is the screen width minus 15dp.
        view.measure(0, 0);
        wmParams.height = view.getMeasuredHeight();
        wmParams.width = ScreenUtils.screenWidth - ScreenUtils.dp2px(15.0F);
    }


    /**
     * 可以自己设置倒计时
     *
     * @param countDownInterval the interval along the way to receive
     *                          {@link #onCountDownTick(long)} callbacks
     * @param totalDuration     倒计时总时长
     */
    protected void setCountDown(int countDownInterval, long totalDuration) {
        this.countDownInterval = countDownInterval;
        this.totalDuration = totalDuration;
    }

    /**
     * 默认true
     *
     * @param resetOnShow 每次显示是否重置倒计时
     */
    protected void setResetOnShow(boolean resetOnShow) {
        // When false, a later show keeps whatever remainingTime the previous run left.
        this.resetOnShow = resetOnShow;
    }

    /**
     * 创建悬浮窗视图, 优先使用 {@link #getContentView()}
     *
     * @see #show()
     */
    private void createFloatView() {
        //获取WindowManager服务
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returning early leaves rootView null, and show then retries the creation.
        if (windowManager == null) {
            return;
        }
        // getContentView takes priority over getLayoutResId, and it is called twice: once to test
        // and once to assign.
        if (getContentView() != null) {
            rootView = getContentView();
        } else if (getLayoutResId() != 0) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        }
        if (rootView == null) {
            return;
        }


        //设置默认参数
        wm_params = new WindowManager.LayoutParams();
        wm_params.flags = 1320;
        //适配不同版本,避免crash
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            wm_params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wm_params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //设置悬浮窗的停靠位置
        wm_params.gravity = getGravity();

        wm_params.format = PixelFormat.TRANSLUCENT;  //背景半透明
        wm_params.windowAnimations = getAnimationStyle();//设置window的动画
        if (needTouchListener()) {
            rootView.setOnTouchListener(this);
        }
        // Binding happens once rootView exists, and dismiss unbinds it.
        bind = ButterKnife.bind(this, rootView);

        // Runs after the defaults are set, so a subclass can override any of them.
        adjustLayoutParams(rootView, wm_params);

        // Without a handler there is no countdown, and the window stays up until dismiss is
        // called.
        if (useHandler()) {
            handler = new Handler(this);
        }
    }


    protected View getContentView() {
        return null;
    }

    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    protected boolean needTouchListener() {
        return true;
    }

    protected boolean useHandler() {
        return true;
    }

    public void show() {
        // On 6.0 and above without the overlay permission, show silently does nothing and init
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                return; //6.0以上,若未获得悬浮窗权限,不加入
            }
        }

        // This is the rebuild path after a dismiss has nulled rootView.
        if (rootView == null || windowManager == null) {
            createFloatView(); //视图或WindowManager为空时重新创建
        }

        if (resetOnShow) {
            remainingTime = totalDuration;
        }

        //如果已经添加,在show时就只用更新
        if (this.init) {
            windowManager.updateViewLayout(rootView, wm_params);
            return;
        }

        this.init = true;
        windowManager.addView(rootView, wm_params);
        if (useHandler()) {
            // The first message is handled right away, so the first tick reports the full
            // remaining time.
            handler.sendEmptyMessage(0);
        }
    }

    public void dismiss() {
        init = false;

        if (rootView != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
            windowManager.removeViewImmediate(rootView);
            rootView = null; //设置为null,防止重复dismiss,show时重新创建
        }
        if (handler != null) {
            // Pending ticks are cancelled so that a dismissed window does not reach
            // onCountDownFinished later.
            handler.removeMessages(0);
        }
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }


    /**
     * handle count down
     */
    @Override
    public boolean handleMessage(Message msg) {
        // With an interval of 1000 and a duration of 5000, the ticks report 5000, 4000, 3000, 2000
        // and 1000, and the next message finds 0 and finishes, about 5 s after show.
        if (remainingTime > 0) {
            onCountDownTick(remainingTime);
            handler.sendEmptyMessageDelayed(0, countDownInterval);
            remainingTime -= countDownInterval;
        } else {
            onCountDownFinished();
            // dismiss removes the view and nulls rootView, so a later show builds a fresh one.
            dismiss();
        }
        return false;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void onCountDownFinished() {
    }

    protected void onCountDownTick(long remainingTime) {
    }
}
