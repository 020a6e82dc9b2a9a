package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of a chat: each row is shown by the view holder class the message's kind is
 * registered with (one view type per holder class), and a time line is shown when five minutes
 * passed since the message before.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * What the rows ask of the list that holds them.
     */
    public interface ViewHolderEventListener {
        void onViewHolderLongClick(View clickView, IMMessage message);

        void onRedPacketClick(IMMessage message, List<AitUserInfo> aitUserInfos);
    }

    private final Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();
    private final Container container;
    private ViewHolderEventListener eventListener;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        for (Class<? extends MsgViewHolderBase> holder : MsgViewHolderFactory.getAllViewHolders()) {
            viewTypeOf(holder);
        }
    }

    private int viewTypeOf(Class<? extends MsgViewHolderBase> holder) {
        Integer viewType = holder2ViewType.get(holder);
        if (viewType == null) {
            viewType = holder2ViewType.size() + 1;
            holder2ViewType.put(holder, viewType);
            addItemType(viewType, R.layout.nim_message_item, holder);
        }
        return viewType;
    }

    @Override
    protected int getViewType(IMMessage message) {
        return viewTypeOf(MsgViewHolderFactory.getViewHolderByType(message));
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }

    public Container getContainer() {
        return container;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The first message, and any message five minutes or more after the one before it.
     */
    public boolean needShowTime(IMMessage message) {
        List<IMMessage> data = getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                index = i;
                break;
            }
        }
        if (index <= 0) {
            return index == 0;
        }
        return message.getTime() - data.get(index - 1).getTime() >= SHOW_TIME_INTERVAL;
    }
}
