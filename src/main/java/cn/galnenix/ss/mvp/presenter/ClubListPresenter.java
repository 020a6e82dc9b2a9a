package cn.galnenix.ss.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.ArrayList;
import java.util.List;

import cn.galnenix.ss.mvp.view.ClubListView;

public class ClubListPresenter extends BasePresenter<ClubListView> {
    public ClubListPresenter(ClubListView view) {
        super(view);
    }

    public void loadClubList() {
        addSubscribe(NearbyBiz.getCLubList().toFlowable().subscribeWith(new BaseRequestObserver<List<ClubListInfo>>() {
            @Override
            public void onSafeNext(List<ClubListInfo> response) {
                super.onSafeNext(response);
                mView.showJoinedClubs(response);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        }));
    }

    /**
     * 查询最近会话
     */
    public void loadRecentContacts(final List<ClubListInfo> clubs) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the query starts on a later turn of that loop rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List< RecentContact > recents, Throwable e) {
                        // The view may be gone by the time the SDK answers, so the result is
                        // dropped instead of touching a null view.
                        if(mView == null) {
                            return;
                        }
                        // recents参数即为最近联系人列表（最近会话列表）
                        if (code == 200 && recents != null) {
                            // 刷新消息列表
                            mView.getHostActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // This is moved onto the main thread because the result
                                    // updates the view.
                                    applyRecentContacts(recents,clubs,true);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Compares every session with every club by contact id against roomid. For example, 3 sessions
     * and 5 clubs with two matching ids give two entries in msgs and two updated clubs. A session
     * that matches several clubs is added once per match. With reload false, only the club list is
     * shown again.
     */
    public void applyRecentContacts(List<RecentContact> recents,List<ClubListInfo> clubs,boolean reload){
        if (recents == null) {
            return;
        }

        final List<RecentContact> msgs = new ArrayList<RecentContact>();
        for (final RecentContact r : recents) {
            for(ClubListInfo club : clubs){
                if(r.getContactId().equals(club.roomid)){
                    //缓存群消息
                    msgs.add(r);
                    // A club with its own subtitle keeps it, so the digest is built only when the
                    // subtitle is empty; the unread count and time are copied either way.
                    if(TextUtils.isEmpty(club.subtitle)){
                        //保存最新消息digest
                        club.nimContent = buildRecentDigest(r,club.headcount);
                    }
                    club.nimUnread = r.getUnreadCount();
                    club.time = r.getTime();
                }
            }
        }
        if(reload) {
            mView.showRecentContacts(msgs);
        }
        mView.showRecommendClubs(clubs);
    }

    /**
     * 拼装消息的摘要
     * @param recent
     * @return
     */
    private String buildRecentDigest(RecentContact recent,String headcount){
        // 获取默认消息摘要
        String digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        String contactID = recent.getContactId();
        String fromAccount = recent.getFromAccount();
        // 创建者和发送者信息
        if (!TextUtils.isEmpty(fromAccount) && !fromAccount.equals(NimUIKit.getAccount())
                && !(recent.getAttachment() instanceof NotificationAttachment)&& !(recent.getAttachment() instanceof TipsTextMsg)) {
            // Only messages from another member that are neither notifications nor tips get the
            // sender's team display name as a prefix.
            String nickname = TeamHelper.getTeamMemberDisplayName(contactID, fromAccount);
            digest = nickname + ": " + digest;
            // 有人@你的情况
            if (TeamMemberAitHelper.hasAitExtension(recent)) {
                // With no unread messages the @ mark is cleared from the session; otherwise the
                // digest is wrapped with the @ alert text.
                if (recent.getUnreadCount() == 0) {
                    TeamMemberAitHelper.clearRecentContactAited(recent);
                } else {
                    digest = TeamMemberAitHelper.getAitAlertString(digest);
                }
            }
        }
        // Joins headcount and digest with two spaces, so "12" and "nick: hi" give "12  nick: hi".
        return String.format("%s  %s",headcount,digest);
    }
}
