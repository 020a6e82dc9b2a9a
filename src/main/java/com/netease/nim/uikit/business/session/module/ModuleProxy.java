package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * What the panels of a chat screen ask of the screen that holds them.
 */
public interface ModuleProxy {

    /**
     * Sends a message the input panel made; true when it was taken.
     */
    boolean sendMessage(IMMessage msg);

    /**
     * Sends the text that tells who got a red packet, mentioning aitUserInfoList.
     */
    boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfoList);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
