package com.netease.nim.uikit.business.recent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recent conversations: avatar, name, digest of the last message, time and unread count.
 * The avatar is a child click (img_head).
 */
public class RecentContactAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final RecyclerView recyclerView;
    private List<RecentContact> data;
    private RecentContactsCallback callback;

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        this.recyclerView = recyclerView;
        this.data = data == null ? new ArrayList<RecentContact>() : data;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public List<RecentContact> getData() {
        return data;
    }

    public RecentContact getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<RecentContact> data) {
        this.data = data == null ? new ArrayList<RecentContact>() : data;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_list_item, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.addOnClickListener(R.id.img_head);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        RecentContact recent = data.get(position);
        UserInfo userInfo = NimUIKit.getUserInfoProvider() == null ? null
                : NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        HeadImageView head = holder.getView(R.id.img_head);
        head.loadAvatar(userInfo != null ? userInfo.getAvatar() : null);
        holder.setText(R.id.tv_nickname, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        holder.setText(R.id.tv_message, digestOf(recent));
        holder.setText(R.id.tv_date_time, recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");
        TextView unread = holder.getView(R.id.unread_number_tip);
        int count = recent.getUnreadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private String digestOf(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        if (recent.getMsgType() == MsgTypeEnum.tip && callback != null) {
            String digest = callback.getDigestOfTipMsg(recent);
            if (digest != null) {
                return digest;
            }
        }
        if (recent.getAttachment() != null) {
            String digest = callback != null ? callback.getDigestOfAttachment(recent, recent.getAttachment())
                    : NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            if (!TextUtils.isEmpty(digest)) {
                return digest;
            }
        }
        return recent.getContent() == null ? "" : recent.getContent();
    }
}
