// Stands in for the app's API server: the video/* methods (VideoApi).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video/* methods, as the app's VideoApi sends them: join and audiojoin check a call (the
 * called user's call switch and price, the caller's coins) and open its record; session and
 * sessionVerify are the called side's (the channel, then the answer, which starts the minutes);
 * cdr ends the call and bills the started minutes at the price of the call; sessionEnd is the
 * summary; getCallToken hands out the channel token. The fields are read in the order the app's
 * callers fill them (see VideoBiz and its callers).
 */
final class VideoMethods {

    private static final Pattern LEADING_NUMBER = Pattern.compile("^(\\d+)");

    private VideoMethods() {
    }

    static void register(ApiServer server) {
        server.on("video/join", call -> join(call, true));
        server.on("video/audiojoin", call -> join(call, false));
        server.on("video/session", VideoMethods::session);
        server.on("video/sessionVerify", VideoMethods::sessionVerify);
        server.on("video/cdr", VideoMethods::cdr);
        server.on("video/sessionEnd", VideoMethods::sessionEnd);
        server.on("video/getCallToken", call -> {
            Store.Account me = call.me();
            if (!me.userid.equals(call.need("userid"))) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: userid");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", call.store.newToken());
            return token;
        });
    }

    /** The called user's price per minute for the kind of call, from the price tier they chose. */
    static int price(Store.Account account, boolean video) {
        Matcher number = LEADING_NUMBER.matcher(GlobalMethods.feeTier(account, video ? "video" : "audio").get("name").getAsString());
        return number.find() ? Integer.parseInt(number.group(1)) : 0;
    }

    private static Object join(Call call, boolean video) {
        Store.Account me = call.me();
        Store.Account called = call.store.account(call.need("userid"));
        if (called == null || Store.SYSTEM_USERID.equals(called.userid)) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (called == me) {
            throw new Refusal(Refusal.CALL_REFUSED, "不能呼叫自己");
        }
        if (called.callaccept != 1) {
            throw new Refusal(Refusal.CALL_REFUSED, "对方已关闭音视频通话");
        }
        int feeRate = price(called, video);
        if (me.gold < feeRate) {
            throw new Refusal(Refusal.NO_COINS, "金币不足，请先充值");
        }
        Store.CallRecord record = call.store.newCall(me.userid, called.userid, video, feeRate);
        return joinInfo(call.store, record, called);
    }

    /** The call's terms as the app's JoinInfo reads them, with the other user's profile video. */
    private static JsonObject joinInfo(Store store, Store.CallRecord record, Store.Account other) {
        JsonObject info = new JsonObject();
        info.addProperty("audio_edition", store.audioEdition);
        info.addProperty("feeRate", record.feeRate);
        info.addProperty("fee_rate_text", record.feeRate + "金币/分钟");
        info.add("tips", Data.section("calls").getAsJsonArray("tips"));
        info.addProperty("avatar_video", other.avatarVideo);
        JsonObject guardian = new JsonObject();
        guardian.addProperty("isAngel", 0);
        guardian.addProperty("guardscore", 0);
        guardian.addProperty("freecall", 0);
        info.add("guardian", guardian);
        info.add("topgifts", new JsonArray());
        return info;
    }

    /** The called user's side of a call that rings: the record of the caller's join, given the channel. */
    private static Object session(Call call) {
        call.checkSign("caller_userid", "channelid", "called_userid");
        Store.CallRecord record = calledSide(call);
        if (record.status != null) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话已结束");
        }
        record.channelid = call.need("channelid");
        return joinInfo(call.store, record, call.store.account(record.caller));
    }

    /** The called user answers: the minutes start, if the caller still has the coins for one. */
    private static Object sessionVerify(Call call) {
        if (call.text("cid") != null) {
            call.checkSign("caller_userid", "channelid", "called_userid", "cid");
        } else {
            call.checkSign("caller_userid", "channelid", "called_userid");
        }
        Store.CallRecord record = calledSide(call);
        if (record.status != null) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话已结束");
        }
        Store.Account caller = call.store.account(record.caller);
        if (caller.gold < record.feeRate) {
            throw new Refusal(Refusal.NO_COINS, "对方金币不足");
        }
        if (record.answeredAt == 0) {
            record.answeredAt = System.currentTimeMillis();
            record.cid = call.text("cid");
        }
        return joinInfo(call.store, record, caller);
    }

    /** The newest call from caller_userid to the session's user, which must be the called user. */
    private static Store.CallRecord calledSide(Call call) {
        Store.Account me = call.me();
        String caller = call.need("caller_userid");
        if (!me.userid.equals(call.need("called_userid"))) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        Store.CallRecord record = call.store.lastCall(caller, me.userid);
        if (record == null || !record.caller.equals(caller)) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        return record;
    }

    /**
     * A side's call record (cdr): the first one ends the call with its status; a call that ended
     * "success" is billed its started minutes (at least one) at the call's price, at most what the
     * caller has. The later report of the other side changes nothing.
     */
    private static Object cdr(Call call) {
        call.checkSign("called_userid", "channelid", "status");
        Store.Account me = call.me();
        String status = call.need("status");
        if (!status.equals("success") && !status.equals("reject") && !status.equals("timeout") && !status.equals("caller_hangup")) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: status");
        }
        String caller = call.need("caller_userid");
        String called = call.need("called_userid");
        if (!me.userid.equals(caller) && !me.userid.equals(called)) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        Store.CallRecord record = call.store.lastCall(caller, called);
        if (record == null || !record.caller.equals(caller)) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        if (record.status == null) {
            Integer duration = call.number("duration", 0);
            end(call.store, record, status, duration == null ? 0 : duration);
        }
        return null;
    }

    /**
     * Ends the call. A "success" is a call that was answered: it is billed from the called side's
     * answer (sessionVerify) or, when that side's answer never reached the server, for the
     * seconds the reporting side counted.
     */
    static void end(Store store, Store.CallRecord record, String status, long reportedSeconds) {
        record.status = status;
        if (status.equals("success")) {
            record.seconds = record.answeredAt > 0 ? (System.currentTimeMillis() - record.answeredAt) / 1000 : reportedSeconds;
            long minutes = Math.max(1, (record.seconds + 59) / 60);
            Store.Account caller = store.account(record.caller);
            record.coins = Math.min(caller.gold, minutes * record.feeRate);
            caller.gold -= record.coins;
        }
    }

    /**
     * The summary of the last call between the two users (the app sends the called user's id as
     * caller_userid and the caller's as called_userid), for the session user, who must be one of
     * them: "1" and the figures once the call has ended, "0" while it has not; other users with a
     * profile video as recommendations.
     */
    private static Object sessionEnd(Call call) {
        Store.Account me = call.me();
        Store.CallRecord record = call.store.lastCall(call.need("caller_userid"), call.need("called_userid"));
        if (record == null || (!record.caller.equals(me.userid) && !record.called.equals(me.userid))) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", record.status == null ? "0" : "1");
        JsonObject earnings = new JsonObject();
        earnings.add("talk_time", item(minutesText(record.seconds), "通话时长", ""));
        earnings.add("shell_profit", item(String.valueOf(record.called.equals(me.userid) ? record.coins : 0), "通话收益", ""));
        earnings.add("received_gift", item("0", "收到礼物", ""));
        earnings.add("get_charm", item(String.valueOf(record.called.equals(me.userid) ? record.coins : 0), "获得魅力", ""));
        result.add("earnings", earnings);
        JsonObject extend = new JsonObject();
        extend.addProperty("describe", record.caller.equals(me.userid)
                ? "本次通话消费" + record.coins + "金币" : "本次通话收入" + record.coins + "金币");
        extend.addProperty("describe_two", Data.section("calls").get("end_status_text").getAsString());
        extend.addProperty("describe_two_target", "");
        result.add("extend_info", extend);
        result.addProperty("right_explain_target", "");
        JsonArray recommends = new JsonArray();
        for (Store.Account account : call.store.accounts.values()) {
            if (account != me && !account.userid.equals(record.caller) && !account.userid.equals(record.called) && !account.avatarVideo.isEmpty() && recommends.size() < 6) {
                JsonObject user = new JsonObject();
                user.addProperty("url", "ss://userinfo?userid=" + account.userid);
                user.addProperty("avatar", account.avatar);
                user.addProperty("nickname", account.nickname);
                user.addProperty("video", account.avatarVideo);
                recommends.add(user);
            }
        }
        result.add("recommends", recommends);
        return result;
    }

    private static JsonElement item(String number, String text, String reward) {
        JsonObject item = new JsonObject();
        item.addProperty("number", number);
        item.addProperty("text", text);
        item.addProperty("reward_text", reward);
        return item;
    }

    private static String minutesText(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
