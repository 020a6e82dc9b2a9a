package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.GuessAttachment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Short texts that stand for a message (the preview of a notification or float).
 */
public class MessageHelper {

    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public String getDefaultDigest(IMMessage message, Context context) {
        switch (message.getMsgType()) {
            case text:
            case tip:
                return message.getContent() == null ? "" : message.getContent();
            case image:
                return context.getString(R.string.nim_digest_picture);
            case audio:
                return context.getString(R.string.nim_digest_audio);
            case custom:
                return digestOfCustom(message.getAttachment(), context);
            default:
                return context.getString(R.string.nim_digest_unknown);
        }
    }

    private String digestOfCustom(MsgAttachment attachment, Context context) {
        if (attachment instanceof CommonTextMsg) {
            CommonTextMsg text = (CommonTextMsg) attachment;
            if ("sixin_audio".equals(text.text_ext) || "shouye_audio".equals(text.text_ext)) {
                return context.getString(R.string.nim_digest_audio);
            }
            return TextUtils.isEmpty(text.msg) ? "" : text.msg;
        } else if (attachment instanceof GiftChatMsg) {
            return context.getString(R.string.nim_digest_gift);
        } else if (attachment instanceof PicChatMsg) {
            return context.getString(R.string.nim_digest_picture);
        } else if (attachment instanceof TipsTextMsg) {
            String msg = ((TipsTextMsg) attachment).msg;
            return TextUtils.isEmpty(msg) ? context.getString(R.string.nim_digest_tip) : msg;
        } else if (attachment instanceof StickerAttachment) {
            return context.getString(R.string.nim_digest_sticker);
        } else if (attachment instanceof GuessAttachment) {
            return context.getString(R.string.nim_digest_guess);
        }
        return context.getString(R.string.nim_digest_custom);
    }
}
