/*
 * Gives fragments a common view shell. onCreateView stacks an optional TitleLayout above a content
 * view inside a vertical LinearLayout, binds ButterKnife to that whole layout and then calls
 * initView(); init() runs later, from onActivityCreated. The content comes from getContentView()
 * first, and from getContentViewId() only when that returns null. The title helpers act on the
 * shared mTitleLayout, and onDestroyView releases the binding made in onCreateView.
 */
package cn.galnenix.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.pingan.baselibs.base.ViewInitializer;
import com.pingan.baselibs.widget.TitleLayout;

public abstract class BaseMainFragment extends Fragment implements ViewInitializer {
    private final Logger logger = XLog.tag(getClass().getSimpleName()).t().build();
    private Unbinder unbinder;

    /**
     * Stays null when showTitleBar() returns false, so getTitleBar() then returns null too.
     */
    private TitleLayout mTitleLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout container_title_content = new LinearLayout(getActivity());
        container_title_content.setOrientation(LinearLayout.VERTICAL);
        // 添加 titlebar
        if (showTitleBar()) {
            mTitleLayout = new TitleLayout(getActivity());
            container_title_content.addView(mTitleLayout);
        }

        // A non-null view from getContentView() wins; a layout id of 0 means no content, leaving
        // only the title bar or an empty layout.
        View contentView = getContentView();
        if (contentView == null) {
            if (getContentViewId() != 0) {
                // attachToRoot is false because the view is added to the LinearLayout below, not
                // to container.
                contentView = inflater.inflate(getContentViewId(), container, false);
            }
        }

        if (contentView != null) {
            container_title_content.addView(contentView);
        }

        // Binding runs on the wrapper, so @BindView ids may sit in either the title bar or the
        // content; it must come before initView(), which may use the bound fields.
        unbinder = ButterKnife.bind(this, container_title_content);
        initView();
        return container_title_content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() runs here rather than in onCreateView, so it runs after the host activity's
        // onCreate and after initView() has set up the views.
        init();
    }

    public TitleLayout getTitleBar() {
        return mTitleLayout;
    }

    protected boolean showTitleBar() {
        return true;
    }

    public void setTitleText(int toolbarTitle) {
        setTitleText(getString(toolbarTitle));
    }

    public void setTitleText(CharSequence toolbarTitle) {
        // Unlike setTitleBackground, this has no null check, so it needs showTitleBar() to have
        // returned true.
        mTitleLayout.setTitle(toolbarTitle);
    }

    public void setTitleLeftView(int leftViewId) {

    }

    public void setTitleRightView(int rightViewId) {

    }

    public void setTitleRightText(String rightText) {

    }

    public void setTitleRightText(String rightText, int size) {
    }

    public void setOnClickListener(View... views) {
        for (View v : views) {
        }
    }

    public void setTitleBackground(@ColorInt int color) {
        if (mTitleLayout != null) {
            mTitleLayout.setBackgroundColor(color);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
