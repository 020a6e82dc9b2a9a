// Stands in for the app's API server: the nearby/* methods (NearbyApi) the chat calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * nearby/sendChatMsg: the app records each chat message here (the text encrypted, signed, with
 * its time) before it sends it through the IM; the answer is the message's extension, none here.
 * The greetings (getGreetList, getGreetReplyList, sendReplyMsg, sendHomeHello) reach their
 * receivers through the IM from here, as a CommonTextMsg say_hello / reply_hello; msgListHeader,
 * roomInfo and sendTeamMsg serve the message tab's header and the hall chat (data.json "chat").
 * <p>
 * The home screen: nearby/search (one page of a home tab), searchTop (the top strip),
 * getAvatarState (the avatar tip), getAdPopup and getMessageAdPopup (the web ad popups: a page
 * Pages serves), getPipei (the match), getLeaveCommend (the users offered on leaving),
 * floatAdReport (the float ad's click report, the callback its ad names), blocked and unBlocked.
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
        server.on("nearby/getAdPopup", call -> adPopup(call, "ad_popup"));
        server.on("nearby/getMessageAdPopup", call -> adPopup(call, "message_ad_popup"));
        server.on("nearby/getPipei", NearbyMethods::match);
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
        // Parties (P1-P6) and dynamics (D1-D8).
        server.on("nearby/lugList", NearbyMethods::lugList);
        server.on("nearby/lugDetail", NearbyMethods::lugDetail);
        server.on("nearby/uploadparty", NearbyMethods::uploadParty);
        server.on("nearby/createParty", NearbyMethods::createParty);
        server.on("nearby/bmParty", NearbyMethods::bmParty);
        server.on("nearby/cancelEnroll", NearbyMethods::cancelEnroll);
        server.on("nearby/cancelParty", NearbyMethods::cancelParty);
        server.on("nearby/verifyParty", NearbyMethods::verifyParty);
        server.on("nearby/dynamicList", NearbyMethods::dynamicList);
        server.on("nearby/dynamicList2", NearbyMethods::dynamicList);
        server.on("nearby/dynamicDetail", NearbyMethods::dynamicDetail);
        server.on("nearby/dynamicPraise", NearbyMethods::dynamicPraise);
        server.on("nearby/sendFlower", NearbyMethods::sendFlower);
        server.on("nearby/dynamicDelete", NearbyMethods::dynamicDelete);
        server.on("nearby/dynamicUnLock", NearbyMethods::dynamicUnLock);
        server.on("nearby/blogsUpload", NearbyMethods::blogsUpload);
        server.on("nearby/dynamicAdd", NearbyMethods::dynamicAdd);
        server.on("nearby/blogComments", NearbyMethods::blogComments);
        server.on("nearby/addBlogComments", NearbyMethods::addBlogComments);
        server.on("nearby/blogNews", NearbyMethods::blogNews);
        server.on("nearby/blogNewFocus", NearbyMethods::blogNewFocus);
        server.on("nearby/getBlogBanner", call -> Data.section("dynamics").get("blog_banners"));
        server.on("nearby/getHomeBlogTags", call -> Data.section("dynamics").get("home_blog_tags"));
        server.on("nearby/getMoreBlogTags", call -> {
            JsonObject more = new JsonObject();
            more.add("tags", Data.section("dynamics").get("more_blog_tags"));
            return more;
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
        server.on("nearby/getClubList", NearbyMethods::clubList);
        server.on("nearby/createClub", NearbyMethods::createClub);
        server.on("nearby/initClub", NearbyMethods::initClub);
        server.on("nearby/getClubInfo", NearbyMethods::clubInfo);
        server.on("nearby/clubInvite", NearbyMethods::clubInvite);
        server.on("nearby/openClubInvitation", NearbyMethods::openClubInvitation);
        server.on("nearby/clubInviteOption", NearbyMethods::clubInviteOption);
        server.on("nearby/clubApply", NearbyMethods::clubApply);
        server.on("nearby/clubKickOut", NearbyMethods::clubKickOut);
        server.on("nearby/managerMenu", NearbyMethods::managerMenu);
        server.on("nearby/quitClub", NearbyMethods::quitClub);
        server.on("nearby/quitPublicClub", NearbyMethods::quitPublicClub);
        server.on("nearby/dissolveClub", NearbyMethods::dissolveClub);
        server.on("nearby/updateClubImg", NearbyMethods::updateClubImg);
        server.on("nearby/updateClubInfo", NearbyMethods::updateClubInfo);
        server.on("nearby/clubNotice", NearbyMethods::clubNotice);
        server.on("nearby/clubUpdateNotice", NearbyMethods::clubUpdateNotice);
        server.on("nearby/clubSessionData", NearbyMethods::clubSessionData);
        server.on("nearby/clubMember", call -> clubMembers(call, false));
        server.on("nearby/clubActiveMember", call -> clubMembers(call, true));
        server.on("nearby/clubPointRank", NearbyMethods::clubPointRank);
        server.on("nearby/sendClubMsg", NearbyMethods::sendClubMsg);
        server.on("nearby/getFaceSign", call -> faceSign(call, call.need("url")));
        server.on("nearby/newsign", call -> faceSign(call, call.me().avatar));
        server.on("nearby/getFaceSignResult", NearbyMethods::faceSignResult);
        server.on("nearby/upFaceImg", NearbyMethods::upFaceImg);
        server.on("nearby/compareFaceVerify", call -> {
            Store.Account me = call.me();
            passedFace(call, me, call.need("url"));
            return null;
        });
        server.on("nearby/nameAuth", NearbyMethods::nameAuth);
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
            String service = Data.section("mine").get("service_userid").getAsString();
            for (Store.Account other : call.store.accounts.values()) {
                if (list.size() >= 6) {
                    break;
                }
                if (other == me || other.setinfo != 0 || Store.SYSTEM_USERID.equals(other.userid) || service.equals(other.userid)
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

    /** The ad popup's page (data.json names one of Pages' pages), its url; none when it names none. */
    private static Object adPopup(Call call, String name) {
        call.me();
        JsonObject ad = new JsonObject();
        JsonElement page = Data.section("home").getAsJsonObject(name).get("page");
        if (page != null) {
            ad.addProperty("url", "http://" + call.store.host + page.getAsString());
        }
        return ad;
    }

    /**
     * The match: one of the online accounts of the other gender the caller may see and has not
     * greeted yet, picked at random; none when there is nobody.
     */
    private static Object match(Call call) {
        Store.Account me = call.me();
        List<Store.Account> list = candidates(call.store, me, me.gender);
        list.removeIf(a -> a.token == null || call.store.greeted(me.userid, a.userid));
        JsonObject match = new JsonObject();
        if (!list.isEmpty()) {
            Store.Account other = list.get(call.store.random.nextInt(list.size()));
            match.addProperty("userid", other.userid);
            match.addProperty("nickname", other.nickname);
            match.addProperty("avatar", other.avatar);
        }
        return match;
    }

    // ---- home list ----

    /**
     * One page of a home tab. Everyone listed has a complete profile and is of the other gender
     * than the gender sent (all for 0), not the caller, not the system, not blocked either way.
     * "recommend": online first, then the most followed, then the newest; "new": accounts made in
     * the last new_days days, newest first; "nearby": the accounts whose place is known, nearest
     * first (the place sent, else the place of the caller's address in data.json's places, else
     * the caller's last one), with the distance as their city line.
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
        } else if (Data.section("home").getAsJsonObject("places").has(call.address)) {
            // No place sent: the place of the address the request came from.
            JsonObject at = Data.section("home").getAsJsonObject("places").getAsJsonObject(call.address);
            me.latitude = at.get("latitude").getAsDouble();
            me.longitude = at.get("longitude").getAsDouble();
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
            item.addProperty("isfollowed", call.store.follows(me.userid, account.userid) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    // ---- clubs: a club's members are also the members of its IM team (the room's chat) ----

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /** The public rooms of data.json exist from the server's start (made at the first club request). */
    private static void openPublicRooms(Store store) {
        for (Store.Club club : store.clubs.values()) {
            if ("1".equals(club.type)) {
                return;
            }
        }
        for (com.google.gson.JsonElement room : Data.section("clubs").getAsJsonArray("public_rooms")) {
            Store.Club club = newClub(store, "1", Store.SYSTEM_USERID, room.getAsJsonObject().get("title").getAsString());
            club.image = room.getAsJsonObject().get("image").getAsString();
        }
    }

    /** A new club whose room id no IM team has yet (the IM outlives a server started again in the same process). */
    private static Store.Club newClub(Store store, String type, String ownerid, String name) {
        Store.Club club = store.newClub(type, ownerid, name);
        try {
            while (com.netease.nimlib.local.LocalServer.get().teamMembers(club.roomid) != null) {
                store.clubs.remove(club.roomid);
                club = store.newClub(type, ownerid, name);
            }
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
        return club;
    }

    private static Store.Club club(Call call) {
        openPublicRooms(call.store);
        Store.Club club = call.store.club(call.need("roomid"));
        if (club == null) {
            throw new Refusal(Refusal.CLUB, "俱乐部不存在或已解散");
        }
        return club;
    }

    private static Store.Club ownClub(Call call, Store.Account me) {
        Store.Club club = club(call);
        if (!club.ownerid.equals(me.userid)) {
            throw new Refusal(Refusal.CLUB, "只有群主可以操作");
        }
        return club;
    }

    private static Store.Club memberClub(Call call, Store.Account me) {
        Store.Club club = club(call);
        if (!club.members.contains(me.userid)) {
            throw new Refusal(Refusal.CLUB, "你还不是该俱乐部成员");
        }
        return club;
    }

    private static void join(Store.Club club, String userid) {
        if (!club.members.contains(userid)) {
            club.members.add(userid);
        }
        try {
            com.netease.nimlib.local.LocalServer.get().addTeamMember(club.roomid, userid);
        } catch (LinkageError noIm) {
            // The server runs on its own: there is no IM to tell.
        }
    }

    private static void leave(Store.Club club, String userid) {
        club.members.remove(userid);
        try {
            com.netease.nimlib.local.LocalServer.get().removeTeamMember(club.roomid, userid);
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
    }

    /** A custom notification ({"type":100,"info":info}) from the account to the club's team. */
    private static void notifyTeam(Store.Club club, String from, JsonObject info) {
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("type", 100);
        wrapped.add("info", info);
        try {
            com.netease.nimlib.sdk.msg.model.CustomNotification notification = new com.netease.nimlib.sdk.msg.model.CustomNotification();
            notification.setSessionId(club.roomid);
            notification.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team);
            notification.setContent(wrapped.toString());
            com.netease.nimlib.local.LocalServer.get().pushNotification(from, notification);
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
    }

    /** A common text message ({"type":100,"info":info}) in the account's name, to a user or a team. */
    private static void pushMessage(String from, String to, boolean team, JsonObject info) {
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("type", 100);
        wrapped.add("info", info);
        String json = wrapped.toString();
        try {
            com.netease.nimlib.local.LocalServer.get().push(from, com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage(to,
                    team ? com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team : com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P,
                    (com.netease.nimlib.sdk.msg.attachment.MsgAttachment) send -> json));
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
    }

    private static JsonObject user(Store store, String userid) {
        Store.Account account = store.account(userid);
        JsonObject user = new JsonObject();
        user.addProperty("userid", userid);
        user.addProperty("nickname", account == null ? "" : account.nickname);
        user.addProperty("avatar", account == null ? "" : account.avatar);
        user.addProperty("gender", account == null ? 0 : account.gender);
        user.addProperty("vip", account == null ? 0 : account.vip);
        user.add("icons", new JsonArray());
        return user;
    }

    private static Object clubList(Call call) {
        Store.Account me = call.me();
        openPublicRooms(call.store);
        JsonArray list = new JsonArray();
        for (Store.Club club : call.store.clubs.values()) {
            if (club.dissolved || !("1".equals(club.type) || club.members.contains(me.userid))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("roomid", club.roomid);
            item.addProperty("room_name", club.name);
            item.addProperty("image", club.image);
            item.addProperty("subtitle", "1".equals(club.type) ? "公开房间" : "");
            item.addProperty("headcount", club.members.size() + "人");
            item.addProperty("target", "ss://clubinit?roomid=" + club.roomid);
            list.add(item);
        }
        return list;
    }

    private static Object createClub(Call call) {
        Store.Account me = call.me();
        String title = call.text("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请输入俱乐部名称");
        }
        Store.Club club = newClub(call.store, "0", me.userid, title.trim());
        if (call.parts.get("image") != null) {
            club.image = call.store.keepFile(call.parts.get("image"));
        }
        join(club, me.userid);
        JsonObject answer = new JsonObject();
        answer.addProperty("roomid", club.roomid);
        return answer;
    }

    private static Object initClub(Call call) {
        Store.Account me = call.me();
        call.checkSign("roomid", "timestamp");
        Store.Club club = club(call);
        if ("1".equals(club.type)) {
            join(club, me.userid);
        } else if (!club.members.contains(me.userid) && pendingApply(call.store, club, me.userid) == null) {
            // Someone who is not a member asks to join; the owner decides (clubApply).
            call.store.newClubInvite("apply", club.roomid, me.userid, me.userid);
        }
        JsonObject clubs = Data.section("clubs");
        JsonObject init = new JsonObject();
        init.addProperty("roomid", club.roomid);
        init.addProperty("club_type", club.type);
        boolean audit = club.ownerid.equals(me.userid) && pendingApplies(call.store, club) > 0;
        init.addProperty("new_audit", audit ? "1" : "0");
        init.addProperty("chatTips", String.format(clubs.get("chat_tips").getAsString(), club.name));
        init.addProperty("chat_placeholder", clubs.get("chat_placeholder").getAsString());
        init.addProperty("chat_screen", clubs.get("chat_screen").getAsString());
        return init;
    }

    private static Store.ClubInvite pendingApply(Store store, Store.Club club, String userid) {
        for (Store.ClubInvite invite : store.clubInvites.values()) {
            if (invite.roomid.equals(club.roomid) && invite.userid.equals(userid) && "0".equals(invite.status)) {
                return invite;
            }
        }
        return null;
    }

    private static int pendingApplies(Store store, Store.Club club) {
        int n = 0;
        for (Store.ClubInvite invite : store.clubInvites.values()) {
            n += invite.roomid.equals(club.roomid) && "apply".equals(invite.kind) && "0".equals(invite.status) ? 1 : 0;
        }
        return n;
    }

    private static Object clubInfo(Call call) {
        call.me();
        Store.Club club = club(call);
        JsonObject info = new JsonObject();
        info.addProperty("userid", club.ownerid);
        info.addProperty("room_name", club.name);
        info.addProperty("image", club.image);
        info.addProperty("notice", club.intro);
        JsonObject level = new JsonObject();
        level.addProperty("level_icon", "");
        level.addProperty("level_text", String.valueOf(clubPoints(club)));
        info.add("level_info", level);
        JsonArray members = new JsonArray();
        for (String userid : club.members) {
            JsonObject member = user(call.store, userid);
            Store.Account account = call.store.account(userid);
            member.addProperty("roomid", club.roomid);
            member.addProperty("signtext", account == null ? "" : account.signature);
            member.addProperty("isowner", userid.equals(club.ownerid) ? "1" : "0");
            members.add(member);
        }
        JsonObject answer = new JsonObject();
        answer.add("club_info", info);
        answer.add("member", members);
        return answer;
    }

    private static long clubPoints(Store.Club club) {
        long sum = 0;
        for (String userid : club.points.keySet()) {
            sum += club.points(userid, 0);
        }
        return sum;
    }

    private static Object clubInvite(Call call) {
        Store.Account me = call.me();
        Store.Club club = memberClub(call, me);
        String userid = call.need("userid");
        if (call.store.account(userid) == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (club.members.contains(userid)) {
            throw new Refusal(Refusal.CLUB, "对方已经是俱乐部成员");
        }
        Store.ClubInvite invite = call.store.newClubInvite("invite", club.roomid, me.userid, userid);
        JsonObject datas = new JsonObject();
        datas.addProperty("title", me.nickname + "邀请你加入俱乐部");
        datas.addProperty("describe", club.name);
        datas.addProperty("club_avatar", club.image);
        datas.addProperty("target", "ss://clubinvite?invite_id=" + invite.id);
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "TEXT");
        info.addProperty("msg", "邀请你加入俱乐部「" + club.name + "」");
        info.addProperty("text_ext", "invite_club");
        info.add("datas", datas);
        pushMessage(me.userid, userid, false, info);
        return null;
    }

    private static Store.ClubInvite invite(Call call) {
        Store.ClubInvite invite = call.store.clubInvite(call.need("inviteid"));
        if (invite == null) {
            throw new Refusal(Refusal.CLUB, "邀请不存在");
        }
        return invite;
    }

    private static Object openClubInvitation(Call call) {
        Store.Account me = call.me();
        Store.ClubInvite invite = invite(call);
        Store.Club club = call.store.club(invite.roomid);
        if (!"invite".equals(invite.kind) || !invite.userid.equals(me.userid)) {
            throw new Refusal(Refusal.CLUB, "这不是发给你的邀请");
        }
        if (club == null) {
            throw new Refusal(Refusal.CLUB, "俱乐部不存在或已解散");
        }
        Store.Account from = call.store.account(invite.from);
        JsonObject clubs = Data.section("clubs");
        JsonObject button;
        if ("0".equals(invite.status)) {
            button = clubs.getAsJsonObject("invite_button");
            button.addProperty("tag", "ss://clubinviteoption?inviteid=" + invite.id + "&status=1");
        } else if ("1".equals(invite.status)) {
            button = clubs.getAsJsonObject("joined_button");
            button.addProperty("tag", "ss://clubinit?roomid=" + club.roomid);
        } else {
            button = clubs.getAsJsonObject("refused_button");
            button.addProperty("tag", "ss://closepopup");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", (from == null ? "" : from.nickname) + "邀请你加入俱乐部");
        answer.addProperty("describe", club.name);
        answer.addProperty("club_avatar", club.image);
        answer.add("button_info", button);
        return answer;
    }

    /** Accepts (status 1) or refuses (2) an invitation (the invited user) or an application (the owner). */
    private static Object clubInviteOption(Call call) {
        Store.Account me = call.me();
        Store.ClubInvite invite = invite(call);
        String status = call.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: status");
        }
        Store.Club club = call.store.club(invite.roomid);
        if (club == null) {
            throw new Refusal(Refusal.CLUB, "俱乐部不存在或已解散");
        }
        String decider = "invite".equals(invite.kind) ? invite.userid : club.ownerid;
        if (!decider.equals(me.userid)) {
            throw new Refusal(Refusal.CLUB, "invite".equals(invite.kind) ? "这不是发给你的邀请" : "只有群主可以审核申请");
        }
        if (!"0".equals(invite.status)) {
            throw new Refusal(Refusal.CLUB, "该邀请已处理");
        }
        invite.status = status;
        JsonObject answer = new JsonObject();
        if ("1".equals(status)) {
            join(club, invite.userid);
            if ("invite".equals(invite.kind)) {
                answer.addProperty("target", "ss://clubinit?roomid=" + club.roomid);
            }
        }
        return answer;
    }

    private static Object clubApply(Call call) {
        Store.Account me = call.me();
        Store.Club club = ownClub(call, me);
        JsonArray list = new JsonArray();
        List<Store.ClubInvite> newestFirst = new ArrayList<>(call.store.clubInvites.values());
        java.util.Collections.reverse(newestFirst);
        for (Store.ClubInvite invite : newestFirst) {
            if (!"apply".equals(invite.kind) || !invite.roomid.equals(club.roomid)) {
                continue;
            }
            JsonObject item = user(call.store, invite.userid);
            item.addProperty("apply_id", invite.id);
            item.addProperty("describe", "申请加入俱乐部");
            item.addProperty("invite_status", invite.status);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("apply_info_list", list);
        return answer;
    }

    private static Object clubKickOut(Call call) {
        Store.Account me = call.me();
        Store.Club club = ownClub(call, me);
        List<String> out = new ArrayList<>();
        for (String userid : call.need("userid").split(",")) {
            if (userid.trim().isEmpty()) {
                continue;
            }
            if (userid.trim().equals(club.ownerid) || !club.members.contains(userid.trim())) {
                throw new Refusal(Refusal.CLUB, "只能移除俱乐部的成员");
            }
            out.add(userid.trim());
        }
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "room_admin_out");
        info.addProperty("msgroomid", club.roomid);
        info.add("userids", new com.google.gson.Gson().toJsonTree(out));
        info.addProperty("msg", "你已被移出俱乐部「" + club.name + "」");
        notifyTeam(club, me.userid, info);
        for (String userid : out) {
            leave(club, userid);
        }
        return null;
    }

    /** The owner's menu on a member in the room (type 3, a club room): data.json's items, filled in. */
    private static Object managerMenu(Call call) {
        Store.Club club = ownClub(call, call.me());
        String userid = call.need("userid");
        if (!"3".equals(call.need("type"))) {
            throw new Refusal(Refusal.CLUB, "参数错误: type");
        }
        if (userid.equals(club.ownerid) || !club.members.contains(userid)) {
            throw new Refusal(Refusal.CLUB, "只能管理俱乐部的成员");
        }
        com.google.gson.JsonArray menu = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement item : Data.section("clubs").getAsJsonArray("manager_menu")) {
            JsonObject filled = item.getAsJsonObject().deepCopy();
            filled.addProperty("target", filled.get("target").getAsString().replace("{api}", "http://" + call.store.host + ApiServer.API_PATH)
                    .replace("{roomid}", club.roomid).replace("{userid}", userid));
            menu.add(filled);
        }
        JsonObject answer = new JsonObject();
        answer.add("menu", menu);
        return answer;
    }

    private static Object quitClub(Call call) {
        Store.Account me = call.me();
        Store.Club club = memberClub(call, me);
        if (club.ownerid.equals(me.userid)) {
            throw new Refusal(Refusal.CLUB, "群主不能退出俱乐部，请解散俱乐部");
        }
        leave(club, me.userid);
        return null;
    }

    private static Object quitPublicClub(Call call) {
        Store.Account me = call.me();
        Store.Club club = club(call);
        if (!"1".equals(club.type)) {
            throw new Refusal(Refusal.CLUB, "这不是公开房间");
        }
        leave(club, me.userid);
        return null;
    }

    private static Object dissolveClub(Call call) {
        Store.Account me = call.me();
        Store.Club club = ownClub(call, me);
        for (String userid : new ArrayList<>(club.members)) {
            leave(club, userid);
        }
        club.dissolved = true;
        return null;
    }

    private static Object updateClubImg(Call call) {
        Store.Club club = ownClub(call, call.me());
        if (call.parts.get("image") == null) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请选择图片");
        }
        club.image = call.store.keepFile(call.parts.get("image"));
        return null;
    }

    private static Object updateClubInfo(Call call) {
        Store.Club club = ownClub(call, call.me());
        String title = call.text("title");
        if (title != null) {
            if (title.trim().isEmpty()) {
                throw new Refusal(Refusal.BAD_PARAMETER, "俱乐部名称不能为空");
            }
            club.name = title.trim();
        }
        if (call.text("intro") != null) {
            club.intro = call.text("intro");
        }
        return null;
    }

    private static JsonObject notice(Store.Club club) {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", club.noticeTitle);
        notice.addProperty("desc", club.noticeDesc);
        notice.addProperty("image", club.noticeImage);
        return notice;
    }

    private static Object clubNotice(Call call) {
        call.me();
        Store.Club club = club(call);
        if (club.noticeTitle == null) {
            throw new Refusal(Refusal.CLUB, "暂无公告");
        }
        return notice(club);
    }

    private static Object clubUpdateNotice(Call call) {
        Store.Account me = call.me();
        Store.Club club = ownClub(call, me);
        club.noticeTitle = call.text("title") == null ? "" : call.text("title");
        club.noticeDesc = call.text("content") == null ? "" : call.text("content");
        if (!call.files().isEmpty()) {
            club.noticeImage = call.store.keepFile(call.files().get(0));
        }
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "update_notice");
        info.add("noticeInfo", notice(club));
        notifyTeam(club, me.userid, info);
        return null;
    }

    private static Object clubSessionData(Call call) {
        call.me();
        Store.Club club = club(call);
        JsonObject answer = new JsonObject();
        answer.add("owner_info", user(call.store, club.ownerid));
        JsonObject level = new JsonObject();
        level.addProperty("level_icon", "");
        level.addProperty("grade", String.valueOf(clubPoints(club)));
        answer.add("level_info", level);
        return answer;
    }

    /** All members (owner first), or those who spoke in the room in the last day, latest first. */
    private static Object clubMembers(Call call, boolean activeOnly) {
        Store.Account me = call.me();
        Store.Club club = memberClub(call, me);
        List<String> ids = new ArrayList<>(club.members);
        if (activeOnly) {
            long since = System.currentTimeMillis() - DAY_MS;
            ids.removeIf(id -> club.active.getOrDefault(id, 0L) < since);
            ids.sort((a, b) -> Long.compare(club.active.get(b), club.active.get(a)));
        }
        JsonArray list = new JsonArray();
        for (String userid : ids) {
            list.add(user(call.store, userid));
        }
        return list;
    }

    /** The room's points by user: type day, week or total; limit and offset page it. */
    private static Object clubPointRank(Call call) {
        call.me();
        Store.Club club = club(call);
        String type = call.need("type");
        long now = System.currentTimeMillis();
        long since;
        switch (type) {
            case "day":
                since = now - now % DAY_MS;
                break;
            case "week":
                since = now - 7 * DAY_MS;
                break;
            case "total":
                since = 0;
                break;
            default:
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        List<String> ids = new ArrayList<>();
        for (String userid : club.points.keySet()) {
            if (club.points(userid, since) > 0) {
                ids.add(userid);
            }
        }
        ids.sort((a, b) -> Long.compare(club.points(b, since), club.points(a, since)));
        int offset = call.number("offset", 0);
        int limit = call.number("limit", 40);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, offset); i < ids.size() && i < offset + limit; i++) {
            JsonObject row = user(call.store, ids.get(i));
            row.addProperty("points", club.points(ids.get(i), since));
            data.add(row);
        }
        // LiveRankResult reads the whole response: the rows are its "data".
        return data;
    }

    /**
     * A message in a club room: type 0 text (the app then sends it through the IM), 1 barrage
     * (charged its coin price; the server hands it to the room), 3 dice (the server rolls).
     */
    private static Object sendClubMsg(Call call) {
        Store.Account me = call.me();
        call.checkSign("roomid", "timestamp", "content");
        Store.Club club = club(call);
        if (!club.members.contains(me.userid)) {
            throw new Refusal(Refusal.CLUB, "你还不是该俱乐部成员，不能发言");
        }
        int type = call.number("type", 0);
        String text = call.decoded("content");
        if (type != 3 && (text == null || text.trim().isEmpty())) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: content");
        }
        JsonArray ait = new JsonArray();
        String userinfos = call.text("userinfos");
        if (userinfos != null && !userinfos.isEmpty() && !"null".equals(userinfos)) {
            try {
                ait = com.google.gson.JsonParser.parseString(userinfos).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: userinfos");
            }
        }
        JsonObject clubs = Data.section("clubs");
        JsonObject datas = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "TEXT");
        long points = 1;
        switch (type) {
            case 0:
                datas.addProperty("msg_type", "text");
                info.addProperty("msg", text);
                break;
            case 1:
                long price = clubs.get("barrage_price").getAsLong();
                if (me.gold < price) {
                    throw new Refusal(Refusal.CLUB_COINS, "金币不足，请先充值");
                }
                me.gold -= price;
                points += price;
                datas.addProperty("msg_type", "barrage");
                info.addProperty("msg", text);
                break;
            case 3:
                int point = 1 + call.store.random.nextInt(6);
                datas.addProperty("msg_type", "dice");
                datas.addProperty("dicePoint", point);
                info.addProperty("msg", "掷出了" + point + "点");
                info.addProperty("text_ext", "LIVE_DICE");
                break;
            default:
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        info.add("datas", datas);
        club.active.put(me.userid, System.currentTimeMillis());
        club.points.computeIfAbsent(me.userid, id -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), points});
        if (type == 1) {
            // The sender's app keeps its own copy; the others get the message and the barrage.
            pushMessage(me.userid, club.roomid, true, info);
            JsonObject barrage = new JsonObject();
            barrage.addProperty("title", me.nickname);
            barrage.addProperty("subtitle", text);
            barrage.addProperty("avatar", me.avatar);
            barrage.add("from_userinfo", user(call.store, me.userid));
            JsonObject danmu = new JsonObject();
            danmu.addProperty("cmd", "DANMU_GENERAL");
            danmu.add("barrage", barrage);
            notifyTeam(club, me.userid, danmu);
        }
        JsonObject body = new JsonObject();
        body.add("info", info);
        body.add("ait", ait);
        JsonObject messages = new JsonObject();
        messages.addProperty("chat_screen", clubs.get("chat_screen").getAsString());
        messages.addProperty("chat_top", "");
        JsonObject answer = new JsonObject();
        answer.add("body", body);
        answer.add("messages", messages);
        return answer;
    }

    // ---- face verification ----

    /**
     * A new face verification order for the account against the image at url (its avatar or a
     * picture it uploaded): the parameters the face service is started with, signed with the
     * data file's face app id.
     */
    private static Object faceSign(Call call, String url) {
        Store.Account me = call.me();
        Store.Upload image = call.store.file(url);
        if (url == null || url.isEmpty() || !(url.equals(me.avatar) || image != null && image.userid.equals(me.userid))) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请先上传本人头像");
        }
        com.google.gson.JsonObject face = Data.section("start").getAsJsonObject("face");
        String nonce = call.store.newToken();
        Store.FaceOrder order = new Store.FaceOrder("fo" + call.store.newToken().substring(0, 12),
                call.store.newToken(), nonce, url);
        call.store.faceOrders.put(me.userid, order);
        String appid = face.get("wbappid").getAsString();
        String version = face.get("version").getAsString();
        String[] signed = {appid, "u" + me.userid, nonce, version, order.orderNo};
        java.util.Arrays.sort(signed);
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("orderNo", order.orderNo);
        result.addProperty("faceId", order.faceId);
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.add("result", result);
        info.addProperty("wbappid", appid);
        info.addProperty("version", version);
        info.addProperty("nonceStr", nonce);
        info.addProperty("userId", "u" + me.userid);
        info.addProperty("sign", Protocol.md5(String.join("", signed)));
        info.addProperty("license", face.get("license").getAsString());
        info.addProperty("res_sign", Protocol.md5(order.faceId + nonce));
        info.addProperty("is_voice", "0");
        return info;
    }

    /** The face image of the account's last order, "" while the face service has reported none. */
    private static Object faceSignResult(Call call) {
        Store.FaceOrder order = call.store.faceOrder(call.me().userid);
        if (order == null) {
            throw new Refusal(Refusal.BAD_PARAMETER, "没有进行中的人脸认证");
        }
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("img", order.img == null ? "" : order.img);
        return result;
    }

    /**
     * The face image of a verification (type "" real-person check, "1" login check, "3" ID card
     * check). A real-person check marks the account verified, once the face service passed it.
     */
    private static Object upFaceImg(Call call) {
        Store.Account me = call.me();
        Store.Upload image = call.parts.get("image");
        if (image == null || image.bytes.length == 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: image");
        }
        String type = call.text("type") == null ? "" : call.text("type").trim();
        if (!type.isEmpty() && !type.equals("1") && !type.equals("3")) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        String url = call.store.keepFile(image);
        if (type.isEmpty()) {
            passedFace(call, me, url);
            me.realVerified = 1;
        }
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.addProperty("img_url", url);
        return answer;
    }

    /** Refuses unless url is the account's own upload and its last face order passed the face service. */
    static void passedFace(Call call, Store.Account me, String url) {
        Store.Upload image = call.store.file(url);
        if (image == null || !image.userid.equals(me.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: url");
        }
        Store.FaceOrder order = call.store.faceOrder(me.userid);
        if (order == null || order.img == null) {
            throw new Refusal(Refusal.FACE_CHECK_FAILED, "人脸认证未通过，请重试");
        }
    }

    /** The real name and ID card, with pictures of the card's two sides. */
    private static Object nameAuth(Call call) {
        Store.Account me = call.me();
        String name = UserMethods.realName(call.text("name"));
        String idCard = UserMethods.idCard(call.text("idcard"));
        java.util.List<Store.Upload> sides = call.files();
        if (sides.size() < 2) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请上传身份证正反面照片");
        }
        String front = call.store.keepFile(sides.get(0));
        call.store.keepFile(sides.get(1));
        call.store.idCards.put(me.userid, new String[]{name, idCard, front});
        return null;
    }

    // ---- parties ----

    private static final DateTimeFormatter PARTY_TIME = DateTimeFormatter.ofPattern("y-M-d H:m");

    /** A page of parties: tab "all" the live parties of others (in the region), "my_party" one's own. */
    private static Object lugList(Call call) {
        Store.Account me = call.me();
        int offset = Math.max(call.number("offset", 0), 0);
        int limit = Math.max(call.number("limit", 40), 1);
        String region = call.text("region") == null ? "" : call.text("region");
        boolean mine = "my_party".equals(call.text("tab"));
        JsonArray list = new JsonArray();
        int index = 0;
        List<Store.Party> parties = new ArrayList<>(call.store.parties.values());
        Collections.reverse(parties);
        for (Store.Party party : parties) {
            if (party.cancelled || mine != party.ownerId.equals(me.userid)
                    || !region.isEmpty() && !party.city.contains(region) && !region.contains(party.city)) {
                continue;
            }
            if (index++ < offset || list.size() >= limit) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", party.id);
            item.addProperty("party_title", party.title);
            item.addProperty("party_cover_pic", party.cover);
            item.addProperty("party_city", party.city);
            item.addProperty("party_start_time", party.startTime);
            item.addProperty("party_end_time", party.endTime);
            item.addProperty("party_tags", party.tags);
            list.add(item);
        }
        return list;
    }

    private static Store.Party liveParty(Call call, String field) {
        Store.Party party = call.store.party(call.need(field));
        if (party == null || party.cancelled) {
            throw new Refusal(Refusal.NO_SUCH_PARTY, "聚会不存在或已取消");
        }
        return party;
    }

    /** The party's fields, all text, with the owner's name and the viewer's enrolment. */
    private static Object lugDetail(Call call) {
        Store.Account me = call.me();
        Store.Party party = liveParty(call, "party_id");
        Store.Account owner = call.store.account(party.ownerId);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", party.id);
        detail.addProperty("party_cover_pic", party.cover);
        detail.addProperty("party_bg_pic", party.background);
        detail.addProperty("avatar", party.anonymous == 1 ? "" : owner.avatar);
        detail.addProperty("nickname", party.anonymous == 1 ? "匿名" : owner.nickname);
        detail.addProperty("party_title", party.title);
        detail.addProperty("party_tags", party.tags);
        detail.addProperty("party_city", party.city);
        detail.addProperty("party_address", party.address);
        detail.addProperty("party_desc", party.description);
        detail.addProperty("party_start_time", party.startTime);
        detail.addProperty("party_end_time", party.endTime);
        detail.addProperty("party_start_time_stamp", String.valueOf(party.startStamp));
        detail.addProperty("party_people", String.valueOf(party.people));
        detail.addProperty("party_enroll_num", String.valueOf(enrolled(call.store, party).size()));
        detail.addProperty("gift_price", party.gift == null ? "" : party.gift.get("price").getAsString());
        detail.addProperty("gift_image", party.gift == null ? "" : party.gift.get("image").getAsString());
        detail.addProperty("is_enroll", call.store.enrollmentOf(party.id, me.userid) == null ? "0" : "1");
        return detail;
    }

    static List<Store.Enrollment> enrolled(Store store, Store.Party party) {
        List<Store.Enrollment> list = new ArrayList<>();
        for (Store.Enrollment enrollment : store.enrollments.values()) {
            if (!enrollment.cancelled && enrollment.partyId.equals(party.id)) {
                list.add(enrollment);
            }
        }
        return list;
    }

    /** A party's cover ("fm") or background picture; the answer holds its address under "image". */
    private static Object uploadParty(Call call) {
        call.me();
        String target = call.need("name");
        if (!"fm".equals(target) && !"background".equals(target)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: name");
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("image", image(call));
        return answer;
    }

    /** Keeps the file uploaded in the "image" part; its address. */
    private static String image(Call call) {
        for (Store.Upload upload : call.files()) {
            if ("image".equals(upload.field) && upload.bytes.length > 0) {
                return call.store.keepFile(upload);
            }
        }
        throw new Refusal(Refusal.BAD_UPLOAD, "文件上传失败，请重新选择");
    }

    private static Object createParty(Call call) {
        Store.Account me = call.me();
        String start = call.text("party_start_time");
        String end = call.text("party_end_time");
        if (empty(start) || empty(end)) {
            throw new Refusal(Refusal.BAD_PARTY, "聚会时间不能为空哦");
        }
        if (empty(call.text("party_city")) || empty(call.text("party_address"))) {
            throw new Refusal(Refusal.BAD_PARTY, "聚会地点不能为空哦");
        }
        LocalDateTime startAt;
        LocalDateTime endAt;
        try {
            startAt = LocalDateTime.parse(start, PARTY_TIME);
            endAt = LocalDateTime.parse(end, PARTY_TIME);
        } catch (DateTimeParseException e) {
            throw new Refusal(Refusal.BAD_PARTY, "聚会时间格式不对哦");
        }
        if (endAt.isBefore(startAt)) {
            throw new Refusal(Refusal.BAD_PARTY, "聚会结束时间不能早于开始时间哦");
        }
        int people = call.number("party_people", 1);
        if (people < 1 || people > 99) {
            throw new Refusal(Refusal.BAD_PARTY, "聚会人数为1到99人哦");
        }
        JsonObject gift = null;
        String giftId = call.need("gift_id");
        for (JsonElement each : Data.section("parties").getAsJsonArray("party_gift")) {
            if (giftId.equals(each.getAsJsonObject().get("id").getAsString())) {
                gift = each.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw new Refusal(Refusal.BAD_PARTY, "请选择聚会奖励");
        }
        Store.Party party = call.store.newParty(me.userid);
        party.title = call.text("party_title") == null ? "" : call.text("party_title");
        party.cover = call.text("party_cover_pic") == null ? "" : call.text("party_cover_pic");
        party.background = call.text("party_bg_pic") == null ? "" : call.text("party_bg_pic");
        party.people = people;
        party.tags = call.text("party_tags") == null ? "" : call.text("party_tags");
        party.startTime = start;
        party.endTime = end;
        party.startStamp = startAt.atZone(ZoneId.systemDefault()).toEpochSecond();
        party.city = call.text("party_city");
        party.address = call.text("party_address");
        party.description = call.text("party_desc") == null ? "" : call.text("party_desc");
        party.premium = call.number("premium", 0);
        party.anonymous = call.number("anonymous", 0);
        party.payMode = call.number("pay_mode", 1);
        party.genderLimit = call.number("gender_limit", 0);
        party.gift = gift;
        return report("发布成功");
    }

    /** Signs the caller up: not one's own party, not twice, not past its people or its gender limit. */
    private static Object bmParty(Call call) {
        Store.Account me = call.me();
        Store.Party party = liveParty(call, "party_id");
        if (party.ownerId.equals(me.userid)) {
            throw new Refusal(Refusal.PARTY_ENROLL, "不能报名自己发布的聚会哦");
        }
        if (call.store.enrollmentOf(party.id, me.userid) != null) {
            throw new Refusal(Refusal.PARTY_ENROLL, "你已经报名过这个聚会了");
        }
        if (party.genderLimit != 0 && party.genderLimit != me.gender) {
            throw new Refusal(Refusal.PARTY_ENROLL, party.genderLimit == 2 ? "该聚会只允许女生参加哦" : "该聚会只允许男生参加哦");
        }
        if (enrolled(call.store, party).size() >= party.people) {
            throw new Refusal(Refusal.PARTY_ENROLL, "聚会人数已满");
        }
        Store.Enrollment enrollment = call.store.newEnrollment(party.id, me.userid);
        enrollment.call = call.number("call", 0);
        enrollment.hotel = call.number("hotel", 0);
        enrollment.arriveTime = call.number("arrive_time", (int) party.startStamp);
        enrollment.message = call.text("msg") == null ? "" : call.text("msg");
        return report("报名成功，等待发起人审核");
    }

    private static Object cancelEnroll(Call call) {
        Store.Account me = call.me();
        Store.Party party = liveParty(call, "id");
        Store.Enrollment enrollment = call.store.enrollmentOf(party.id, me.userid);
        if (enrollment == null) {
            throw new Refusal(Refusal.PARTY_ENROLL, "你还没有报名这个聚会");
        }
        enrollment.cancelled = true;
        return report("已取消报名");
    }

    private static Object cancelParty(Call call) {
        Store.Account me = call.me();
        Store.Party party = liveParty(call, "id");
        if (!party.ownerId.equals(me.userid)) {
            throw new Refusal(Refusal.PARTY_ENROLL, "只有发起人可以取消聚会");
        }
        party.cancelled = true;
        return report("聚会已取消");
    }

    /** The owner approves (1) or rejects (2) a pending application. */
    private static Object verifyParty(Call call) {
        Store.Account me = call.me();
        Store.Enrollment enrollment = call.store.enrollment(call.need("id"));
        Store.Party party = enrollment == null || enrollment.cancelled ? null : call.store.party(enrollment.partyId);
        if (party == null || party.cancelled) {
            throw new Refusal(Refusal.NO_SUCH_PARTY, "报名不存在或已取消");
        }
        if (!party.ownerId.equals(me.userid)) {
            throw new Refusal(Refusal.PARTY_ENROLL, "只有发起人可以审核报名");
        }
        String code = call.need("code");
        if (!"1".equals(code) && !"2".equals(code)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: code");
        }
        if (!"0".equals(enrollment.isAgree)) {
            throw new Refusal(Refusal.PARTY_ENROLL, "该报名已审核过了");
        }
        enrollment.isAgree = code;
        return report("1".equals(code) ? "已同意" : "已拒绝");
    }

    private static JsonObject report(String info) {
        JsonObject result = new JsonObject();
        result.addProperty("info", info);
        return result;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    // ---- dynamics ----

    /**
     * A page of posts, newest first: tab "myblog" one's own, "follow" those of the accounts one
     * follows, "custom" those whose text holds the topic in "type", a user id in "type"
     * (dynamicList2) that user's; any other tab every post.
     */
    private static Object dynamicList(Call call) {
        Store.Account me = call.me();
        String tab = call.text("tab") == null ? "" : call.text("tab");
        String type = call.text("type");
        int offset = Math.max(call.number("offset", 0), 0);
        int limit = Math.max(call.number("limit", 40), 1);
        List<Store.Blog> blogs = new ArrayList<>(call.store.blogs.values());
        Collections.reverse(blogs);
        JsonArray list = new JsonArray();
        int index = 0;
        for (Store.Blog blog : blogs) {
            boolean shown;
            if (blog.deleted) {
                shown = false;
            } else if ("myblog".equals(tab)) {
                shown = blog.userid.equals(me.userid);
            } else if ("follow".equals(tab)) {
                shown = follows(call.store, me.userid, blog.userid);
            } else if ("custom".equals(tab)) {
                shown = !empty(type) && blog.content.contains(type);
            } else if (call.method.endsWith("dynamicList2") && !empty(type)) {
                shown = blog.userid.equals(type);
            } else {
                shown = true;
            }
            if (shown && index++ >= offset && list.size() < limit) {
                list.add(blogJson(call.store, blog, me));
            }
        }
        JsonObject result = new JsonObject();
        result.add("dynamic_list", list);
        return result;
    }

    /** Whether follower follows userid, as the follow lists hold it. */
    static boolean follows(Store store, String follower, String userid) {
        return store.follows(follower, userid);
    }

    /** A profile's posts ("blog" of viewinfo): the count and the newest page, as the viewer sees them. */
    static JsonObject profileBlogs(Store store, Store.Account author, Store.Account viewer) {
        JsonArray list = new JsonArray();
        List<Store.Blog> blogs = new ArrayList<>(store.blogs.values());
        Collections.reverse(blogs);
        for (Store.Blog blog : blogs) {
            if (!blog.deleted && blog.userid.equals(author.userid)) {
                list.add(blogJson(store, blog, viewer));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(list.size()));
        result.add("list", list);
        return result;
    }

    /** The post as the app's DynamicModel reads it, for the viewer. */
    static JsonObject blogJson(Store store, Store.Blog blog, Store.Account viewer) {
        Store.Account author = store.account(blog.userid);
        JsonObject info = UserMethods.userInfo(author, viewer);
        JsonObject json = new JsonObject();
        json.addProperty("blogid", blog.id);
        json.addProperty("userid", author.userid);
        json.addProperty("nickname", author.nickname);
        json.addProperty("avatar", author.avatar);
        json.addProperty("age", info.has("age") ? info.get("age").getAsString() : "");
        json.addProperty("gender", author.gender);
        json.addProperty("vip", String.valueOf(author.vip));
        json.add("tags", new JsonArray());
        json.addProperty("isfollowed", follows(store, viewer.userid, author.userid) ? 1 : 0);
        json.addProperty("description", blog.content);
        json.addProperty("lasttime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(blog.time)));
        JsonArray pictures = new JsonArray();
        blog.pictures.forEach(pictures::add);
        json.add("picturelist", pictures);
        json.add("master_map", pictures.deepCopy());
        json.addProperty("pictures", String.join(",", blog.pictures));
        // The app tells a video post by its video_url and keeps a locked one from playing.
        json.addProperty("video_url", blog.video);
        json.addProperty("locked", locked(blog, viewer) ? 1 : 0);
        json.addProperty("praises", blog.praisedBy.size());
        json.addProperty("praised", blog.praisedBy.contains(viewer.userid) ? 1 : 0);
        json.addProperty("views", blog.views);
        json.addProperty("shares", 0);
        json.addProperty("comments", String.valueOf(blog.comments.size()));
        json.addProperty("flowers", String.valueOf(blog.flowers));
        JsonArray comments = new JsonArray();
        for (int i = blog.comments.size() - 1; i >= 0 && comments.size() < 3; i--) {
            comments.add(commentJson(store, blog, blog.comments.get(i)));
        }
        json.add("blog_comment", comments);
        return json;
    }

    /** A video posted not public is locked for others until they unlock it. */
    static boolean locked(Store.Blog blog, Store.Account viewer) {
        return !empty(blog.video) && blog.isPublic != 1 && !blog.userid.equals(viewer.userid)
                && !blog.unlockedBy.contains(viewer.userid);
    }

    static JsonObject commentJson(Store store, Store.Blog blog, Store.Comment comment) {
        Store.Account author = store.account(comment.userid);
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("blog_id", blog.id);
        json.addProperty("userid", author.userid);
        json.addProperty("nickname", author.nickname);
        json.addProperty("avatar", author.avatar);
        json.addProperty("gender", author.gender);
        json.addProperty("vip", String.valueOf(author.vip));
        json.addProperty("content", comment.content);
        json.addProperty("dateline", new SimpleDateFormat("MM-dd HH:mm").format(new Date(comment.time)));
        // The id a reply to this comment names (the app sends a tapped comment's replyto_id).
        json.addProperty("replyto_id", comment.id);
        if (comment.replyTo != null) {
            Store.Account to = store.account(comment.replyTo.userid);
            json.addProperty("replyto_userid", to.userid);
            json.addProperty("replyto_nickname", to.nickname);
            json.addProperty("replyto_content", comment.replyTo.content);
        }
        return json;
    }

    private static Store.Blog blog(Call call) {
        Store.Blog blog = call.store.blog(call.need("blogid"));
        if (blog == null) {
            throw new Refusal(Refusal.NO_SUCH_BLOG, "该动态不存在或已删除");
        }
        return blog;
    }

    private static JsonObject detail(Call call, Store.Blog blog, Store.Account me) {
        JsonObject detail = new JsonObject();
        detail.add("blog", blogJson(call.store, blog, me));
        return detail;
    }

    private static Object dynamicDetail(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        blog.views++;
        return detail(call, blog, me);
    }

    private static Object dynamicPraise(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        if (blog.praisedBy.contains(me.userid)) {
            throw new Refusal(Refusal.BLOG_ACTION, "你已经赞过了");
        }
        blog.praisedBy.add(me.userid);
        news(call, blog, me, "praise", "赞了你的动态");
        return null;
    }

    /**
     * Someone else liked, sent a flower to or commented on the post: a news item for its author,
     * who is told at once with a TOOLTIP_DOT notification (the dynamic tab's news strip).
     */
    private static void news(Call call, Store.Blog blog, Store.Account me, String kind, String text) {
        if (blog.userid.equals(me.userid)) {
            return;
        }
        call.store.addBlogNews(blog, me.userid, kind);
        JsonObject tip = new JsonObject();
        tip.addProperty("cmd", "TOOLTIP_DOT");
        tip.addProperty("avatar", me.avatar);
        tip.addProperty("content", me.nickname + text);
        tip.addProperty("number", unread(call.store, blog.userid));
        call.store.notifyUser(blog.userid, tip);
    }

    /** A flower to a post; the answer is the post's new flower count, as text. */
    private static Object sendFlower(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        blog.flowers++;
        news(call, blog, me, "flower", "给你的动态送了一朵花");
        return String.valueOf(blog.flowers);
    }

    private static Object dynamicDelete(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        if (!blog.userid.equals(me.userid)) {
            throw new Refusal(Refusal.BLOG_ACTION, "只能删除自己的动态");
        }
        blog.deleted = true;
        return null;
    }

    /** Unlocks a locked post for the caller, for the coins data.json names; too few coins is 501. */
    private static Object dynamicUnLock(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        if (!locked(blog, me)) {
            throw new Refusal(Refusal.BLOG_ACTION, "该动态无需解锁");
        }
        int coins = Data.section("dynamics").get("unlock_coins").getAsInt();
        if (me.gold < coins) {
            throw new Refusal(Refusal.NOT_ENOUGH_GOLD, "金币不足，请先充值");
        }
        me.gold -= coins;
        call.store.account(blog.userid).gold += coins;
        blog.unlockedBy.add(me.userid);
        return detail(call, blog, me);
    }

    /** A picture or a video for a post; the answer holds its address under "iconurl". */
    private static Object blogsUpload(Call call) {
        call.me();
        Map<String, String> answer = new HashMap<>();
        answer.put("iconurl", image(call));
        return answer;
    }

    /** A post: text and/or up to nine uploaded pictures, or a video with its cover picture. */
    private static Object dynamicAdd(Call call) {
        Store.Account me = call.me();
        String content = call.text("content") == null ? "" : call.text("content").trim();
        List<String> pictures = new ArrayList<>();
        for (String picture : (call.text("pictures") == null ? "" : call.text("pictures")).split(",")) {
            if (!picture.trim().isEmpty()) {
                if (call.store.file(picture.trim()) == null) {
                    throw new Refusal(Refusal.BAD_UPLOAD, "图片不存在，请重新上传");
                }
                pictures.add(picture.trim());
            }
        }
        String video = call.text("video") == null ? "" : call.text("video").trim();
        if (!video.isEmpty() && (call.store.file(video) == null || pictures.size() != 1)) {
            throw new Refusal(Refusal.BAD_UPLOAD, "视频上传异常，请重新选择视频上传");
        }
        if (pictures.size() > 9) {
            throw new Refusal(Refusal.BAD_PARAMETER, "最多只能发布9张图片");
        }
        if (content.isEmpty() && pictures.isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请输入动态内容");
        }
        Store.Blog blog = call.store.newBlog(me.userid);
        blog.content = content;
        blog.pictures.addAll(pictures);
        blog.video = video;
        blog.isPublic = call.number("is_public", 0);
        return null;
    }

    private static Object blogComments(Call call) {
        call.me();
        Store.Blog blog = blog(call);
        int offset = Math.max(call.number("offset", 0), 0);
        int limit = Math.max(call.number("limit", 40), 1);
        JsonArray list = new JsonArray();
        for (int i = blog.comments.size() - 1 - offset; i >= 0 && list.size() < limit; i--) {
            list.add(commentJson(call.store, blog, blog.comments.get(i)));
        }
        return list;
    }

    private static Object addBlogComments(Call call) {
        Store.Account me = call.me();
        Store.Blog blog = blog(call);
        String content = call.text("content") == null ? "" : call.text("content").trim();
        if (content.isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "评论内容不能为空");
        }
        Store.Comment replyTo = null;
        String replyId = call.text("replyid");
        if (!empty(replyId)) {
            for (Store.Comment comment : blog.comments) {
                if (comment.id.equals(replyId)) {
                    replyTo = comment;
                }
            }
            if (replyTo == null) {
                throw new Refusal(Refusal.BAD_PARAMETER, "回复的评论不存在");
            }
        }
        blog.comments.add(new Store.Comment(blog.id + "-" + (blog.comments.size() + 1), me.userid, content, replyTo));
        news(call, blog, me, "comment", "评论了你的动态");
        return null;
    }

    /** Likes, flowers and comments by others on the caller's posts, newest first; reading marks them read. */
    private static Object blogNews(Call call) {
        Store.Account me = call.me();
        int offset = Math.max(call.number("offset", 0), 0);
        int limit = Math.max(call.number("limit", 40), 1);
        JsonArray list = new JsonArray();
        int index = 0;
        for (int i = call.store.blogNews.size() - 1; i >= 0; i--) {
            Store.BlogNews news = call.store.blogNews.get(i);
            if (news.owner.equals(me.userid) && call.store.blog(news.blogid) != null
                    && index++ >= offset && list.size() < limit) {
                JsonObject item = new JsonObject();
                item.addProperty("blogid", news.blogid);
                item.addProperty("userid", news.userid);
                item.addProperty("type", news.kind);
                list.add(item);
            }
        }
        call.store.blogNewsRead.put(me.userid, call.store.blogNews.size());
        return list;
    }

    /** How many news items came since the caller last read them. */
    private static Object blogNewFocus(Call call) {
        JsonObject focus = new JsonObject();
        focus.addProperty("num", unread(call.store, call.me().userid));
        return focus;
    }

    private static int unread(Store store, String userid) {
        int unread = 0;
        for (int i = store.blogNewsRead.getOrDefault(userid, 0); i < store.blogNews.size(); i++) {
            if (store.blogNews.get(i).owner.equals(userid)) {
                unread++;
            }
        }
        return unread;
    }
}
