// Stands in for the app's API server: the nearby/* methods (NearbyApi) the chat calls.
package server;

/**
 * nearby/sendChatMsg: the app records each chat text here (encrypted, signed, with its time)
 * before it sends it through the IM; the answer is the message's extension, none here.
 */
final class NearbyMethods {

    private NearbyMethods() {
    }

    static void register(ApiServer server) {
        server.on("nearby/sendChatMsg", call -> {
            Store.Account me = call.me();
            call.checkSign("userId", "content", "timestamp");
            String text = call.decoded("content");
            if (text == null || text.isEmpty()) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: content");
            }
            call.store.addChat(me.userid, call.need("userId"), text);
            return new com.google.gson.JsonObject();
        });
        server.on("nearby/report", NearbyMethods::report);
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
}
