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
    }
}
