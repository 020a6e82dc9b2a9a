package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.baselibs.base.BaseFragment;

/**
 * A page of a ViewPager that knows when it is really on screen. RealVisibleOnPageChangeListener
 * tells each page whether it is the selected one; the page made with isFirst = true counts as
 * selected from the start. onRealVisible reports every change, and whether this is the first time
 * the page is shown.
 */
public abstract class BasePagerFragment extends BaseFragment {

    private static final String KEY_FIRST_PAGE = "base_pager_first_page";

    private boolean viewCreated;
    private boolean realVisible;
    private boolean shownBefore;
    /**
     * The visibility asked for before the view existed, applied once it does.
     */
    private Boolean pendingVisible;

    /**
     * Makes a page of class cls with the given arguments. isFirst marks the page that is selected
     * when the pager opens.
     */
    public static <T extends BasePagerFragment> T newInstance(Context context, Class<T> cls, Bundle args, boolean isFirst) {
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putBoolean(KEY_FIRST_PAGE, isFirst);
        return cls.cast(Fragment.instantiate(context, cls.getName(), bundle));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingVisible == null && getArguments() != null && getArguments().getBoolean(KEY_FIRST_PAGE)) {
            pendingVisible = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (pendingVisible != null) {
            boolean visible = pendingVisible;
            pendingVisible = null;
            setRealVisible(visible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * Called by RealVisibleOnPageChangeListener; before the view exists the value is kept and
     * applied after init().
     */
    public void setRealVisible(boolean visible) {
        if (!viewCreated) {
            pendingVisible = visible;
            return;
        }
        if (visible == realVisible) {
            return;
        }
        realVisible = visible;
        boolean firstVisible = visible && !shownBefore;
        if (visible) {
            shownBefore = true;
        }
        onRealVisible(firstVisible, visible);
    }

    public boolean isRealVisible() {
        return realVisible;
    }

    /**
     * @param isFirstVisible true the first time the page is shown
     * @param isRealVisible  whether the page is now the one on screen
     */
    public void onRealVisible(boolean isFirstVisible, boolean isRealVisible) {
    }
}
