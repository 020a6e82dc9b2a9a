// Stands in for the app's API server: the global/* start-up methods (GlobalApi) and the setting/get and setting/set methods (SettingApi).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * global/init hands out the stored app configuration; global/deviceInfoInit keeps the device the
 * app describes (CommonUtils.genDeviceInfo: encrypted JSON, signed); setting/get and setting/set
 * read and change the user's settings.
 */
final class GlobalMethods {

    private GlobalMethods() {
    }

    static void register(ApiServer server) {
        server.on("global/init", call -> call.store.config().deepCopy());
        server.on("global/deviceInfoInit", call -> {
            call.checkSign("device");
            String device = call.decoded("device");
            if (device == null || device.isEmpty() || !keepDevice(call.store, device, call.session())) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: device");
            }
            return null;
        });
        server.on("setting/get", GlobalMethods::getSettings);
        server.on("setting/set", GlobalMethods::setSettings);
        // The greeting popup on ("1") or off ("0"); nearby/getGreetList offers nobody while off.
        server.on("setting/setGreetShow", call -> {
            Store.Account me = call.me();
            String type = call.need("type");
            if ("0".equals(type)) {
                call.store.greetOff.add(me.userid);
            } else if ("1".equals(type)) {
                call.store.greetOff.remove(me.userid);
            } else {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
            }
            return new JsonObject();
        });
        server.on("global/getMineMenu", GlobalMethods::mineMenu);
        server.on("setting/feedback", GlobalMethods::feedback);
        for (String kind : new String[]{"video", "audio", "chat"}) {
            server.on("setting/" + kind + "feerate", call -> feeRates(call, kind));
            server.on("setting/set" + kind + "fee", call -> setFee(call, kind));
        }
    }

    /**
     * Keeps the device description (the app's DPInfo JSON) under its android_id, with the account
     * that used it last; false when it is not a JSON object.
     */
    static boolean keepDevice(Store store, String json, Store.Account account) {
        JsonObject device;
        try {
            JsonElement parsed = new JsonParser().parse(json);
            if (!parsed.isJsonObject()) {
                return false;
            }
            device = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        JsonElement id = device.get("android_id");
        String key = id != null && id.isJsonPrimitive() && !id.getAsString().isEmpty()
                ? id.getAsString() : Protocol.md5(json);
        JsonObject before = store.device(key);
        if (account != null) {
            device.addProperty("userid", account.userid);
        } else if (before != null && before.has("userid")) {
            device.add("userid", before.get("userid"));
        }
        store.putDevice(key, device);
        return true;
    }

    private static Object getSettings(Call call) {
        Store.Account me = call.session();
        if (me == null && !"1".equals(call.text("unlogin"))) {
            me = call.me();
        }
        // Without a login ("unlogin"), the settings a new account starts with.
        if (me == null) {
            me = new Store.Account("");
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("callaccept", me.callaccept);
        settings.addProperty("msgaccept", me.msgaccept);
        settings.addProperty("msgcharge", me.msgcharge);
        settings.addProperty("is_say_hello", me.isSayHello);
        return settings;
    }

    private static Object setSettings(Call call) {
        Store.Account me = call.me();
        Integer msgaccept = call.number("msgaccept", null);
        Integer callaccept = call.number("callaccept", null);
        Integer msgcharge = call.number("msgcharge", null);
        if (msgaccept != null && msgaccept != 0 && msgaccept != 1) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: msgaccept");
        }
        if (callaccept != null && callaccept != 1 && callaccept != 2) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: callaccept");
        }
        if (msgcharge != null && msgcharge < 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: msgcharge");
        }
        if (msgaccept != null) {
            me.msgaccept = msgaccept;
        }
        if (callaccept != null) {
            me.callaccept = callaccept;
        }
        if (msgcharge != null) {
            me.msgcharge = msgcharge;
        }
        return null;
    }

    /**
     * The mine menu from the data file: groups of rows (group 1), banner images (group 2) and grid
     * cells (group 3); an item with a "gender" is only for users of that gender.
     */
    private static Object mineMenu(Call call) {
        Store.Account me = call.me();
        com.google.gson.JsonArray groups = new com.google.gson.JsonArray();
        for (JsonElement group : Data.section("mine").getAsJsonArray("menu")) {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            for (JsonElement element : group.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("gender") && item.get("gender").getAsInt() != (me.gender == 1 ? 1 : 2)) {
                    continue;
                }
                item.remove("gender");
                items.add(item);
            }
            groups.add(items);
        }
        JsonObject menu = new JsonObject();
        menu.add("menu", groups);
        return menu;
    }

    private static Object feedback(Call call) {
        Store.Account me = call.me();
        String text = call.text("feedback") == null ? "" : call.text("feedback").trim();
        int most = Data.section("mine").get("feedback_max").getAsInt();
        if (text.isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请输入反馈内容");
        }
        if (text.length() > most) {
            throw new Refusal(Refusal.BAD_PARAMETER, "反馈内容最多" + most + "个字");
        }
        String contact = call.text("phone") == null ? "" : call.text("phone").trim();
        call.store.feedbacks.add(new Store.Note(me.userid, contact, 0, text));
        return null;
    }

    /** The account's current price tier of the kind (video, audio, chat): the one chosen, or the default. */
    static JsonObject feeTier(Store.Account account, String kind) {
        com.google.gson.JsonArray tiers = Data.section("mine").getAsJsonObject("fee_rates").getAsJsonArray(kind);
        JsonObject current = tiers.get(0).getAsJsonObject();
        for (JsonElement element : tiers) {
            JsonObject tier = element.getAsJsonObject();
            String chosen = account.fees.get(kind);
            if (chosen == null ? tier.has("default") && tier.get("default").getAsBoolean()
                    : chosen.equals(tier.get("cid").getAsString())) {
                current = tier;
            }
        }
        return current;
    }

    /** The tiers as the app's FeeRate reads them: selected 2 current, 1 unlocked, 0 locked (charm level). */
    private static Object feeRates(Call call, String kind) {
        Store.Account me = call.me();
        String current = feeTier(me, kind).get("cid").getAsString();
        com.google.gson.JsonArray rates = new com.google.gson.JsonArray();
        for (JsonElement element : Data.section("mine").getAsJsonObject("fee_rates").getAsJsonArray(kind)) {
            JsonObject tier = element.getAsJsonObject();
            JsonObject rate = new JsonObject();
            rate.add("cid", tier.get("cid"));
            rate.add("name", tier.get("name"));
            rate.add("desc", tier.get("desc"));
            rate.addProperty("selected", current.equals(tier.get("cid").getAsString()) ? 2
                    : me.charmLevel >= tier.get("charm").getAsInt() ? 1 : 0);
            rates.add(rate);
        }
        return rates;
    }

    private static Object setFee(Call call, String kind) {
        Store.Account me = call.me();
        String cid = call.need("cid");
        if (me.videoVerified != 1) {
            throw new Refusal(Refusal.NOT_VERIFIED, "您当前还未认证，认证通过后才能设置价格");
        }
        for (JsonElement element : Data.section("mine").getAsJsonObject("fee_rates").getAsJsonArray(kind)) {
            JsonObject tier = element.getAsJsonObject();
            if (cid.equals(tier.get("cid").getAsString())) {
                if (me.charmLevel < tier.get("charm").getAsInt()) {
                    throw new Refusal(Refusal.LOCKED, "该价格暂未解锁");
                }
                me.fees.put(kind, cid);
                return null;
            }
        }
        throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: cid");
    }
}
