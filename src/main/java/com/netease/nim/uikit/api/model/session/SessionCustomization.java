package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a chat session looks and what its extra buttons do: the input panel's actions, the toolbar
 * buttons, stickers, background, and the gift, video-call and voice-call buttons.
 */
public class SessionCustomization implements Serializable {

    /**
     * Extra actions of the input panel's "more" area.
     */
    public ArrayList<BaseAction> actions;

    /**
     * Buttons shown at the right of the toolbar.
     */
    public ArrayList<OptionsButton> buttons;

    public boolean withSticker;

    public String backgroundUri;

    public int backgroundColor;

    public GiftButtonClickListener onSendGiftButtonClickListener;

    public ExtraButtonClickListener onVideoCallButtonClickListener;

    public ExtraButtonClickListener onVoiceCallButtonClickListener;

    /**
     * Results of activities started from the session (e.g. by an action) reach here after the
     * message fragment saw them.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public interface GiftButtonClickListener extends Serializable {
        void onClick(Context context, String sessionId, GiftChatMsg lastComboGift, MsgUserInfo choseUser,
                     GiftShopListener giftShopListener);
    }

    public interface ExtraButtonClickListener extends Serializable {
        void onClick(Activity activity, View view, String sessionId);
    }
}
