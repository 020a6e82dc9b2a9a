package com.netease.nim.uikit.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the new-message card: avatar, title and text of each entry.
 */
public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.Holder> {

    private final List<RecentInfo> data = new ArrayList<>();

    /**
     * Fills the card with the one-to-one sessions that have unread messages, then tells callBack
     * how many there are.
     */
    public void filterData(final PopNewMsgView.CallBack callBack) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                data.clear();
                if (recents != null) {
                    for (RecentContact recent : recents) {
                        if (recent.getSessionType() != SessionTypeEnum.P2P || recent.getUnreadCount() <= 0) {
                            continue;
                        }
                        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
                        data.add(new RecentInfo(info != null ? info.getAvatar() : null,
                                UserInfoHelper.getUserDisplayName(recent.getContactId()),
                                recent.getUnreadCount(), recent.getContent()));
                    }
                }
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.afterDataInit(data.size());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callBack != null) {
                    callBack.afterDataInit(data.size());
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    public void addNewData(RecentInfo info) {
        data.add(0, info);
        notifyItemInserted(0);
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecentInfo info = data.get(position);
        holder.avatar.loadAvatar(info.avatar);
        holder.title.setText(info.title);
        holder.content.setText(info.content);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final HeadImageView avatar;
        final TextView title;
        final TextView content;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
        }
    }
}
