/*
 * Builds the one-line digest shown for a recent contact's latest message. The attachment's class
 * picks the branch. Custom text messages are checked for marker values in text_ext before their
 * body is rendered as styled text. Several other attachment types map to fixed bracketed labels,
 * and anything else depends on the session type.
 */
package com.netease.nim.uikit.api.model.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.GuessAttachment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.AppContextHolder;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;

import java.io.Serializable;

public class RecentCustomization implements Serializable {

    /**
     * 生成消息摘要。
     *
     * @param recent 最近联系人
     * @return 消息摘要
     */
    public String getDefaultDigest(RecentContact recent) {
        // A message with no attachment gives null here, which fails every instanceof test below
        // and so lands in the final branch.
        MsgAttachment attachment = recent.getAttachment();
        if (attachment instanceof CommonTextMsg) {
            CommonTextMsg commonTextMsg = (CommonTextMsg) attachment;
            // Marker checks come before rendering, so a marked message shows its label even when
            // msg holds text.
            if ("LIVE_DICE".equals(commonTextMsg.text_ext))
                return "[骰子]";
            if ("sixin_audio".equals(commonTextMsg.text_ext) || "shouye_audio".equals(commonTextMsg.text_ext))
                return "[语音消息]";
            if ("invite_club".equals(commonTextMsg.text_ext))
                return "[俱乐部邀请]";
            // Without a registered bridge the digest is an empty string rather than the unrendered
            // msg.
            AppModuleBridge bridge = AppBridgeHolder.getBridge();
            return bridge != null ? bridge.createStyledText(AppContextHolder.getContext(), commonTextMsg.msg, true, -1).toString() : "";
        } else if (attachment instanceof StickerAttachment) {
            return "[贴图表情]";
        } else if (attachment instanceof GuessAttachment) {
            return "[猜拳]";
        } else if (attachment instanceof GiftChatMsg) {
            return "[礼物消息]";
        } else if (attachment instanceof TipsTextMsg) {
            TipsTextMsg tips = (TipsTextMsg) attachment;
            // An empty or null tips text falls back to the generic tips label instead of showing a
            // blank digest.
            return TextUtils.isEmpty(tips.msg) ? "[提示消息]" : tips.msg;
        } else {//群聊显示原始内容
            // Only team sessions fall back to the raw content. For example, an unrecognised
            // attachment, or none, in a one-to-one chat yields an empty digest.
            if (recent.getSessionType() == SessionTypeEnum.Team)
                return recent.getContent();
            return "";
        }
    }
}
