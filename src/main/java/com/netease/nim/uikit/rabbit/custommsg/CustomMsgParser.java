package com.netease.nim.uikit.rabbit.custommsg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.CustomAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BlogChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ChatRoomQuitMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CloseCameraMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomMsgType;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FullScreenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.InviteVideoverifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.StreamstartMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TaskAdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamReJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsUrlTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UserCardVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.dalretec.modellib.data.model.msg.RandomBoxData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the JSON of a custom attachment (or of a custom notification) into the message class its
 * cmd names, and is the attachment parser the app registers with the IM.
 * <p>
 * JSON shapes (see BaseCustomMsg.toJson): {"cmd":"gift",...} and {"cmd":"chatroom_top",...} are
 * flat; every other message is wrapped as {"type":100,"info":{"cmd":...,...}}. The attachments of
 * the IM demo are {"type":N,"data":{...}} (see CustomAttachment).
 */
public class CustomMsgParser<T extends MsgAttachment> implements MsgAttachmentParser {

    private static final Gson GSON = new Gson();

    private static final Map<String, Class<? extends BaseCustomMsg>> TYPES = new HashMap<>();

    static {
        TYPES.put(CustomMsgType.TEXT, CommonTextMsg.class);
        TYPES.put(CustomMsgType.CUSTOM_BOX, CommonTextMsg.class);
        TYPES.put(CustomMsgType.GIFT, GiftChatMsg.class);
        TYPES.put(CustomMsgType.GIFT_MULTI_END, GiftComboEndMsg.class);
        TYPES.put(CustomMsgType.ENTER_SCENE, SceneMsg.class);
        TYPES.put(CustomMsgType.QUIT_SCENE, SceneMsg.class);
        TYPES.put(CustomMsgType.CHAT_ROOM_QUIT, ChatRoomQuitMsg.class);
        TYPES.put(CustomMsgType.STREAMSTART, StreamstartMsg.class);
        TYPES.put(CustomMsgType.INVITE_VIDEOVERIFY, InviteVideoverifyMsg.class);
        TYPES.put(CustomMsgType.VIDEOTEXT, VideoTextMsg.class);
        TYPES.put(CustomMsgType.LIVE_DICE, LiveDiceMsg.class);
        TYPES.put(CustomMsgType.TIPS_TEXT, TipsTextMsg.class);
        TYPES.put(CustomMsgType.TIPS_URL_TEXT, TipsUrlTextMsg.class);
        TYPES.put(CustomMsgType.RICH_TEXT, RichTextMsg.class);
        TYPES.put(CustomMsgType.CHAT_PIC, PicChatMsg.class);
        TYPES.put(CustomMsgType.CHAT_BLOG, BlogChatMsg.class);
        TYPES.put(CustomMsgType.REDPACKET_NORMAL, RedPacketMsg.class);
        TYPES.put(CustomMsgType.NIM_USER_INFO_DATA, NimUserInfoMsg.class);
        TYPES.put(CustomMsgType.END_CALL, EndcallMsg.class);
        TYPES.put(CustomMsgType.END_CALL_TIPS, EndCallTipsMsg.class);
        TYPES.put(CustomMsgType.CLOSE_CAMERA, CloseCameraMsg.class);
        TYPES.put(CustomMsgType.COUNT_DOWN, AvCountDownMsg.class);
        TYPES.put(CustomMsgType.NO_FACE_FREE_CALL, FaceCheckMsg.class);
        TYPES.put(CustomMsgType.FAST_VIDEO_INVITE, FastVideoInviteMsg.class);
        TYPES.put(CustomMsgType.SUPEI_AUDIO_EDITION, FastNertcMatchMsg.class);
        TYPES.put(CustomMsgType.PAYMENT, PaymentMsg.class);
        TYPES.put(CustomMsgType.PAYMENT_VIP, PaymentVIPMsg.class);
        TYPES.put(CustomMsgType.VIDEO_VERIFY, VideoVerifyMsg.class);
        TYPES.put(CustomMsgType.GUARD, GuardMsg.class);
        TYPES.put(CustomMsgType.UPDATE_GUARD_SCORE, UpdateguardscoreMsg.class);
        TYPES.put(CustomMsgType.UPDATE_SHELL, UpdateShellMsg.class);
        TYPES.put(CustomMsgType.UPDATE_EX, UpdateExtMsg.class);
        TYPES.put(CustomMsgType.FULLSCREEN, FullScreenMsg.class);
        TYPES.put(CustomMsgType.SYSTEM_PROMPT, GlobalTipsMsg.class);
        TYPES.put(CustomMsgType.TOOLTIP_DOT, ToolTipsMsg.class);
        TYPES.put(CustomMsgType.USER_CARD_VERIFY, UserCardVerifyMsg.class);
        TYPES.put(CustomMsgType.TASK_AD, TaskAdMsg.class);
        TYPES.put(CustomMsgType.CHATROOM_JOIN, TeamJoinMsg.class);
        TYPES.put(CustomMsgType.KICK_OUT_ROOM, TeamKickOutMsg.class);
        TYPES.put(CustomMsgType.KICK_RECONECTION, TeamReJoinMsg.class);
        TYPES.put(CustomMsgType.GIFT_WINNING, GiftPrizeMsg.class);
        TYPES.put(CustomMsgType.DANMU_GIFT, GiftBarrageMsg.class);
        TYPES.put(CustomMsgType.DANMU_GENERAL, BarrageMsg.class);
        TYPES.put(CustomMsgType.LIVE_WARNING, LiveWarnMsg.class);
        TYPES.put(CustomMsgType.LIVE_NOTICE, LiveNoticeMsg.class);
        TYPES.put(CustomMsgType.CLUB_AUTO_BROKEN, ClubAutoBrokenMsg.class);
        TYPES.put(CustomMsgType.CLUB_CLOSE_MIC, ClubCloseMicMsg.class);
        TYPES.put(CustomMsgType.CLUB_LOCATION_LOCK, ClubLocationLockMsg.class);
        TYPES.put(CustomMsgType.CLUB_UPDATE_NOTICE, ClubNoticeMsg.class);
        TYPES.put(CustomMsgType.Living_AgreeConnectVideo, LiveLinkMsg.class);
        TYPES.put(CustomMsgType.Living_Reconnect, LiveLinkMsg.class);
    }

