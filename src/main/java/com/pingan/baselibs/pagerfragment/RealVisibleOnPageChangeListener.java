package com.pingan.baselibs.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tells the pages of a BaseFragmentPagerAdapter which one is selected: the selected page becomes
 * really visible, every other page stops being so.
 */
public class RealVisibleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BaseFragmentPagerAdapter<?> adapter;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        List<Fragment> fragments = adapter.getmFragmentList();
        // Hidden pages are told first, so only one page is visible at any moment.
        for (int i = 0; i < fragments.size(); i++) {
            if (i != position && fragments.get(i) instanceof BasePagerFragment) {
                ((BasePagerFragment) fragments.get(i)).setRealVisible(false);
            }
        }
        Fragment selected = position < fragments.size() ? fragments.get(position) : null;
        if (selected instanceof BasePagerFragment) {
            ((BasePagerFragment) selected).setRealVisible(true);
        }
    }
}
