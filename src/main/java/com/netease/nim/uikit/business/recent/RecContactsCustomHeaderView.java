package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Compact list of recent contacts; tapping a row opens a one-to-one session.
 */
public class RecContactsCustomHeaderView extends FrameLayout {

    private RecyclerView rv_header;
    private RecentContactAdapter headAdapter;
    /**
     * Never intercepts, so touches always reach the inner list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        // The child's request is always passed up as false, so parent views can still intercept.
        super.requestDisallowInterceptTouchEvent(false);
    }

    public RecContactsCustomHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RecContactsCustomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecContactsCustomHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //创建总的view
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_rec_contacts_header, this);
        rv_header = headerView.findViewById(R.id.rv_header);
        rv_header.setFocusableInTouchMode(false);
        ((SimpleItemAnimator) rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_header.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With change animations off and zero duration, notifyItemChanged redraws rows in place
        // without a crossfade.
        rv_header.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        // Scrolling is left to the enclosing container.
        rv_header.setNestedScrollingEnabled(false);
    }

    /**
     * 设置数据
     *
     * @param recentContacts 返回数据
     */

    public void setNewData(List<RecentContact> recentContacts) {
        if (rv_header == null) {
            //防止空指针测试异常崩溃优化
            return;
        }
        // A null or empty list keeps the previous adapter and rows.
        if (recentContacts != null && recentContacts.size() > 0) {
            headAdapter = new RecentContactAdapter(rv_header, recentContacts);
            rv_header.setAdapter(headAdapter);
        }

        // A tap opens a one-to-one session with the contact in that row.
        rv_header.addOnItemTouchListener(new SimpleClickListener<RecentContactAdapter>() {
            @Override
            public void onItemClick(RecentContactAdapter adapter, View view, int position) {

                RecentContact item = adapter.getItem(position);
                NimUIKit.startP2PSession(getContext(), item.getContactId());
            }

            @Override
            public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Sum of unread messages across rows, e.g. 2, 0 and 3 give 5; 0 before any data is set.
     */
    public int getUnReadNum() {
        if (headAdapter == null) {
            return 0;
        }
        int unReadNum = 0;
        for (RecentContact recentContact : headAdapter.getData()) {
            unReadNum += recentContact.getUnreadCount();
        }
        return unReadNum;
    }

    /**
     * 更新紧凑布局数据
     */
    public void upDataHeaderData(List<RecentContact> recentContacts) {
        // recentContacts must be non-null. Order and membership follow the current rows: matching
        // contacts are replaced by the incoming ones, and incoming contacts not already shown are
        // dropped.
        if (headAdapter == null || recentContacts.size() <= 0) {
            return;
        }

        List<RecentContact> recentContactList = headAdapter.getData();
        List<RecentContact> newDatas = new ArrayList<>();
        for (RecentContact recentContact : recentContactList) {
            boolean isContain = false;
            for (RecentContact recent : recentContacts) {
                if (recent.getContactId().equals(recentContact.getContactId())) {
                    isContain = true;
                    newDatas.add(recent);
                    break;
                }
            }
            if (!isContain) {
                newDatas.add(recentContact);
            }
        }
        headAdapter.setNewData(newDatas);
    }

    /**
     * setNewData must have created the adapter first. If several rows match, only the last match
     * is updated.
     */
    public void upHeader(IMMessage msg) {
        List<RecentContact> data = headAdapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getRecentMessageId(), msg.getUuid())) {
                index = i;
            }
        }

        if (index >= 0) {
            data.get(index).setMsgStatus(msg.getStatus());
            headAdapter.notifyItemChanged(index);
        }
    }
}
