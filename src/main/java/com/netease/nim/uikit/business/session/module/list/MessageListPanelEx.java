package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat screen (R.id.messageListView in its root view). Unless it is only
 * for live messages (remote), it loads the session's history from the IM, newest last, and
 * older pages as it is scrolled to the top. The screen feeds it incoming and sent messages;
 * it follows the status of its messages, local refreshes and clears of the history.
 */
public class MessageListPanelEx implements NimMsgRefreshUtil.RefreshListener, MessageListPanelHelper.LocalMessageObserver {

    private static final int LOAD_MESSAGE_COUNT = 20;

    protected Container container;
    protected final View rootView;
    protected final RecyclerView messageListView;
    protected final List<IMMessage> items = new ArrayList<>();
    protected final MsgAdapter adapter;
    private final boolean recordOnly;
    private final boolean remote;
    private IMMessage anchor;

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                onMessageStatusChange(message);
            }
        }
    };

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        messageListView = rootView.findViewById(R.id.messageListView);
        LinearLayoutManager manager = new LinearLayoutManager(container.activity);
        messageListView.setLayoutManager(manager);
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setEventListener(new MsgItemEventListener());
        adapter.setOnFetchMoreListener(new MsgAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                loadOlder();
            }
        });
        messageListView.setAdapter(adapter);
        registerObservers(true);
        loadFirst();
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        items.clear();
        adapter.resetFetchMore();
        adapter.notifyDataSetChanged();
        loadFirst();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
        NimMsgRefreshUtil.getInstance().register(this, register);
        MessageListPanelHelper.getInstance().registerObserver(this, register);
    }

    private void loadFirst() {
        if (remote) {
            return;
        }
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new QueryCallback(true));
    }

    private void loadOlder() {
        if (remote || items.isEmpty()) {
            adapter.fetchMoreEnd();
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(items.get(0), QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new QueryCallback(false));
    }

    private class QueryCallback implements RequestCallback<List<IMMessage>> {
        private final boolean first;

        QueryCallback(boolean first) {
            this.first = first;
        }

        @Override
        public void onSuccess(List<IMMessage> messages) {
            List<IMMessage> older = new ArrayList<>();
            if (messages != null) {
                for (IMMessage message : messages) {
                    if (indexOf(message.getUuid()) < 0) {
                        older.add(message);
                    }
                }
            }
            if (first) {
                items.addAll(0, older);
                if (anchor != null && indexOf(anchor.getUuid()) < 0) {
                    items.add(anchor);
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
            } else {
                adapter.fetchMoreComplete(older);
            }
        }

        @Override
        public void onFailed(int code) {
            adapter.fetchMoreEnd();
        }

        @Override
        public void onException(Throwable exception) {
            adapter.fetchMoreEnd();
        }
    }

    /**
     * A message of this list's session.
     */
    public boolean isMyMessage(IMMessage message) {
        return message != null && message.getSessionType() == container.sessionType
                && message.getSessionId() != null && message.getSessionId().equals(container.account);
    }

    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    /**
     * Adds the messages of this session that are new to the list; scrolls to the end when asked
     * or when the end was in view.
     */
    public void onIncomingMessage(List<IMMessage> messages, boolean needScrollToBottom) {
        boolean atBottom = isLastMessageVisible();
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            if (needScrollToBottom || atBottom) {
                scrollToBottom();
            }
        }
    }

    /**
     * A message the user sent (or a local one) joins the end of the list.
     */
    public void onMsgSend(IMMessage message) {
        if (message == null) {
            return;
        }
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        scrollToBottom();
    }

    private void onMessageStatusChange(IMMessage message) {
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void refreshMsg(IMMessage message) {
        onMessageStatusChange(message);
    }

    @Override
    public void onClearMessages(String account) {
        if (container.account.equals(account)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean isLastMessageVisible() {
        RecyclerView.LayoutManager manager = messageListView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return true;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last < 0 || last >= adapter.getItemCount() - 1;
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the chatting background: the picture at uri if there is one, else the colour.
     */
    public void setChattingBackground(String uriString, int color) {
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            try (InputStream in = container.activity.getContentResolver().openInputStream(uri)) {
                Drawable drawable = Drawable.createFromStream(in, uriString);
                if (drawable != null) {
                    messageListView.setBackground(drawable);
                    return;
                }
            } catch (Exception ignored) {
                // An unreadable picture falls back to the colour.
            }
        }
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        registerObservers(false);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public void onViewHolderLongClick(View clickView, final IMMessage message) {
            if (!container.proxy.isLongClickEnabled()) {
                return;
            }
            CustomAlertDialog dialog = new CustomAlertDialog(container.activity);
            if (message.getMsgType() == MsgTypeEnum.text) {
                dialog.addItem(container.activity.getString(R.string.nim_copy_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        ClipboardUtil.clipboardCopyText(container.activity, message.getContent());
                    }
                });
            }
            dialog.addItem(container.activity.getString(R.string.nim_delete_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    int index = indexOf(message.getUuid());
                    if (index >= 0) {
                        items.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }
            });
            dialog.show();
        }

        @Override
        public void onRedPacketClick(IMMessage message, List<AitUserInfo> aitUserInfos) {
            container.proxy.sendRedPacketMessage(message, aitUserInfos);
        }
    }
}
