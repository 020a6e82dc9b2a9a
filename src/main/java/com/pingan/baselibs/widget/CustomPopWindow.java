/*
 * Wraps an Android PopupWindow that is set up through the nested Builder and created in build(),
 * the only way to get an instance because the constructor is private. createPopupWindow picks the
 * content view and size, applies optional settings and, when dimming is asked for, keeps the host
 * activity's Window and a clamped dim value. showAtLocation shows the popup and then lowers that
 * window's alpha. dissmiss() and the onDismiss callback share one path that calls the caller's
 * listener and restores alpha 1.0.
 */
package com.pingan.baselibs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pingan.baselibs.utils.DisplayUtils;

/**
 * <p>
 * 封装了PopupWindow的使用，和创建相关的参数；通过建造者模式来设置参数，方便实用<br>
 * 注意：必须要调用build方法，否则前面的设置无效
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    //上下文
    private final Context mContext;
    /**
     * Set only by createPopupWindow, which build() runs before returning the instance, so it is
     * non-null for any instance a caller holds.
     */
    private PopupWindow popupWindow;
    /**
     * Host activity window to dim. It stays null unless dimBackground was set, and then
     * showAtLocation and dissmiss leave the window alone.
     */
    private Window mWindow;
    //布局View
    private View mContentView;
    /**
     * A 0 in either one means the size is unknown; build() then measures the content and stores
     * the measured size in both.
     */
    private int mHeight, mWidth;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private int contentLayoutId = -1;
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;
    private boolean dimBackground = false;
    /**
     * Stored as the Builder gives it. build() clamps it, and showAtLocation then uses it as the
     * activity window's alpha.
     */
    private float dimAmount = 0f;
    private View.OnTouchListener touchInterceptor;
    private boolean useColorBackground = true;

    private CustomPopWindow(Context context) {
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
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            // The popup is shown before the activity window's attributes change. Alpha gets the
            // clamped dimAmount and FLAG_DIM_BEHIND is added; dissmiss() undoes both.
            popupWindow.showAtLocation(parent, gravity, x, y);
            if (mWindow != null) {
                final WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = dimAmount;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mWindow.setAttributes(params);
            }
        }
        return this;
    }

    /**
     * 将window宽度设为全屏，高度自适应
     */
    public void setFullWidth() {
        // Call after build(). These change the live PopupWindow, not mWidth and mHeight, and
        // replace the transparent ColorDrawable with an empty BitmapDrawable.
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 将window宽度设为全屏，高度设为400dp
     */
    public void setHalfScreen() {
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(DisplayUtils.dp2px(mContext, 400));
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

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
            // Used only when no view was given; setContentView resets contentLayoutId to -1.
            mContentView = LayoutInflater.from(mContext).inflate(contentLayoutId, null);
        }
        //设置弹窗背景透明度
        // The content view's context must be an Activity, or this cast throws. The null check only
        // covers a null context.
        final Activity activity = (Activity) mContentView.getContext();
        if (activity != null) {
            if (dimBackground) {//背景变暗
                float dim = dimAmount;
                // Values outside (0, 1), and NaN, fall back to 0.7. Dimming happens when the popup
                // is shown and lasts until dissmiss().
                if (!(dim > 0) || !(dim < 1))
                    dim = 0.7f;//设置默认背景透明度
                // Written back so showAtLocation uses the clamped value: 0.5 stays 0.5, while the
                // default 0 or a value of 1.5 becomes 0.7.
                dimAmount = dim;
                mWindow = activity.getWindow();
            }
        }
        // Both sizes must be non-zero to be used. WRAP_CONTENT and MATCH_PARENT are negative, so
        // setSize(width, WRAP_CONTENT), as the dialogs pass it, takes this branch.
        if (mWidth != 0 && mHeight != 0) {
            popupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        } else {
            popupWindow = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyConfig(popupWindow);

        // A 0 in either size overwrites both: setSize(300, 0) builds a WRAP_CONTENT popup and then
        // replaces 300 with the measured width. The stored sizes bound the touch check further
        // down.
        if (mWidth == 0 || mHeight == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下,计算宽高并赋值
            mWidth = popupWindow.getContentView().getMeasuredWidth();
            mHeight = popupWindow.getContentView().getMeasuredHeight();

        }
        // Replaces the listener applyConfig may have set, so every close of the PopupWindow runs
        // dissmiss(), which calls the caller's listener and undims the window.
        popupWindow.setOnDismissListener(this);
        if (!useColorBackground) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // 返回键关闭弹窗
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //保存点击位置的区域
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    //点击位置在弹窗之外时消费事件
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= mWidth || y < 0 || y >= mHeight)) {
                        // Reached for a DOWN outside the mWidth by mHeight box in content
                        // coordinates, for example x = -5 or y = mHeight; returning true consumes
                        // it. ACTION_OUTSIDE below is consumed as well.
                        Log.e("CustomPopWindow", "out side ");
                        Log.e("CustomPopWindow", "width:" + popupWindow.getWidth() + "height:" + popupWindow.getHeight() + " x:" + x + " y  :" + y);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e("CustomPopWindow", "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // focusable and outsideTouchable keep their default of true, since the Builder sets
            // neither, so a touch outside closes the popup.
            popupWindow.setFocusable(focusable);
            // 0x000000 has a zero alpha byte, so this background is fully transparent.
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
        // An open popup is closed first; its onDismiss runs this again to call the caller
        // listener once and undim the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // Also reached when dissmiss() is called on a popup that is not showing, for example a
        // dialog dismissed before show(), so the caller's listener runs then too.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Holds one instance from the start, and each setter writes its field directly. Calling
     * build() again would create a new PopupWindow over the same fields.
     */
    public static class Builder {
        private final CustomPopWindow popWindow;

        public Builder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        /**
         * 设置弹窗宽高
         */
        public Builder setSize(int width, int height) {
            // A 0 in either dimension leaves the size to be measured in build(). Negative layout
            // constants such as WRAP_CONTENT are passed to PopupWindow as they are.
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
         * 添加 Popupwindow对话框消失监听方法
         */
        public Builder setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            // Called from dissmiss() once per close, not registered on the PopupWindow directly.
            popWindow.mOnDismissListener = onDismissListener;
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
         * Settings take effect only here; showing the popup dims the activity window if requested.
         */
        public CustomPopWindow build() {
            popWindow.createPopupWindow();
            return popWindow;
        }


    }

}
