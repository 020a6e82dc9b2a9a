/*
 * Base dialog fragment whose subclasses supply a layout and an init step, and may override the
 * style, width, height, gravity, outside-cancel behaviour and argument parsing. onCreate applies a
 * frameless style, and onCreateView inflates the layout and binds its views with ButterKnife.
 * onActivityCreated then sizes and places the window, installs a touch listener that hides the
 * keyboard, parses the arguments and finally calls init. show and dismiss both use paths that
 * tolerate state loss, and onDestroy drops the result listener and unbinds the views.
 */
package com.pingan.baselibs.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.ScreenUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class BaseGreetFragment extends DialogFragment {

    private Unbinder bind;
    /**
     * Set to true in onDismiss and never reset in this class.
     */
    protected boolean dismissed = false;
    /**
     * Held until onDestroy, where it is set to null.
     */
    protected DialogResultListener resultListener;

    /**
     * 得到dialog的 style
     */
    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    /**
     * 得到dialog的宽度
     */
    protected int getDialogWidth() {
        // Leaves 100dp of horizontal margin in total, with the dp value converted to pixels by
        // ScreenUtils.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(100.0F);
    }

    /**
     * Returns this, so the call can be chained before show.
     */
    public BaseGreetFragment setResultListener(DialogResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        //点击外部是否可以取消
        dialog.setCanceledOnTouchOutside(cancelOutside());
        initSoftInputListener();
        Window window = dialog.getWindow();
        if (window != null) {
            //设置宽度
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The width is always overridden, but the height is changed only when getDiaLogHeight
            // returns a positive value. With the default of 0, the height from the layout and
            // style is kept.
            wlp.width = getDialogWidth();
            if (getDiaLogHeight() > 0) {
                //设置高度
                wlp.height = getDiaLogHeight();
            }
            //设置位置
            wlp.gravity = getGravity();
        }


        // Arguments are parsed after the window is set up and before init, so init can use the
        // parsed values. The bundle is null when no arguments were set.
        parseBundle(getArguments());

        init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutID(), container, false);
        // The binding is kept so that onDestroy can release it.
        bind = ButterKnife.bind(this, v);
        return v;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because setStyle must be applied before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, getDialogStyle());
    }

    protected void showKeyboard(boolean isShow) {
        // Does nothing when the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) { // 显示软键盘
            // With no focused view, the keyboard is force-toggled. Otherwise it is shown for the
            // focused view. Hiding is attempted only when some view has focus.
            if (getDialog().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getDialog().getCurrentFocus(), 0);
            }
        } else if (getDialog().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class c = Class.forName("android.support.v4.app.DialogFragment");
            Constructor con = c.getConstructor();
            Object fragment = con.newInstance();
            Field dismissed = c.getDeclaredField(" mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(fragment, false);
            Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment adds itself through its own transaction and commits allowing state loss, so
        // a show after onSaveInstanceState does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the dialog's focused view still exists.
        showKeyboard(false);
        dismissAllowingStateLoss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultListener != null) {
            resultListener = null;
        }
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Lets a dialog hand a result back as a request code plus an Intent.
     */
    public interface DialogResultListener {
        void onDialogResult(int requestCode, Intent resultIntent);
    }

    private void initSoftInputListener() {
        // A touch down anywhere on the dialog's decor view hides the keyboard. Returning false
        // lets the touch continue to normal handling.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null)
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * By default, a touch outside the dialog cancels it.
     */
    protected boolean cancelOutside() {
        return true;
    }

    protected abstract int getLayoutID();

    protected abstract void init();

    /**
     * Receives getArguments(), which may be null. The default does nothing.
     */
    protected void parseBundle(Bundle bundle) {
    }

    /**
     * Zero or less keeps the layout's own height.
     */
    protected int getDiaLogHeight() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
