package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Binds one message to the row layout nim_message_item: the time line, the sender's avatar on
 * the left (received) or right (sent), the name in team sessions, and the bubble
 * (contentContainer) whose content layout and binding come from the subclass. Middle items
 * (tips) show no avatar or bubble.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected View view;
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected TextView timeTextView;
    protected TextView nameTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected LinearLayout bodyLayout;

    protected final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            MsgAdapter adapter = getMsgAdapter();
            if (adapter != null && adapter.getEventListener() != null) {
                adapter.getEventListener().onViewHolderLongClick(v, message);
                return true;
            }
            return false;
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        inflate();
        refresh();
        bindContentView();
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * Shown centred, without avatar or bubble.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    /**
     * A tap on the bubble.
     */
    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return getAdapter() instanceof MsgAdapter ? (MsgAdapter) getAdapter() : null;
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            v.setLayoutParams(params);
        }
    }

    private void inflate() {
        timeTextView = view.findViewById(R.id.message_item_time);
        nameTextView = view.findViewById(R.id.message_item_nickname);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        bodyLayout = view.findViewById(R.id.message_item_body);
        contentContainer = view.findViewById(R.id.message_item_content);
        // The row's view type is the holder class, so a recycled row already holds this content.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(context, getContentResId(), contentContainer);
        }
        inflateContentView();
    }

    private void refresh() {
        MsgAdapter adapter = getMsgAdapter();
        boolean showTime = adapter != null && adapter.needShowTime(message);
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        }

        if (isMiddleItem()) {
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            contentContainer.setBackgroundResource(0);
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            return;
        }

        boolean received = isReceivedMessage();
        HeadImageView shown = received ? avatarLeft : avatarRight;
        HeadImageView hidden = received ? avatarRight : avatarLeft;
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        shown.loadAvatar(info != null ? info.getAvatar() : null);
        shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        shown.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                    return true;
                }
                return false;
            }
        });

        // Names are shown for others' messages in team sessions only.
        if (received && message.getSessionType() == SessionTypeEnum.Team) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }

        bodyLayout.setGravity(received ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
    }
}
