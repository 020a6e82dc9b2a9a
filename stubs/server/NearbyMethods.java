// Stands in for the app's API server: the nearby/* methods (NearbyApi) the chat calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * nearby/sendChatMsg: the app records each chat message here (the text encrypted, signed, with
 * its time) before it sends it through the IM; the answer is the message's extension, none here.
 * The greetings (getGreetList, getGreetReplyList, sendReplyMsg, sendHomeHello) reach their
 * receivers through the IM from here, as a CommonTextMsg say_hello / reply_hello; msgListHeader,
 * roomInfo and sendTeamMsg serve the message tab's header and the hall chat (data.json "chat").
 */
final class NearbyMethods {

    private NearbyMethods() {
    }

    static void register(ApiServer server) {
        server.on("nearby/sendChatMsg", call -> {
            Store.Account me = call.me();
            call.checkSign("userId", "content", "timestamp");
            String text = call.decoded("content");
            String type = call.text("type");
            // Only a text needs words; a picture, voice or custom message goes with none.
            if ((type == null || "text".equals(type)) && (text == null || text.isEmpty())) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: content");
            }
            String to = call.need("userId");
            if (call.store.account(to) == null || to.equals(me.userid)) {
                throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
            }
            call.store.addChat(me.userid, to, text == null || text.isEmpty() ? "[" + type + "]" : text);
            JsonObject result = new JsonObject();
            if (call.text("text_ext") != null) {
                result.addProperty("text_ext", call.text("text_ext"));
            }
            return result;
        });
        server.on("nearby/getGreetList", NearbyMethods::greetList);
        server.on("nearby/getGreetReplyList", call -> {
            call.me();
            return Data.section("chat").getAsJsonArray("greetReplies");
        });
        server.on("nearby/sendReplyMsg", NearbyMethods::sendReplyMsg);
        server.on("nearby/sendHomeHello", NearbyMethods::sendHomeHello);
        server.on("nearby/msgListHeader", NearbyMethods::msgListHeader);
        server.on("nearby/roomInfo", NearbyMethods::roomInfo);
        server.on("nearby/sendTeamMsg", NearbyMethods::sendTeamMsg);
    }

    // ---- greetings ----

    /**
     * The greeting popup: up to six complete profiles of the other gender the user has not
     * greeted yet, and the texts to pick from; nobody while the popup is switched off.
     */
    private static Object greetList(Call call) {
        Store.Account me = call.me();
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        if (!call.store.greetOff.contains(me.userid)) {
            for (Store.Account other : call.store.accounts.values()) {
                if (list.size() >= 6) {
                    break;
                }
                if (other == me || other.setinfo != 0 || Store.SYSTEM_USERID.equals(other.userid)
                        || other.gender == me.gender || call.store.greeted(me.userid, other.userid)) {
                    continue;
                }
                JsonObject user = new JsonObject();
                user.addProperty("userid", other.userid);
                user.addProperty("nickname", other.nickname);
                user.addProperty("avatar", other.avatar);
                JsonObject item = new JsonObject();
                item.add("greetUser", user);
                list.add(item);
            }
        }
        result.add("list", list);
        result.add("send_message", Data.section("chat").getAsJsonArray("greetTexts"));
        return result;
    }

    /**
     * Greets (scene "2") or answers greetings (scene "1") of the users in the JSON array userId:
     * each one that exists gets the text through the IM; the answer lists them.
     */
    private static Object sendReplyMsg(Call call) {
        call.checkSign("userId", "content", "timestamp", "scene");
        Store.Account me = call.me();
        String content = call.need("content").trim();
        String scene = call.need("scene");
        if (!"1".equals(scene) && !"2".equals(scene)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: scene");
        }
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement id : JsonParser.parseString(call.need("userId")).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } catch (RuntimeException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: userId");
        }
        if (ids.isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请选择要打招呼的人");
        }
        JsonArray sent = new JsonArray();
        for (String id : ids) {
            Store.Account other = call.store.account(id);
            if (other == null || other == me) {
                continue;
            }
            greet(call.store, me, other, "1".equals(scene) ? "reply_hello" : "say_hello", content);
            sent.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("data", sent);
        result.addProperty("is_to_pay", "0");
        return new WholeResponse(result);
    }

    /**
     * Greets one user from a card or a profile with one of the user's own greetings (the text
     * greetings of the phrases screen), else with the first of data.json's greeting texts.
     */
    private static Object sendHomeHello(Call call) {
        call.checkSign("userId", "timestamp");
        Store.Account me = call.me();
        Store.Account other = call.store.account(call.need("userId"));
        if (other == null || other == me) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (call.store.greeted(me.userid, other.userid)) {
            throw new Refusal(Refusal.CHAT_REFUSED, "你已经和TA打过招呼了");
        }
        List<Store.Phrase> own = call.store.phrases(me.userid, "shouye_text");
        String text = own.isEmpty() ? Data.section("chat").getAsJsonArray("greetTexts").get(0).getAsString()
                : own.get(call.store.random.nextInt(own.size())).content;
        greet(call.store, me, other, "say_hello", text);
        JsonObject info = new JsonObject();
        info.addProperty("text_ext", "say_hello");
        info.addProperty("msg", text);
        JsonObject result = new JsonObject();
        result.add("info", info);
        return result;
    }

    /** Sends the greeting through the IM as from; the sender's app keeps its own copy. */
    static void greet(Store store, Store.Account from, Store.Account to, String textExt, String text) {
        store.greeted.add(from.userid + "/" + to.userid);
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "TEXT");
        info.addProperty("text_ext", textExt);
        info.addProperty("msg", text);
        sendAs(from.userid, to.userid, SessionTypeEnum.P2P, text, info);
    }

    /** A custom message ({"type":100,"info":...}) through the IM, on the account's behalf. */
    static void sendAs(String from, String to, SessionTypeEnum type, String text, JsonObject info) {
        JsonObject json = new JsonObject();
        json.addProperty("type", 100);
        json.add("info", info);
        try {
            LocalServer.get().sendAs(from, to, type, text, json.toString());
        } catch (LinkageError noIm) {
            // The server runs on its own: there is no IM to deliver through.
        }
    }

    // ---- message tab header, hall chat ----

    /**
     * The rows above the recent conversations (data.json chat.msgListHeader), each with the
     * number of hall messages others sent since the user last entered that room.
     */
    private static Object msgListHeader(Call call) {
        Store.Account me = call.me();
        JsonArray rows = Data.section("chat").getAsJsonArray("msgListHeader");
        for (JsonElement row : rows) {
            String target = row.getAsJsonObject().get("target").getAsString();
            int at = target.indexOf("roomid=");
            String room = at < 0 ? null : target.substring(at + "roomid=".length()).split("&")[0];
            row.getAsJsonObject().addProperty("unread", room == null ? 0 : unseen(call.store, me, room));
        }
        JsonObject result = new JsonObject();
        result.add("list", rows);
        return result;
    }

    private static int unseen(Store store, Store.Account me, String room) {
        Integer seen = store.roomSeen.get(me.userid + "/" + room);
        int count = 0;
        List<String[]> chats = store.teamChats;
        for (int i = seen == null ? 0 : seen; i < chats.size(); i++) {
            if (chats.get(i)[0].equals(room) && !chats.get(i)[1].equals(me.userid)) {
                count++;
            }
        }
        return count;
    }

    /** The hall (data.json chat.hall): entering it makes the user a member of its IM team. */
    private static Object roomInfo(Call call) {
        call.checkSign("roomid", "timestamp");
        Store.Account me = call.me();
        JsonObject hall = Data.section("chat").getAsJsonObject("hall");
        String room = call.need("roomid");
        if (!hall.get("roomid").getAsString().equals(room)) {
            throw new Refusal(Refusal.CHAT_REFUSED, "房间不存在");
        }
        try {
            LocalServer.get().addTeamMember(room, me.userid);
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
        call.store.roomSeen.put(me.userid + "/" + room, call.store.teamChats.size());
        return hall.getAsJsonObject("chatRequest");
    }

    /**
     * A hall message (type 0 text, 1 barrage, 2 pinned, 3 dice) from a member, recorded before
     * the app sends it through the IM; a dice gets its points here.
     */
    private static Object sendTeamMsg(Call call) {
        call.checkSign("roomid", "content", "timestamp");
        Store.Account me = call.me();
        String room = call.need("roomid");
        int type = call.number("type", 0);
        if (type < 0 || type > 3) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        List<String> members;
        try {
            members = LocalServer.get().teamMembers(room);
        } catch (LinkageError noIm) {
            members = null;
        }
        if (members == null || !members.contains(me.userid)) {
            throw new Refusal(Refusal.CHAT_REFUSED, "你不在该房间中，不能发言");
        }
        String text = call.decoded("content");
        if (type != 3 && (text == null || text.trim().isEmpty())) {
            throw new Refusal(Refusal.BAD_PARAMETER, "消息不能为空");
        }
        JsonObject result = new JsonObject();
        if (type == 3) {
            text = String.valueOf(1 + call.store.random.nextInt(6));
            result.addProperty("text_ext", "LIVE_DICE");
            result.addProperty("minute_text", text);
        }
        call.store.teamChats.add(new String[]{room, me.userid, String.valueOf(type), text});
        return result;
    }
}
