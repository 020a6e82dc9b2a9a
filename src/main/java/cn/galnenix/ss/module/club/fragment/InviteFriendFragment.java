/*
 * Hosts a two-tab invite screen whose TabLayout is linked to a ViewPager of InviteListFragment
 * pages. init builds the tab list with types 2 and 3, hands it to the pager adapter, and then
 * links the tabs so their titles come from getPageTitle. Each page is created with a Bundle
 * carrying its type under "type" and the stored room id under "data", and InviteListFragment reads
 * both in parseBundle. setRoomId must be called before the pager builds its pages, because the id
 * is read only at the moment each page fragment is created.
 */
package cn.galnenix.ss.module.club.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.dalretec.modellib.data.model.club.ClubInviteTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    private InviteTabAdapter inviteAdapter;
    /**
     * Tab descriptors in pager order: index 0 is the type 2 page and index 1 is the type 3 page,
     * matching the follow and fans branches of InviteListFragment.
     */
    private List<ClubInviteTypeInfo> inviteTypes;
    private String roomId;

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public void init() {
        // The child fragment manager is used because the page fragments live inside this fragment
        // rather than directly in the activity.
        inviteAdapter = new InviteTabAdapter(getActivity(), getChildFragmentManager());
        inviteTypes = new ArrayList<>();
        inviteTypes.add(new ClubInviteTypeInfo(2, "关注"));
        inviteTypes.add(new ClubInviteTypeInfo(3, "粉丝"));
        inviteAdapter.setData(inviteTypes);

        pager.setAdapter(inviteAdapter);
        inviteAdapter.notifyDataSetChanged();

        // Called after setAdapter so the tabs are filled from the adapter's page count and titles.
        tabLayout.setupWithViewPager(pager);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private class InviteTabAdapter extends BaseFragmentPagerAdapter {
        public InviteTabAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public Fragment generateFragment(int position, Object dataObject) {
            return createFragment(position, (ClubInviteTypeInfo) dataObject);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The cast holds because setData was given only ClubInviteTypeInfo items.
            ClubInviteTypeInfo data = (ClubInviteTypeInfo) getData(position);
            return data.title;
        }

        /**
         * Reads the outer roomId at call time, so a later setRoomId affects only pages built after
         * it.
         */
        public Fragment createFragment(int pos, ClubInviteTypeInfo data) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", data.type);
            //data -> roomId
            bundle.putString("data", roomId);
            return InviteListFragment.newInstance(InviteFriendFragment.this.getActivity(), InviteListFragment.class, bundle, true);
        }
    }
}
