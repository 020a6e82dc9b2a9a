/*
 * Runs the message tab: it puts a recent-contacts list into its container and forwards that list's
 * unread counts to UnreadManager. Tapping a contact opens a team or one-to-one chat. Three row
 * labels switch the container among the recent list and two lazily created pages; showPage hides
 * every child fragment and then shows the one chosen. isHidden records the last onHiddenChanged
 * value, and the pause, resume and hidden hooks pass it on to the recent list through
 * setHiddenType.
 */
package cn.galnenix.ss.module.msg;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.galnenix.ss.R;
import cn.galnenix.app.base.BaseMainFragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.msg.CallRecordFragment;
import com.netease.nim.uikit.business.msg.LookMeFragment;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.Unread.UnreadManager;

/**
 * Message tab. It hosts the recent-contacts list in its container and passes unread counts on to
 * UnreadManager; its page row shows who viewed me and the call history there instead.
 */
public class MsgFragment extends BaseMainFragment {

    /**
     * Created in TV, which init calls before wiring the row, so the first label always has a page
     * to show.
     */
    private RecentContactsFragment fragment;
    private LookMeFragment lookMe;
    private CallRecordFragment callRecord;
    /**
     * False until onHiddenChanged first reports that the tab was hidden.
     */
    private boolean isHidden;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // getView() in init finds the row labels, so tv_msg_list, tv_look_me and tv_call_record
        // must be in this layout along with R.id.container.
        return R.layout.framelayout_container;
    }

    @Override
    public View getContentView() {
        return null;
    }


    @Override
    public void initView() {

    }

    @Override
    public void init() {
        TV();
        // The page row: the conversations, who viewed me, the call history.
        getView().findViewById(R.id.tv_msg_list).setOnClickListener(v -> showPage(fragment));
        // The page is created on the first tap and kept in the field, so later taps show the same
        // instance with its state intact.
        getView().findViewById(R.id.tv_look_me).setOnClickListener(v -> showPage(lookMe != null ? lookMe : (lookMe = new LookMeFragment())));
        getView().findViewById(R.id.tv_call_record).setOnClickListener(v -> showPage(callRecord != null ? callRecord : (callRecord = new CallRecordFragment())));
    }

    /**
     * Shows the page in the container over the others, which stay as they are.
     */
    private void showPage(Fragment page) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The list may include the page itself; the show added after these hides in the same
        // transaction leaves it visible.
        for (Fragment other : getChildFragmentManager().getFragments()) {
            transaction.hide(other);
        }
        // Adding an already-added fragment throws, so each page is added only once and later only
        // shown.
        if (!page.isAdded()) {
            transaction.add(R.id.container, page);
        }
        // commitAllowingStateLoss does not throw when the activity's state is already saved; the
        // change may then be lost if the state is restored.
        transaction.show(page).commitAllowingStateLoss();
    }

    private void TV() {
        fragment = new RecentContactsFragment();
        // replace removes whatever the container held and puts the recent list there as its first
        // page.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

        fragment.setCallback(new RecentContactsCallback() {
            // Starts at 0, so a first report of 0 is not forwarded; reports of 3, 3 and then 5
            // call setFirstItemUnread with 3 and then 5.
            int lastUnreadCount;

            @Override
            public void onUnreadCountChange(int unreadCount) {
                if (unreadCount != lastUnreadCount) {
                    UnreadManager.getInstance().setFirstItemUnread(unreadCount);
                    lastUnreadCount = unreadCount;
                }
            }

            @Override
            public void onUnreadHeaderCountChange(int allUnreadCount) {
                // Unlike the per-item count, the total is forwarded on every change with no
                // duplicate check.
                UnreadManager.getInstance().setTotalUnread(allUnreadCount);
            }

            @Override
            public void onUnreadCountWatch(String account) {
            }

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only team and one-to-one sessions open a chat; a tap on any other session type
                // does nothing.
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // Every attachment type gets the default digest for the contact, and the
                // attachment argument is not used.
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // When the tab is already hidden, onHiddenChanged has set the list's flag to hidden
        // already, so only a visible tab needs marking here.
        if(!isHidden){
            if(null != fragment){
                fragment.setHiddenType(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != fragment){
            // On resume the list gets back the tab's real hidden state, undoing the forced true
            // from onPause.
            fragment.setHiddenType(isHidden);
        }
        // The static flag is cleared before the refresh, so each time it is raised it triggers one
        // onReplyHelloResult call.
        if (NimHelloRecentCache.isClean) {
            NimHelloRecentCache.isClean = false;
            if(null != fragment){
                fragment.onReplyHelloResult();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recorded so that onPause and onResume use the latest visibility.
        isHidden = hidden;
        if(null != fragment){
            fragment.setHiddenType(isHidden);
        }
    }
}
