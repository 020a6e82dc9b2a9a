// Stands in for the app's API server: the nearby/* methods (NearbyApi) the chat calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * nearby/sendChatMsg: the app records each chat message here (the text encrypted, signed, with
 * its time) before it sends it through the IM; the answer is the message's extension, none here.
 * The greetings (getGreetList, getGreetReplyList, sendReplyMsg, sendHomeHello) reach their
 * receivers through the IM from here, as a CommonTextMsg say_hello / reply_hello; msgListHeader,
 * roomInfo and sendTeamMsg serve the message tab's header and the hall chat (data.json "chat").
 * <p>
 * The home screen: nearby/search (one page of a home tab), searchTop (the top strip),
 * getAvatarState (the avatar tip), getAdPopup and getMessageAdPopup (the web ad popups), getPipei
 * (the match), getLeaveCommend (the users offered on leaving), floatAdReport (the float ad's click
 * report, the callback its ad names), blocked and unBlocked.
 */
final class NearbyMethods {

    private NearbyMethods() {
    }

    static void register(ApiServer server) {
        server.on("nearby/homeVideoChatList", NearbyMethods::homeVideoChatList);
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
            if (call.store.blocked(me.userid, to)) {
                throw new Refusal(Refusal.CHAT_REFUSED, "你已将对方拉黑，无法发送消息");
            }
            if (call.store.blocked(to, me.userid)) {
                throw new Refusal(Refusal.CHAT_REFUSED, "对方已将你拉黑，无法发送消息");
            }
            call.store.addChat(me.userid, to, text == null || text.isEmpty() ? "[" + type + "]" : text);
            JsonObject result = new JsonObject();
            if (call.text("text_ext") != null) {
                result.addProperty("text_ext", call.text("text_ext"));
            }
            return result;
        });
        server.on("nearby/search", NearbyMethods::search);
        server.on("nearby/searchTop", NearbyMethods::searchTop);
        server.on("nearby/getAvatarState", call -> {
            Store.Account me = call.me();
            // The tip asks for an avatar while the account has none; else an empty dialog (no tip).
            return me.avatar.isEmpty() ? Data.section("home").getAsJsonObject("avatar_tip") : new JsonObject();
        });
        // The popups the server runs now (data.json); the app's models carry no field of them.
        server.on("nearby/getAdPopup", call -> popup(call, "ad_popup"));
        server.on("nearby/getMessageAdPopup", call -> popup(call, "message_ad_popup"));
        server.on("nearby/getPipei", call -> popup(call, "match_popup"));
        server.on("nearby/getLeaveCommend", NearbyMethods::leaveRecommend);
        server.on("nearby/floatAdReport", call -> {
            Store.Account me = call.session();
            String ad = call.need("ad");
            String click = call.need("click");
            if (!"close".equals(click) && !"target".equals(click)) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: click");
            }
            call.store.adReports.add(new String[]{me == null ? "" : me.userid, ad, click});
            return null;
        });
        server.on("nearby/blocked", call -> block(call, true));
        server.on("nearby/unBlocked", call -> block(call, false));
        server.on("nearby/report", NearbyMethods::report);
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
     * A hall message (type 0 text, 1 barrage, 2 pinned, 3 dice) from a member (one who entered
     * the room through roomInfo), recorded before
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
        if (!call.store.roomSeen.containsKey(me.userid + "/" + room)) {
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

    private static Object popup(Call call, String name) {
        call.me();
        return Data.section("home").getAsJsonObject(name);
    }

    // ---- home list ----

    /**
     * One page of a home tab. Everyone listed has a complete profile and is of the other gender
     * than the gender sent (all for 0), not the caller, not the system, not blocked either way.
     * "recommend": online first, then the most followed, then the newest; "new": accounts made in
     * the last new_days days, newest first; "nearby": the accounts whose place is known, nearest
     * first (the place sent, or the caller's last one), with the distance as their city line.
     */
    private static Object search(Call call) {
        Store.Account me = call.me();
        String tab = call.need("tab");
        int gender = call.number("gender", 0);
        int offset = call.number("offset", 0);
        int limit = call.number("limit", 40);
        if (offset < 0 || limit <= 0 || limit > 100) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: offset");
        }
        Double lat = place(call.text("latitude"));
        Double lng = place(call.text("longitude"));
        if (lat != null && lng != null && (lat != 0 || lng != 0)) {
            me.latitude = lat;
            me.longitude = lng;
        }
        List<Store.Account> list = candidates(call.store, me, gender);
        JsonObject home = Data.section("home");
        switch (tab) {
            case "recommend":
                list.sort(Comparator.comparing((Store.Account a) -> a.token == null)
                        .thenComparing(a -> -call.store.fans(a.userid).size())
                        .thenComparing(a -> -a.created)
                        .thenComparing(a -> -Integer.parseInt(a.userid)));
                break;
            case "new":
                long since = System.currentTimeMillis() - home.get("new_days").getAsLong() * 24 * 3600 * 1000L;
                list.removeIf(a -> a.created < since);
                list.sort(Comparator.comparing((Store.Account a) -> -a.created)
                        .thenComparing(a -> -Integer.parseInt(a.userid)));
                break;
            case "nearby":
                if (me.latitude == null) {
                    list.clear();
                } else {
                    list.removeIf(a -> a.latitude == null);
                    list.sort(Comparator.comparing(a -> km(me, a)));
                }
                break;
            default:
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: tab");
        }
        JsonArray friends = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            Store.Account account = list.get(i);
            JsonObject friend = friend(call.store, account, me);
            if ("nearby".equals(tab)) {
                friend.addProperty("city", String.format("%.1fkm", km(me, account)));
            }
            friends.add(friend);
        }
        JsonObject page = new JsonObject();
        page.add("list", friends);
        if (offset == 0) {
            JsonObject ad = home.getAsJsonObject("float_ad");
            ad.addProperty("callback", "http://localhost" + ApiServer.API_PATH + "nearby/floatAdReport?ad="
                    + ad.get("id").getAsString());
            page.add("float_ad", ad);
        }
        return page;
    }

    /** The top strip: the most followed accounts the caller may see (type "dbt"), then the newest. */
    private static Object searchTop(Call call) {
        Store.Account me = call.me();
        int offset = call.number("offset", 0);
        int limit = Math.min(call.number("limit", 5), Data.section("home").get("top_limit").getAsInt());
        if (!"dbt".equals(call.text("type")) || offset < 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        List<Store.Account> list = candidates(call.store, me, me.gender);
        list.sort(Comparator.comparing((Store.Account a) -> -call.store.fans(a.userid).size())
                .thenComparing(a -> -Integer.parseInt(a.userid)));
        JsonArray top = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            top.add(friend(call.store, list.get(i), me));
        }
        return top;
    }

    /** The users offered when leaving the app: those the caller follows who follow back, else none. */
    private static Object leaveRecommend(Call call) {
        Store.Account me = call.me();
        JsonArray list = new JsonArray();
        for (String userid : call.store.following(me.userid)) {
            Store.Account account = call.store.account(userid);
            if (account != null && account.setinfo == 0 && call.store.follows(userid, me.userid)) {
                JsonObject user = new JsonObject();
                user.addProperty("userid", account.userid);
                user.addProperty("avatar", account.avatar);
                user.addProperty("nickname", account.nickname);
                user.addProperty("is_callaccept", String.valueOf(account.callaccept));
                list.add(user);
            }
        }
        return list;
    }

    /** The accounts a home list may show the caller, in sign-up order. */
    private static List<Store.Account> candidates(Store store, Store.Account me, int gender) {
        List<Store.Account> list = new ArrayList<>();
        String service = Data.section("mine").get("service_userid").getAsString();
        for (Store.Account account : store.accounts.values()) {
            if (account == me || Store.SYSTEM_USERID.equals(account.userid) || service.equals(account.userid)
                    || account.setinfo != 0
                    || (gender != 0 && account.gender == gender)
                    || store.blocked(me.userid, account.userid) || store.blocked(account.userid, me.userid)) {
                continue;
            }
            list.add(account);
        }
        return list;
    }

    /** The account as the app's Friend reads it. */
    static JsonObject friend(Store store, Store.Account account, Store.Account viewer) {
        JsonObject info = UserMethods.userInfo(account, viewer);
        JsonObject friend = new JsonObject();
        for (String key : new String[]{"userid", "nickname", "avatar", "age", "gender", "signtext"}) {
            if (info.has(key)) {
                friend.add(key, info.get(key));
            }
        }
        friend.addProperty("city", "");
        friend.addProperty("city_online", account.token != null ? "在线" : "离线");
        friend.addProperty("index_say_hello", store.greeted(viewer.userid, account.userid) ? "1" : "0");
        friend.addProperty("update_time", String.valueOf(account.created / 1000));
        return friend;
    }

    private static Double place(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: latitude");
        }
    }

    /** The distance between two accounts' places, in km. */
    static double km(Store.Account a, Store.Account b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- block ----

    private static Object block(Call call, boolean block) {
        Store.Account me = call.me();
        Store.Account other = call.store.account(call.need("userid"));
        if (other == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (other == me) {
            throw new Refusal(Refusal.BAD_PARAMETER, "不能拉黑自己");
        }
        if (block == call.store.blocked(me.userid, other.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, block ? "已经拉黑了" : "对方不在黑名单中");
        }
        call.store.setBlocked(me.userid, other.userid, block);
        if (block) {
            // Blocking ends the follow both ways.
            call.store.setFollow(me.userid, other.userid, false);
            call.store.setFollow(other.userid, me.userid, false);
        }
        return null;
    }

    /** A report of a user (by id or userid, whichever the app filled) for one of the data file's reasons. */
    private static Object report(Call call) {
        Store.Account me = call.me();
        String id = call.text("userid") != null && !call.text("userid").trim().isEmpty() ? call.text("userid") : call.text("id");
        id = id == null ? "" : id.trim();
        Store.Account reported = call.store.account(id);
        if (reported == null || Store.SYSTEM_USERID.equals(id)) {
            throw new Refusal(Refusal.NO_SUCH_USER, "被举报人不存在，请检查ID");
        }
        if (reported == me) {
            throw new Refusal(Refusal.BAD_PARAMETER, "不能举报自己");
        }
        int type = call.number("type", 0);
        if (!Data.section("mine").getAsJsonArray("report_types").contains(new com.google.gson.JsonPrimitive(type))) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请选择举报内容");
        }
        call.store.reports.add(new Store.Note(me.userid, reported.userid, type, ""));
        return null;
    }

    /**
     * The video tab's page: the other users with a profile video, as the app's UserVideoEntity
     * reads them. The app sends the offset as latitude, the page size as longitude and the tab
     * as cityid: "hot" lists the users most called first, any other tab the newest first.
     */
    private static Object homeVideoChatList(Call call) {
        Store.Account me = call.me();
        int offset = call.number("latitude", 0);
        int size = call.number("longitude", 10);
        if (offset < 0 || size <= 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误");
        }
        java.util.List<Store.Account> users = new java.util.ArrayList<>();
        for (Store.Account account : call.store.accounts.values()) {
            if (account != me && !account.avatarVideo.isEmpty()) {
                users.add(account);
            }
        }
        java.util.Collections.reverse(users);
        if ("hot".equals(call.text("cityid"))) {
            java.util.Map<String, Integer> called = new java.util.HashMap<>();
            for (Store.CallRecord record : call.store.calls) {
                called.merge(record.called, 1, Integer::sum);
            }
            users.sort((a, b) -> called.getOrDefault(b.userid, 0) - called.getOrDefault(a.userid, 0));
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = offset; i < users.size() && i < offset + size; i++) {
            Store.Account account = users.get(i);
            com.google.gson.JsonObject item = new com.google.gson.JsonObject();
            item.addProperty("userid", account.userid);
            item.add("userinfo", UserMethods.userInfo(account, me));
            item.addProperty("new_iconurl", account.avatar);
            item.addProperty("video_pictures", account.avatarVideoPictures);
            item.addProperty("video_rate_text", VideoMethods.price(account, true) + "金币/分钟");
            item.add("tag", new com.google.gson.JsonArray());
            item.addProperty("isfollowed", 0);
            list.add(item);
        }
        return list;
    }
}
