package com.pingan.baselibs.base;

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

/**
 * Base dialog. Subclasses give the layout (getLayoutID) and init(); the view is bound with
 * ButterKnife. By default the dialog is as wide as the screen, centred, and closes on an outside
 * touch; the hooks below change that. Results go back through a DialogResultListener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder bind;
    protected boolean dismissed = false;
    protected DialogResultListener resultListener;

    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    /**
     * 0 or less keeps the height the layout gives.
     */
    protected int getDiaLogHeight() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean cancelOutside() {
        return true;
    }

    protected abstract int getLayoutID();

    protected abstract void init();

    /**
     * Reads the arguments; runs before init(). The bundle is null when none were given.
     */
    protected void parseBundle(Bundle bundle) {
    }

    public BaseDialogFragment setResultListener(DialogResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Sends one int value under key to the result listener, if there is one.
     */
    protected void setDialogResult(int requestCode, String key, int value) {
        if (resultListener != null) {
            resultListener.onDialogResult(requestCode, new Intent().putExtra(key, value));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, getDialogStyle());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutID(), container, false);
        bind = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside());
            initSoftInputListener();
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = getDialogWidth();
                if (getDiaLogHeight() > 0) {
                    wlp.height = getDiaLogHeight();
                }
                wlp.gravity = getGravity();
                window.setAttributes(wlp);
            }
        }
        parseBundle(getArguments());
        init();
    }

    /**
     * Shown with commitAllowingStateLoss, so showing after the host saved its state does not throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The keyboard goes first, while the dialog still has a focused view.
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
        resultListener = null;
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }

    protected void showKeyboard(boolean isShow) {
        if (getActivity() == null || getActivity().isFinishing() || getDialog() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getDialog().getCurrentFocus();
        if (isShow) {
            if (focus == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A press on the dialog window hides the keyboard; the touch itself is not consumed.
     */
    private void initSoftInputListener() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showKeyboard(false);
                }
                return false;
            }
        });
    }

    public interface DialogResultListener {
        void onDialogResult(int requestCode, Intent resultIntent);
    }
}
