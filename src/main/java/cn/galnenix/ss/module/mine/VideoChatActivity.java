/*
 * Shows a two-page video screen: a ViewPager with pages of type "hot" and "tongcheng", two tab
 * headers (brisk and nearly) whose look follows the selected page, a mute toggle and a back
 * button. Tab clicks and swipes both end in onPageSelected, which restyles the headers, records
 * currentTab and posts a ToggleState on RxBus that is true only for page 0. The adapter records
 * each fragment it creates in pagerFragments, and the mute toggle reads that list by index.
 */
package cn.galnenix.ss.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.video.VideoPagerFragment;
import cn.galnenix.ss.utils.RxBus;
import cn.galnenix.ss.utils.ToggleState;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoChatActivity extends BaseActivity {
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
    private VideoPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, 0 or 1. onPageSelected and the tab clicks keep it current, and
     * onClick uses it to ignore a click on the tab already shown.
     */
    private int currentTab = 0;
    /**
     * Filled by generateFragment as pages are created; onClick reads entries 0 and 1 to apply
     * mute.
     */
    private final List<VideoPagerFragment> pagerFragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_vedio_chat;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // Styles the headers for page 0 before the adapter is set, matching currentTab's starting
        // value.
        updateTabs(0);
        // The mute icon starts selected; onClick passes the inverse of this state to setMute, so
        // selected corresponds to setMute(false).
        iv_mute.setSelected(true);
        // Each string becomes the type of one page, in order, so position 0 is "hot".
        List<String> list = new ArrayList<>();
        list.add("hot");
        list.add("tongcheng");
        pagerAdapter = new VideoPagerAdapter(VideoChatActivity.this);
        pagerAdapter.setData(list);
        viewPager.setAdapter(pagerAdapter);
        // The listener is given the adapter, and its own onPageSelected runs first, before the tab
        // styling below.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabs(position);
                currentTab = position;
                // Page 0 posts ToggleState(true) and any other page posts ToggleState(false), so
                // subscribers learn whether the first page is showing.
                if (position == 0){
                    RxBus.getInstance().post(new ToggleState(true));
                }else {
                    RxBus.getInstance().post(new ToggleState(false));
                }

            }
        });
    }

    /**
     * Position 0 styles the first tab and any other position styles the second. The selected
     * header gets size-20 bold text and a visible indicator; the other gets size-16 regular text
     * and its indicator is gone.
     */
    public void updateTabs(int position) {
        if (position == 0) {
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

    @OnClick({R.id.brisk_ll, R.id.nearly_ll, R.id.iv_mute, R.id.back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.brisk_ll) {
            // Returns early so clicking the current tab does nothing; otherwise setCurrentItem
            // leads to onPageSelected, which restyles the tabs and posts the ToggleState.
            if (currentTab == 0) {
                return;
            }
            currentTab = 0;
            viewPager.setCurrentItem(0);
        }
        if (v.getId() == R.id.nearly_ll) {
            if (currentTab == 1) {
                return;
            }
            currentTab = 1;
            viewPager.setCurrentItem(1);
        }
        if (v.getId() == R.id.iv_mute) {
            // Flips the icon first, then applies the new state to both pages. Example: selected
            // true becomes false after the click, so both fragments get setMute(true).
            v.setSelected(!v.isSelected());
            pagerFragments.get(0).setMute(!v.isSelected());
            pagerFragments.get(1).setMute(!v.isSelected());
        }
        if (v.getId() == R.id.back) {
            finish();
        }

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }


    private class VideoPagerAdapter extends BaseFragmentPagerAdapter<String> {

        public VideoPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment generateFragment(int position, String type) {
            // Only the first page is created as the default-selected one.
            boolean isDefaultSelected = (position == 0);
            Bundle bundle = new Bundle();
            // The type goes into the fragment's arguments bundle and, through setType, directly
            // onto the instance.
            bundle.putString("type", type);
            VideoPagerFragment fragment = (VideoPagerFragment) BasePagerFragment.newInstance(mContext, VideoPagerFragment.class, bundle, isDefaultSelected);
            fragment.setType(type);
            pagerFragments.add(fragment);
            return fragment;
        }


    }
}
