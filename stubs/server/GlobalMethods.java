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
}
