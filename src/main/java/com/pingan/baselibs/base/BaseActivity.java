package com.pingan.baselibs.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.widget.TitleLayout;

/**
 * Base screen: an optional title bar above the content from getContentView() or
 * getContentViewId(), bound with ButterKnife. onCreate then calls initView() and init(), in that
 * order. Afterwards the status bar is made white with dark text, unless the screen cleared
 * isStatusBarTextBlack to style the status bar itself.
 */
public abstract class BaseActivity extends RootActivity implements ViewInitializer, View.OnClickListener {

    /**
     * True: the default white status bar with dark text. A screen that sets its own status bar sets
     * this to false at the latest in init().
     */
    protected boolean isStatusBarTextBlack = true;

    private TitleLayout titleLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showTitleBar()) {
            titleLayout = new TitleLayout(this);
            root.addView(titleLayout);
        }
        // A view from getContentView() takes priority; a layout id of 0 means no layout.
        View content = getContentView();
        if (content == null && getContentViewId() != 0) {
            content = getLayoutInflater().inflate(getContentViewId(), root, false);
        }
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        initView();
        init();
        if (isStatusBarTextBlack) {
            StatusBarUtil.applyStatusBarColor(this, Color.WHITE, 0);
            StatusBarUtil.setLightStatusBar(true, this);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Declared here so that calls bind to this class: FragmentActivity has a private init() of its
     * own, which the JVM would otherwise resolve first.
     */
    @Override
    public abstract void init();

    protected boolean showTitleBar() {
        return true;
    }

    /**
     * Null when showTitleBar() returns false.
     */
    public TitleLayout getTitleBar() {
        return titleLayout;
    }

    /**
     * Activity.setTitle(int) comes here too, so both forms reach the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleLayout != null) {
            titleLayout.setTitle(title);
        }
    }

    /**
     * Shows the back button of the title bar; a tap on it closes the screen.
     */
    public void setBack() {
        if (titleLayout == null) {
            return;
        }
        titleLayout.setDefaultLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (titleLayout != null) {
            titleLayout.setRightText(text, listener);
        }
    }

    /**
     * colorRes is a color resource id. A tap on the text reaches the screen's onClick.
     */
    public void setTitleRightText(String text, int colorRes) {
        setTitleRightText(text, colorRes, this);
    }

    public void setTitleRightText(String text, int colorRes, View.OnClickListener listener) {
        if (titleLayout != null) {
            titleLayout.setRightText(text, listener).setRightTextColor(colorRes);
        }
    }

    /**
     * Click listener for the screen's own views and title bar buttons; screens override it and
     * call super first. The base has nothing of its own to handle.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
