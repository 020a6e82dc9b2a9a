package com.pingan.baselibs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * <p>
 * 封装了PopupWindow的使用，和创建相关的参数；通过建造者模式来设置参数，方便实用<br>
 * 注意：必须要调用build方法，否则前面的设置无效
 */
public class BasePopWindow implements PopupWindow.OnDismissListener {
    //上下文
    private final Context mContext;
    /**
     * Null until build(). isShowing and setFullScreen need it, and showAtLocation silently skips
     * the show without it.
     */
    private PopupWindow popupWindow;
    /**
     * The activity window that was dimmed, kept so dissmiss() can restore it.
     */
    private Window mWindow;
    //布局View
    private View mContentView;
    private int mHeight, mWidth;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * The Builder has no layout-id setter, so setContentView must be called before build() or
     * inflation gets -1.
     */
    private int contentLayoutId = -1;
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;
    private boolean dimBackground = false;
    private float dimAmount = 0f;
    private View.OnTouchListener touchInterceptor;
    private boolean useColorBackground = true;

    public BasePopWindow(Context context) {
        this.mContext = context;
    }

    /**
     * @return Return popWindow状态is showing or not
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Show the popup window at a special position
     *
     * @param parent  a parent view to get the {@link android.view.View#getWindowToken()}
     *                token from.
     * @param gravity the gravity which controls the placement of the popup window
     * @param x       the popup's x location offset
     * @param y       the popup's y location offset
     */
    public BasePopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            if (mWindow != null) {
                final WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = dimAmount;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mWindow.setAttributes(params);
            }
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 将window扩大如全面屏
     */
    public void setFullScreen() {
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Options left at -1 keep the PopupWindow defaults.
     */
    private void applyConfig(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }

        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }

        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        if (touchInterceptor != null) {
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        popupWindow.setTouchable(touchable);

    }

    private PopupWindow createPopupWindow() {
        //设置contentView
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(contentLayoutId, null);
        }
        //设置弹窗背景透明度
        // The content view's context must be an Activity, because any other context makes this
        // cast throw. The null check only covers a null context.
        final Activity activity = (Activity) mContentView.getContext();
        if (activity != null) {
            if (dimBackground) {//背景变暗
                float dim = dimAmount;
                // Values outside (0, 1) fall back to 0.7, and NaN fails both comparisons and falls
                // back too. The activity window is dimmed each time the popup is shown.
                if (!(dim > 0) || !(dim < 1))
                    dim = 0.7f;//设置默认背景透明度
                mWindow = activity.getWindow();
                dimAmount = dim;
            }
        }
        // setSize is used only when both values are non-zero. WRAP_CONTENT is -2, so setSize(w,
        // WRAP_CONTENT) counts as set. Otherwise the popup fills its parent.
        if (mWidth != 0 && mHeight != 0) {
            popupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        } else {
            popupWindow = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyConfig(popupWindow);

        if (mWidth == 0 || mHeight == 0) {
            // UNSPECIFIED is 0, which as a measure spec means size 0 with no limit. The measured
            // size is only stored in mWidth/mHeight; the popup keeps the size it was created with.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下,计算宽高并赋值
            mWidth = popupWindow.getContentView().getMeasuredWidth();
            mHeight = popupWindow.getContentView().getMeasuredHeight();

        }
        // Replaces any listener applyConfig set, so mOnDismissListener is reached only through
        // dissmiss().
        popupWindow.setOnDismissListener(this);
        // With outside touch off and no background, outside touches do not close the popup. The
        // content view takes focus so its key listener can consume Back.
        if (!useColorBackground) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().requestFocus();
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // 屏蔽返回键
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            popupWindow.setFocusable(focusable);
            // A non-null background is what lets outside touches dismiss the popup on older
            // platform versions. 0x000000 has alpha 0 and draws nothing.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
            //是否点击外部消失
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();
        return popupWindow;
    }

    @Override
    public void onDismiss() {
        dissmiss();
    }

    /**
     * 关闭弹窗并恢复背景透明度
     */
    public void dissmiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        // Restores full opacity and removes the dim flag added in showAtLocation.
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final BasePopWindow popWindow;

        public Builder(Context context) {
            popWindow = new BasePopWindow(context);
        }

        /**
         * 设置弹窗宽高
         */
        public Builder setSize(int width, int height) {
            popWindow.mWidth = width;
            popWindow.mHeight = height;
            return this;
        }

        /**
         * 设置弹窗布局
         */
        public Builder setContentView(View contentView) {
            popWindow.mContentView = contentView;
            popWindow.contentLayoutId = -1;
            return this;
        }

        /**
         * 设置背景是否昏暗
         */
        public Builder setDimBackground(boolean isDim) {
            popWindow.dimBackground = isDim;
            return this;
        }

        /**
         * 设置自定义背景透明度
         */
        public Builder setDimAmount(float dimAmount) {
            popWindow.dimAmount = dimAmount;
            return this;
        }

        /**
         * 是否使用背景色默认为true
         */
        public Builder setUseColorBackground(boolean useColorBackground) {
            popWindow.useColorBackground = useColorBackground;
            return this;
        }

        /**
         * Settings take effect only here; the activity window is dimmed on show if requested.
         */
        public BasePopWindow build() {
            popWindow.createPopupWindow();
            return popWindow;
        }
    }
}
