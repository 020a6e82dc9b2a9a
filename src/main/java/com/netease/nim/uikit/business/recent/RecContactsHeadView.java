/*
 * Header view for the recent contacts list that shows RecentHeaderInfo entries in a vertical list
 * without nested scrolling. For users whose gender is not 1, setNewData puts a greeting entry of
 * item type 1 at the top; its subtitle counts greeting sessions with unread messages and its
 * nimUnread sums their unread counts, both read from NimHelloRecentCache.helloContacts, and
 * notifyHelloRecenter refreshes them in place. Tapping an entry that has a target logs a statistic
 * for chat-room targets, passes the target to the bridge's permission check and clears its unread
 * badge; a greeting entry without a target opens GreetChatActivity instead.
 */
package com.netease.nim.uikit.business.recent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.adapter.RecentHeadAdapter;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RecentHeaderInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class RecContactsHeadView extends FrameLayout {

    private RecyclerView rv_header;
    private RecentHeadAdapter headAdapter;
    /**
     * Read once in initView; later changes to the user's gender are not seen by this view.
     */
    private UserInfo userInfo;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Never intercepts, so touches always reach the inner list.
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        // Children's requests are overridden with false, so ancestors keep the ability to
        // intercept touches passing through this view.
        super.requestDisallowInterceptTouchEvent(false);
    }

    public RecContactsHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RecContactsHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecContactsHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        userInfo = UserBiz.getUserInfo();
        //创建总的view
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_rec_contacts_header, this);
        rv_header = headerView.findViewById(R.id.rv_header);
        rv_header.setFocusableInTouchMode(false);
        ((SimpleItemAnimator) rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_header.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_header.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        // Scrolling is left to the enclosing list that hosts this header.
        rv_header.setNestedScrollingEnabled(false);
        headAdapter = new RecentHeadAdapter();
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecentHeaderInfo headerInfo = (RecentHeaderInfo) adapter.getItem(position);
                AppModuleBridge moduleBridge = AppBridgeHolder.getBridge();
                // The permission path needs a bridge, an Activity context and a non-empty target;
                // otherwise only a greeting entry reacts.
                if (moduleBridge != null && getContext() instanceof Activity && headerInfo != null && !TextUtils.isEmpty(headerInfo.target)) {

                    addEvent(headerInfo.target);
                    moduleBridge.checkPermission((Activity) getContext(), headerInfo.target);
                    // The unread count is reset only in this local item and redrawn at its
                    // position.
                    headerInfo.unread = 0;
                    headAdapter.notifyItemChanged(position);
                } else if (headerInfo != null && headerInfo.getItemType() == 1) {
                    GreetChatActivity.startByGreetData(getContext());
                }
            }
        });
        rv_header.setAdapter(headAdapter);
    }

    /**
     * 设置数据
     *
     * @param headerInfos 返回数据
     */

    public void setNewData(List<RecentHeaderInfo> headerInfos) {
        // Both are set in initView, so this guards calls made before setup completes.
        if (rv_header == null || headAdapter == null) {
            //防止空指针测试异常崩溃优化
            return;
        }
        // 打招呼banner
        if (userInfo.gender != 1) {
            if (headerInfos == null) {
                headerInfos = new ArrayList<>();
            }
            // Insert only when the first item is not already a greeting entry, so repeated calls
            // don't stack them: [A, B] becomes [hello, A, B], and passing [hello, A, B] again
            // leaves it as is.
            if (headerInfos.size() == 0 || headerInfos.get(0).getItemType() != 1) {
                RecentHeaderInfo hello = new RecentHeaderInfo();
                hello.setItem_type(1);
                //计算有未读消息的会话数
                int hellonum = 0;
                // Counts sessions, not messages: unread counts 2, 0 and 5 give hellonum 2, while
                // setUnRedNum gives nimUnread 7.
                for (RecentContact recentContact : NimHelloRecentCache.helloContacts) {
                    if (recentContact.getUnreadCount() > 0) {
                        hellonum++;
                    }
                }
                hello.subtitle_new = getContext().getString(R.string.msg_hello_num, hellonum);
                setUnRedNum(hello);
                // Inserted into the passed list itself, so the caller's list gains the entry too.
                headerInfos.add(0, hello);
            }
        }
        headAdapter.setNewData(headerInfos);
    }

    /**
     * 更新打招呼的未读数
     */
    public void notifyHelloRecenter() {
        if (userInfo.gender == 1) {
            return;
        }
        // getData returns the adapter's own list, so editing item 0 changes what is shown after
        // the notify below.
        List<RecentHeaderInfo> headerInfos = headAdapter.getData();
        if (headerInfos.size() > 0 && headerInfos.get(0).getItemType() == 1) {
            //计算有未读消息的会话数
            int hellonum = 0;
            for (RecentContact recentContact : NimHelloRecentCache.helloContacts) {
                if (recentContact.getUnreadCount() > 0) {
                    hellonum++;
                }
            }
            headerInfos.get(0).subtitle_new = getContext().getString(R.string.msg_hello_num, hellonum);
            setUnRedNum(headerInfos.get(0));
        }
        // Refreshes the whole list even when no greeting entry was updated.
        headAdapter.notifyDataSetChanged();
    }

    /**
     * Sums unread messages across all greeting sessions into the entry's nimUnread.
     */
    public void setUnRedNum(RecentHeaderInfo info) {
        int unReadNums = 0;
        for (RecentContact recentContact : NimHelloRecentCache.helloContacts) {
            unReadNums += recentContact.getUnreadCount();
        }
        info.nimUnread = unReadNums;
    }

    /**
     * 添加统计
     */
    public void addEvent(String target) {
        // Only a target whose URI host is "sendgroupmsg" records the chat-room click statistic;
        // other targets log nothing.
        Uri uri = Uri.parse(target);
        //聊天室
        if ("sendgroupmsg".equals(uri.getHost())) {
            //添加打点统计
            UMengAgentUtil.addMobileClickAgent(getContext(), "MessagesList_ChatRoom_Click");
        }
    }

}
