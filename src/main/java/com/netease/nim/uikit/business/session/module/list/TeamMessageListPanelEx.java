package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The message list of a team room. A room shows live messages (remote), plus the local tips the
 * room adds, which are addressed to the own account but sent from the room.
 */
public class TeamMessageListPanelEx extends MessageListPanelEx {

    public TeamMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        super(container, rootView, anchor, recordOnly, remote);
    }

    @Override
    public boolean isMyMessage(IMMessage message) {
        if (super.isMyMessage(message)) {
            return true;
        }
        // The room's local tips come "from" the room.
        return message != null && container.account.equals(message.getFromAccount());
    }
}
