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
            throw new Refusal(Refusal.FACE_NOT_PASSED, "人脸认证未通过，请重试");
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
}
