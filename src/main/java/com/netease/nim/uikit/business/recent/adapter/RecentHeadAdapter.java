package com.netease.nim.uikit.business.recent.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.RecentHeaderInfo;

import java.util.ArrayList;

/**
 * Rows above the recent list: the server's entries (type 0) and the greetings banner (type 1),
 * each with its subtitle and unread count.
 */
public class RecentHeadAdapter extends BaseMultiItemQuickAdapter<RecentHeaderInfo, BaseViewHolder> {

    public RecentHeadAdapter() {
        super(new ArrayList<RecentHeaderInfo>());
        addItemType(0, R.layout.item_recent_head);
        addItemType(1, R.layout.item_recent_head_hello);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentHeaderInfo item) {
        helper.setText(R.id.tv_subtitle, item.subtitle_new);
        // The greetings banner counts the device's unread IM messages, the others the server's.
        int unread = item.getItemType() == 1 ? item.nimUnread : item.unread;
        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        helper.setGone(R.id.tv_unread, unread > 0);
    }
}
