/*
 * Shows two video pages in a ViewPager, with two tab headers above them and a mute button. The
 * adapter's generateFragment builds a VideoPagerFragment for each item string and adds it to
 * pageFragments. onHiddenChanged and the mute click use that list by page index. Selecting a page,
 * by swipe or by tapping a header, restyles the headers, stores the position in selectedTab, and
 * posts a ToggleState on RxBus that is true only for page 0.
 */
package cn.galnenix.ss.module.video;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.app.base.BaseMainFragment;
import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.RxBus;
import cn.galnenix.ss.utils.ToggleState;

import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * video chat
 */

public class VideoChatFragment extends BaseMainFragment {

    @BindView(R.id.brisk_tv)
    TextView brisk_tv;
    @BindView(R.id.brisk_view)
    View brisk_view;
    @BindView(R.id.nearly_tv)
    TextView nearly_tv;
    @BindView(R.id.nearly_view)
    View nearly_view;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.iv_mute)
    View iv_mute;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ChatPagerAdapter pagerAdapter;
    /**
     * Follows the pager's current page; onClick reads it to skip taps on the tab already shown.
     */
    private int selectedTab = 0;
    /**
     * Grows as the adapter creates pages, and the code below reads entries 0 and 1 by page
     * position.
     */
    private final List<VideoPagerFragment> pageFragments = new ArrayList<>();


    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The pager does not call onPageSelected for the first page shown, so the header is styled
        // here.
        selectTab(0);
        // Selected means sound on: the click handler passes !isSelected() as the mute flag.
        iv_mute.setSelected(true);
        List<String> items = new ArrayList<>();
        // Each string becomes the page's "type" bundle argument and its setType value.
        items.add("hot");
        items.add("tongcheng");
        pagerAdapter = new ChatPagerAdapter();
        pagerAdapter.setData(items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedTab = position;
                selectTab(position);
                // Page 0 posts true and any other page posts false; swiping to page 1 posts
                // ToggleState(false).
                if (position == 0) {
                    RxBus.getInstance().post(new ToggleState(true));
                } else {
                    RxBus.getInstance().post(new ToggleState(false));
                }
            }
        });
    }

    public void selectTab(int position) {
        if (position == 0) {
            // The active header is 20 with a bold face and its underline view shown; the other is
            // 16 with a regular face and its underline hidden. Any position other than 0 counts as
            // the second tab.
            brisk_tv.setTextSize(20);
            brisk_tv.setTypeface(Typeface.DEFAULT_BOLD);
            brisk_view.setVisibility(View.VISIBLE);
            nearly_tv.setTextSize(16);
            nearly_tv.setTypeface(Typeface.DEFAULT);
            nearly_view.setVisibility(View.GONE);
        } else {
            nearly_tv.setTextSize(20);
            nearly_tv.setTypeface(Typeface.DEFAULT_BOLD);
            nearly_view.setVisibility(View.VISIBLE);
            brisk_tv.setTextSize(16);
            brisk_tv.setTypeface(Typeface.DEFAULT);
            brisk_view.setVisibility(View.GONE);

        }
    }

    @Override
    public void init() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only while the pager exists and both pages have been created; the page shown is
        // told it is visible exactly when this fragment is not hidden.
        if (viewPager != null && pageFragments.size() >= 2) {
            pageFragments.get(viewPager.getCurrentItem()).onRealVisible(false, !hidden);
        }
    }

    @OnClick({R.id.brisk_ll, R.id.iv_mute, R.id.nearly_ll})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.brisk_ll) {
            // When the tab changes, setCurrentItem triggers onPageSelected, which restyles the
            // headers and posts the ToggleState.
            if (selectedTab == 0) {
                return;
            }
            selectedTab = 0;
            viewPager.setCurrentItem(0);
        }
        if (id == R.id.nearly_ll) {
            if (selectedTab == 1) {
                return;
            }
            selectedTab = 1;
            viewPager.setCurrentItem(1);
        }
        if (id == R.id.iv_mute) {
            // The toggle comes first, so the two pages get the new state; selected true becomes
            // false and both pages get setMute(true). Both pages must already exist in
            // pageFragments.
            iv_mute.setSelected(!iv_mute.isSelected());
            pageFragments.get(0).setMute(!iv_mute.isSelected());
            pageFragments.get(1).setMute(!iv_mute.isSelected());

        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_main_video;
    }

    private class ChatPagerAdapter extends BaseFragmentPagerAdapter<String> {
        ChatPagerAdapter() {
            super(VideoChatFragment.this.getActivity(), VideoChatFragment.this.getChildFragmentManager());
        }

        @Override
        public Fragment generateFragment(int position, String type) {
            // Only page 0 is created with the first-create flag that newInstance receives.
            boolean isFirstCreate = position == 0;
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            VideoPagerFragment fragment = (VideoPagerFragment) BasePagerFragment.newInstance(mContext, VideoPagerFragment.class, bundle, isFirstCreate);
            fragment.setType(type);
            pageFragments.add(fragment);
            return fragment;
        }
    }
}