    @Override
    public MsgAttachment parse(String attach) {
        BaseCustomMsg msg = parseMsg(attach);
        if (msg != null) {
            return msg;
        }
        return CustomAttachment.parse(attach);
    }

    /**
     * The message of the JSON, or null when content is empty, not JSON or carries no cmd. A cmd
     * without a class of its own gives a plain message that keeps its cmd and its JSON.
     */
    public static BaseCustomMsg parseMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JsonElement rootElement = JsonParser.parseString(content);
            if (!rootElement.isJsonObject()) {
                return null;
            }
            JsonObject root = rootElement.getAsJsonObject();
            JsonObject body = root;
            // Flat messages carry cmd at the top; the others sit in "info".
            if (!hasString(root, "cmd") && root.has(BaseCustomMsg.INFO) && root.get(BaseCustomMsg.INFO).isJsonObject()) {
                body = root.getAsJsonObject(BaseCustomMsg.INFO);
            }
            if (!hasString(body, "cmd")) {
                return null;
            }
            String cmd = body.get("cmd").getAsString();
            Class<? extends BaseCustomMsg> clazz = TYPES.get(cmd);
            if (clazz == null && cmd.startsWith("redpacket_")) {
                clazz = RedPacketMsg.class;
            }
            if (clazz == null) {
                return new PlainMsg(cmd, body.toString());
            }
            if (clazz == CommonTextMsg.class) {
                return parseCommonText(body);
            }
            BaseCustomMsg msg = GSON.fromJson(body, clazz);
            msg.cmd = cmd;
            return msg;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * datas of a common text takes the class its text_ext tells: the box of random_box, the club
     * of invite_club, and the message extras (msg_type, dice point) for all others.
     */
    private static CommonTextMsg<?> parseCommonText(JsonObject body) {
        String textExt = hasString(body, "text_ext") ? body.get("text_ext").getAsString() : null;
        Class<?> dataClass;
        if ("random_box".equals(textExt)) {
            dataClass = RandomBoxData.class;
        } else if ("invite_club".equals(textExt)) {
            dataClass = ClubInviteData.class;
        } else {
            dataClass = ComMsgExtData.class;
        }
        JsonElement datas = body.get("datas");
        if (datas != null && !datas.isJsonObject()) {
            // Extras that are not an object can't be read as any of the classes.
            body = body.deepCopy();
            body.remove("datas");
        }
        Type type = TypeToken.getParameterized(CommonTextMsg.class, dataClass).getType();
        CommonTextMsg<?> msg = GSON.fromJson(body, type);
        msg.cmd = body.get("cmd").getAsString();
        return msg;
    }

    private static boolean hasString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    /**
     * A message whose cmd has no class of its own: callers act on its cmd alone. It is written
     * back as the JSON it was read from.
     */
    public static class PlainMsg extends BaseCustomMsg {
        private final String json;

        public PlainMsg(String cmd, String json) {
            super(cmd);
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty(TYPE, DEFAULT_TYPE);
            wrapper.add(INFO, JsonParser.parseString(json));
            return wrapper.toString();
        }
    }
}
