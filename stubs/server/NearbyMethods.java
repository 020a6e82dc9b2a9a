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
        server.on("nearby/homeVideoChatList", NearbyMethods::homeVideoChatList);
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
