// Stands in for the app's API server: the gift/* methods (GiftApi), the gift check before a send, the
// gift messages the app sends to the system account, and the blind boxes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * gift/newGiftShop, giftShop, usergift; user/checkGold, openRandomBoxCheck, openRandomBox. The
 * gift catalogue is data.json's wallet.gift_shop. A gift is paid when its message reaches the
 * system account (the app sends every gift message there): the sender's coins go down by the
 * catalogue price times the number, the receiver's income and received gifts go up, and the
 * message goes on to the receiver (or the team it was sent in).
 */
final class GiftMethods {

    private GiftMethods() {
    }

    static void register(ApiServer server) {
        server.on("gift/newGiftShop", GiftMethods::newGiftShop);
        server.on("gift/giftShop", call -> {
            call.me();
            JsonArray all = new JsonArray();
            for (JsonObject gift : catalogue().values()) {
                all.add(gift(gift));
            }
            return all;
        });
        server.on("gift/usergift", GiftMethods::usergift);
        try {
            LocalServer.get().setServerHook(Store.SYSTEM_USERID,
                    (from, message, json) -> giftMessage(server.store(), from, message, json));
        } catch (LinkageError noIm) {
            // The server runs on its own: no IM, no gift messages.
        }
    }

    /** The catalogue's gifts by id, each with its category's name under "category". */
    static Map<String, JsonObject> catalogue() {
        Map<String, JsonObject> gifts = new LinkedHashMap<>();
        for (JsonElement category : PayMethods.wallet().getAsJsonArray("gift_shop")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("gifts")) {
                JsonObject gift = element.getAsJsonObject();
                gift.addProperty("category", category.getAsJsonObject().get("category_name").getAsString());
                gifts.put(gift.get("id").getAsString(), gift);
            }
        }
        return gifts;
    }

    /** A catalogue gift as the app's Gift reads it. */
    private static JsonObject gift(JsonObject item) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", item.get("id").getAsString());
        gift.addProperty("name", item.get("name").getAsString());
        gift.addProperty("price", item.get("price").getAsInt());
        gift.addProperty("desc", item.get("desc").getAsString());
        gift.addProperty("image", "");
        gift.addProperty("anim_type", item.get("anim_type").getAsString());
        gift.addProperty("type", item.get("type").getAsString());
        gift.addProperty("gift_type", "gift");
        gift.addProperty("kesong", "1");
        gift.addProperty("tips", item.has("tips") ? item.get("tips").getAsString() : "");
        gift.addProperty("number", "0");
        gift.addProperty("bid", "");
        return gift;
    }

    private static Object newGiftShop(Call call) {
        call.me();
        String scene = call.need("scene");
        if (!scene.matches("user|room|call|live|club|team")) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: scene");
        }
        String userid = call.text("userid");
        if (userid != null && !userid.isEmpty() && call.store.account(userid) == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        JsonArray shop = new JsonArray();
        for (JsonElement element : PayMethods.wallet().getAsJsonArray("gift_shop")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement gift : category.getAsJsonArray("gifts")) {
                list.add(gift(gift.getAsJsonObject()));
            }
            JsonObject page = new JsonObject();
            page.addProperty("category_name", category.get("category_name").getAsString());
            page.add("gift_list", list);
            shop.add(page);
        }
        return shop;
    }

    /** The gifts the user received, one line per gift with its count, most received first. */
    private static Object usergift(Call call) {
        call.me();
        Store.Account user = call.store.account(call.need("userid"));
        if (user == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        int limit = call.number("limit", 20);
        int offset = call.number("offset", 0);
        if (limit < 1 || offset < 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误");
        }
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (Store.GiftSent sent : call.store.giftsTo(user.userid)) {
            JsonObject line = lines.get(sent.giftId);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("name", sent.name);
                line.addProperty("image", sent.image);
                line.addProperty("num", 0);
                lines.put(sent.giftId, line);
            }
            line.addProperty("num", line.get("num").getAsInt() + sent.number);
        }
        List<JsonObject> sorted = new ArrayList<>(lines.values());
        sorted.sort((a, b) -> b.get("num").getAsInt() - a.get("num").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = offset; i < sorted.size() && i < offset + limit; i++) {
            page.add(sorted.get(i));
        }
        return page;
    }

    /**
     * user/checkGold before a gift is sent (goal "1"): the gift and the receiver exist, the
     * receiver is someone else, a VIP-only gift needs VIP (else the 207 VIP gate), and the coins
     * cover one of it (else the 207 that opens the quick-recharge sheet). The app checks the
     * amount it sends against its balance itself.
     */
    static Object checkGold(Call call) {
        Store.Account me = call.me();
        if (!"1".equals(call.need("goal"))) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: goal");
        }
        JsonObject gift = catalogue().get(call.need("giftid"));
        if (gift == null) {
            throw new Refusal(Refusal.NO_SUCH_GIFT, "礼物不存在或已下架");
        }
        Store.Account to = call.store.account(call.need("to_userid"));
        if (to == null || Store.SYSTEM_USERID.equals(to.userid)) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (to == me) {
            throw new Refusal(Refusal.BAD_PARAMETER, "不能给自己送礼物");
        }
        if (gift.has("vip_only") && gift.get("vip_only").getAsBoolean() && me.vip != 1) {
            JsonObject gate = PayMethods.wallet().getAsJsonObject("vip_gate");
            JsonObject dialog = new JsonObject();
            dialog.addProperty("status", "vip");
            dialog.addProperty("title", gate.get("title").getAsString());
            dialog.addProperty("content", gate.get("content").getAsString());
            dialog.addProperty("bgimg_url", "");
            dialog.add("button", gate.getAsJsonArray("buttons"));
            throw Refusal.gate(gate.get("content").getAsString(), dialog);
        }
        if (me.gold < gift.get("price").getAsLong()) {
            JsonObject dialog = new JsonObject();
            dialog.addProperty("status", "new_open_goods");
            dialog.addProperty("title", "金币余额不足");
            dialog.addProperty("content", "充值金币后即可送出礼物");
            dialog.add("button", new JsonArray());
            throw Refusal.gate("金币余额不足", dialog);
        }
        JsonObject result = new JsonObject();
        result.addProperty("info", "");
        return result;
    }

    /** A gift message sent to the system account: pays the gift and passes it on. */
    static void giftMessage(Store store, String from, IMMessage message, String json) {
        JsonObject info;
        int number;
        String toId;
        try {
            JsonObject msg = JsonParser.parseString(json).getAsJsonObject();
            if (!"gift".equals(msg.get("cmd").getAsString())) {
                return;
            }
            info = msg.getAsJsonObject("info");
            number = info.get("number").getAsInt();
            toId = info.getAsJsonArray("to").get(0).getAsString();
        } catch (RuntimeException notAGift) {
            return;
        }
        String forward = info.has("forward") && !info.get("forward").isJsonNull() ? info.get("forward").getAsString() : toId;
        synchronized (store) {
            JsonObject gift = catalogue().get(info.getAsJsonObject("gift").get("id").getAsString());
            Store.Account sender = store.account(from);
            Store.Account receiver = store.account(toId);
            long coins = gift == null ? 0 : gift.get("price").getAsLong() * number;
            if (gift == null || sender == null || receiver == null || receiver == sender || Store.SYSTEM_USERID.equals(toId) || number < 1 || sender.gold < coins) {
                ApiServer.log("gift from " + from + " to " + toId + " refused");
                return;
            }
            store.sendGift(sender, receiver, gift.get("id").getAsString(), gift.get("name").getAsString(), "", number, coins);
            ApiServer.log("gift " + gift.get("name").getAsString() + " x" + number + " from " + from + " to " + toId + ": " + coins + " coins");
        }
        boolean team = !forward.equals(toId);
        IMMessage out = MessageBuilder.createCustomMessage(team ? forward : toId,
                team ? SessionTypeEnum.Team : SessionTypeEnum.P2P, null, message.getAttachment());
        out.setRemoteExtension(message.getRemoteExtension());
        LocalServer.get().sendAs(from, out);
    }

    // ---- blind boxes ----

    private static Store.Box myBox(Call call) {
        Store.Account me = call.me();
        Store.Box box = call.store.box(call.need("boxid"));
        if (box == null || !box.userid.equals(me.userid)) {
            throw new Refusal(Refusal.NO_SUCH_BOX, "盲盒不存在");
        }
        return box;
    }

    /** Status "0" when the box may be opened, "1" with a message when it was opened already. */
    static Object openRandomBoxCheck(Call call) {
        Store.Box box = myBox(call);
        JsonObject info = new JsonObject();
        info.addProperty("status", box.opened ? "1" : "0");
        info.addProperty("msg", box.opened ? "盲盒已开启" : "");
        return info;
    }

    /** Opens the box: its prizes, the coins among them credited to the account. */
    static Object openRandomBox(Call call) {
        Store.Box box = myBox(call);
        if (box.opened) {
            throw new Refusal(Refusal.NO_SUCH_BOX, "盲盒已开启");
        }
        box.opened = true;
        Store.Account me = call.me();
        JsonArray list = new JsonArray();
        for (JsonElement element : box.prizes) {
            JsonObject prize = element.getAsJsonObject();
            if (prize.has("gold")) {
                me.gold += prize.get("gold").getAsLong();
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", prize.get("name").getAsString());
            item.addProperty("img", prize.get("img").getAsString());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("button", PayMethods.wallet().getAsJsonObject("box_button"));
        return result;
    }
}
