package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which view holder class shows a message: by the class of its attachment (registered by the
 * app), for common texts by their text_ext first, for plain texts and tips the kit's own.
 */
public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> byAttachment = new HashMap<>();
    private static final Map<String, Class<? extends MsgViewHolderBase>> byTextExt = new HashMap<>();

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        byAttachment.put(attach, viewHolder);
    }

    public static synchronized void registerCommonText(String textExt, Class<? extends MsgViewHolderBase> viewHolder) {
        byTextExt.put(textExt, viewHolder);
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification) {
            return MsgViewHolderTip.class;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommonTextMsg) {
            Class<? extends MsgViewHolderBase> holder = byTextExt.get(((CommonTextMsg) attachment).text_ext);
            if (holder != null) {
                return holder;
            }
        }
        if (attachment != null) {
            // The attachment's own class first, then its super classes (e.g. CustomAttachment).
            Class<?> clazz = attachment.getClass();
            while (clazz != null) {
                Class<? extends MsgViewHolderBase> holder = byAttachment.get(clazz);
                if (holder != null) {
                    return holder;
                }
                clazz = clazz.getSuperclass();
            }
        }
        return MsgViewHolderUnknown.class;
    }

    /**
     * All holder classes, the kit's own first, so that an adapter can give each a view type.
     */
    public static synchronized List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();
        list.add(MsgViewHolderText.class);
        list.add(MsgViewHolderTip.class);
        list.add(MsgViewHolderUnknown.class);
        for (Class<? extends MsgViewHolderBase> holder : byAttachment.values()) {
            if (!list.contains(holder)) {
                list.add(holder);
            }
        }
        for (Class<? extends MsgViewHolderBase> holder : byTextExt.values()) {
            if (!list.contains(holder)) {
                list.add(holder);
            }
        }
        return list;
    }
}
