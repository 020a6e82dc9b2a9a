package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * What the gift shop tells the screen it was opened from: the gift sent, the shop closed, and
 * how much the screen has spent so far (for the shop's display).
 */
public interface GiftShopListener {

    int getSpend();

    void onSendGiftMsg(GiftChatMsg giftChatMsg);

    void onGiftDismiss(GiftChatMsg giftChatMsg);
}
