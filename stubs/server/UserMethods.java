// Stands in for the app's API server: the user/* methods of sign-up, login, profile and red packets (UserApi).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.List;

/**
 * user/verifycode, register, login, codeLogin, quickLogin, openidLogin, resetPwd, setPassword,
 * viewinfo, update, getRandName, getUserExt, banner, getRedPacket, getPacketDetail. Field names,
 * encrypted fields and signed fields are those of the app's UserApi and UserBiz.
 */
final class UserMethods {

    private static final String[] MALE_FIRST = {"阳光", "沉稳", "爽朗", "安静", "自在", "远方", "晚风", "山野"};
    private static final String[] MALE_LAST = {"少年", "大叔", "旅人", "骑士", "书生", "过客", "青松", "白马"};
    private static final String[] FEMALE_FIRST = {"温柔", "甜甜", "可爱", "安静", "微笑", "清晨", "春天", "月光"};
    private static final String[] FEMALE_LAST = {"女孩", "小猫", "花朵", "铃兰", "西瓜", "糖果", "蝴蝶", "茉莉"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private UserMethods() {
    }

    static void register(ApiServer server) {
        server.on("user/getEnrollLabel", UserMethods::enrollLabel);
        server.on("user/verifycode", UserMethods::verifycode);
        server.on("user/register", UserMethods::registerAccount);
        server.on("user/login", UserMethods::login);
        server.on("user/codeLogin", UserMethods::codeLogin);
        server.on("user/quickLogin", call -> {
            call.checkSign("logintoken", "devicetoken", "device");
            // The carrier's number check is an outside service this server can't reach.
            throw new Refusal(Refusal.NOT_AVAILABLE, "本机号码一键登录暂不可用，请使用手机号登录");
        });
        server.on("user/openidLogin", UserMethods::openidLogin);
        server.on("user/resetPwd", UserMethods::resetPwd);
        server.on("user/setPassword", UserMethods::setPassword);
        server.on("user/viewinfo", UserMethods::viewinfo);
        server.on("user/update", UserMethods::update);
        server.on("user/getRandName", UserMethods::randName);
        server.on("user/getUserExt", UserMethods::userExt);
        server.on("user/banner", call -> call.store.banner(call.number("pos", 0)));
        server.on("user/getRedPacket", UserMethods::getRedPacket);
        server.on("user/getPacketDetail", UserMethods::packetDetail);
        server.on("user/getCallDice", call -> {
            call.me();
            return String.valueOf(1 + call.store.random.nextInt(Data.section("calls").get("dice_faces").getAsInt()));
        });
        server.on("user/popCallWoman", call -> {
            call.me();
            return Data.section("calls").getAsJsonObject("face_pop");
        });
        server.on("user/faceCallVerify", call -> {
            call.me();
            call.need("data");
            // The face detection a real server runs on the picture is an outside service: not passed.
            throw new Refusal(Refusal.FACE_NOT_PASSED, "未检测到人脸，请正对镜头");
        });
        server.on("user/faceCallOut", UserMethods::faceCallOut);
        server.on("user/faceCallTipMan", UserMethods::faceCallTipMan);
        server.on("user/guardquery", UserMethods::guardquery);
        server.on("user/getFastIndex", call -> fastIndex(call));
        server.on("user/checkFastAv", call -> checkFast(call, true));
        server.on("user/checkFastDataAv", call -> checkFast(call, false));
        server.on("user/startFastAvMatch", UserMethods::startFastMatch);
        server.on("user/dealFastAvMatch", UserMethods::dealFastMatch);
        server.on("user/quitFastAvMatch", UserMethods::quitFastMatch);
        // Profiles: follow, unfollow, the copy of a WeChat number.
        server.on("user/fulllanguge", UserMethods::phrases);
        server.on("user/addfulllanguge", UserMethods::addPhrase);
        server.on("user/delfulllanguge", call -> {
            call.store.phrases.remove(ownPhrase(call).id);
            return null;
        });
        server.on("user/readAudioWord", call -> {
            ownPhrase(call).status = "2";
            return null;
        });
        server.on("user/upLoadAudio", call -> upload(call, "video"));
        server.on("user/uploadHelloPhoto", call -> upload(call, "image"));
        server.on("user/helloPhotoSave", UserMethods::helloPhotoSave);
        server.on("user/senTeamRedPacket", UserMethods::sendTeamRedPacket);
        server.on("user/getTeamRedPacket", UserMethods::getTeamRedPacket);
        server.on("user/getLookMeList", UserMethods::lookMe);
        server.on("user/getUserVideoChatRecord", UserMethods::callRecords);
        // Profiles: follow, unfollow, the copy of a WeChat number.
        server.on("user/addfollow", call -> follow(call, true));
        server.on("user/getFriendList", UserMethods::followOrFanList);
        server.on("user/delfollow", call -> follow(call, false));
        server.on("user/updateWeixin", UserMethods::updateWeixin);
        server.on("user/copyWeixin", UserMethods::copyWeixin);
        server.on("user/upload", call -> uploaded(call, "image", "iconurl_l"));
        server.on("user/uploadHeard", call -> uploaded(call, "image", "iconurl_l"));
        server.on("user/uploadVideo", call -> uploaded(call, "video", "iconurl"));
        server.on("user/updateVideo", UserMethods::updateVideo);
        server.on("user/getJobList", call -> {
            call.me();
            return Data.section("mine").getAsJsonArray("jobs");
        });
        server.on("user/getExaLabel", call -> {
            call.me();
            return labels(call.need("type"));
        });
        server.on("user/saveExaLabel", UserMethods::saveExaLabel);
        server.on("user/getPartyLabel", call -> {
            call.me();
            return labels("party");
        });
        server.on("user/album_photo", UserMethods::albumPhoto);
        server.on("user/nimLogUpload", UserMethods::nimLogUpload);
        server.on("user/checkGold", GiftMethods::checkGold);
        server.on("user/openRandomBoxCheck", GiftMethods::openRandomBoxCheck);
        server.on("user/openRandomBox", GiftMethods::openRandomBox);
        server.on("user/getFishToken", call -> {
            // A new game token for the session; the one before stops opening the game.
            Store.Account me = call.me();
            me.ftoken = call.store.newToken();
            return me.ftoken;
        });
        server.on("user/upUserCardInfo", UserMethods::upUserCardInfo);
    }

    // ---- sign-up and login ----

    private static Object verifycode(Call call) {
        call.checkSign("areacode", "mobile", "type", "udid");
        String phone = phone(call);
        int type = call.number("type", 0);
        Store.Account account = call.store.accountByPhone(phone);
        String purpose;
        switch (type) {
            case Store.CODE_REGISTER:
            case Store.CODE_BIND_PHONE:
                if (account != null) {
                    throw new Refusal(Refusal.PHONE_TAKEN, "该手机号已注册，请直接登录");
                }
                purpose = type == Store.CODE_REGISTER ? "register" : "bind phone";
                break;
            case Store.CODE_FIND_PWD:
            case Store.CODE_LOGIN:
                if (account == null) {
                    throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
                }
                purpose = type == Store.CODE_LOGIN ? "login" : "reset password";
                break;
            default:
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        String code = call.store.issueCode(phone, type);
        // The stand-in for the SMS the real server sends.
        ApiServer.log("SMS to " + phone + ": verify code " + code + " (" + purpose + ")");
        return null;
    }

    private static Object registerAccount(Call call) {
        call.checkSign("areacode", "mobile", "verifycode", "password", "devicetoken");
        String phone = phone(call);
        if (call.store.accountByPhone(phone) != null) {
            throw new Refusal(Refusal.PHONE_TAKEN, "该手机号已注册，请直接登录");
        }
        String password = password(call.decoded("password"));
        call.store.useCode(phone, Store.CODE_REGISTER, call.decoded("verifycode"));
        Store.Account account = call.store.newAccount();
        call.store.setPhone(account, phone);
        call.store.setPassword(account, password);
        if (call.text("devicetoken") != null) {
            account.devicetoken = call.text("devicetoken");
        }
        call.store.publishProfile(account);
        return signIn(call, account);
    }

    private static Object login(Call call) {
        call.checkSign("areacode", "mobile", "userid", "password", "device", "devicetoken");
        String phone = call.decoded("mobile");
        Store.Account account;
        if (phone != null && !phone.isEmpty()) {
            account = call.store.accountByPhone(phone.trim());
            if (account == null) {
                throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
            }
        } else {
            account = call.store.account(call.text("userid"));
            if (account == null || account.phone == null) {
                throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
            }
        }
        if (!call.store.passwordMatches(account, call.decoded("password"))) {
            throw new Refusal(Refusal.WRONG_PASSWORD, "密码错误");
        }
        keepDevice(call, account);
        return signIn(call, account);
    }

    private static Object codeLogin(Call call) {
        call.checkSign("areacode", "mobile", "verifycode", "devicetoken");
        String phone = phone(call);
        Store.Account account = call.store.accountByPhone(phone);
        if (account == null) {
            throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
        }
        call.store.useCode(phone, Store.CODE_LOGIN, call.decoded("verifycode"));
        keepDevice(call, account);
        return signIn(call, account);
    }

    private static Object openidLogin(Call call) {
        call.checkSign("devicetoken", "gender", "iconurl", "name", "device", "openid", "unionid", "type");
        String type = call.need("type");
        String openid = call.need("openid");
        Store.Account account = call.store.accountByOpenid(type, openid);
        if (account == null) {
            // A first sign-in with this account of the other service makes a new account, with
            // the name and picture it gave; the user completes the profile next (setinfo 1).
            account = call.store.newAccount();
            call.store.bindOpenid(account, type, openid);
            account.nickname = call.text("name") == null ? "" : call.text("name");
            account.avatar = call.text("iconurl") == null ? "" : call.text("iconurl");
            int gender = call.number("gender", 0);
            account.gender = gender == 1 || gender == 2 ? gender : 0;
            call.store.publishProfile(account);
        }
        keepDevice(call, account);
        return signIn(call, account);
    }

    private static Object resetPwd(Call call) {
        call.checkSign("areacode", "mobile", "verifycode", "passwd_one");
        String phone = phone(call);
        Store.Account account = call.store.accountByPhone(phone);
        if (account == null) {
            throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
        }
        String password = password(call.decoded("passwd_one"));
        call.store.useCode(phone, Store.CODE_FIND_PWD, call.decoded("verifycode"));
        call.store.setPassword(account, password);
        return null;
    }

    private static Object setPassword(Call call) {
        Store.Account me = call.me();
        String one = password(call.decoded("passwd_one"));
        if (!one.equals(call.decoded("passwd_two"))) {
            throw new Refusal(Refusal.BAD_PASSWORD, "两次输入的密码不一致");
        }
        call.store.setPassword(me, one);
        return null;
    }

    /** A new session for the account, answered as the app's LoginInfo. */
    private static JsonObject signIn(Call call, Store.Account account) {
        call.store.signIn(account);
        JsonObject info = new JsonObject();
        info.addProperty("userid", account.userid);
        info.addProperty("token", account.token);
        info.addProperty("imtoken", account.imtoken);
        info.addProperty("ftoken", account.ftoken);
        info.addProperty("mobile", account.phone == null ? "" : account.phone);
        info.addProperty("setinfo", account.setinfo);
        info.add("sysinit", call.store.config().deepCopy());
        return info;
    }

    private static void keepDevice(Call call, Store.Account account) {
        String devicetoken = call.text("devicetoken");
        if (devicetoken != null && !devicetoken.isEmpty()) {
            account.devicetoken = devicetoken;
        }
        String device = call.decoded("device");
        if (device != null && !device.isEmpty()) {
            GlobalMethods.keepDevice(call.store, device, account);
        }
    }

    private static String phone(Call call) {
        String phone = call.decoded("mobile");
        phone = phone == null ? "" : phone.trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(Refusal.BAD_PHONE, "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new Refusal(Refusal.BAD_PASSWORD, "密码长度为6-20位");
        }
        return password;
    }

    // ---- profile ----

    private static Object viewinfo(Call call) {
        Store.Account me = call.me();
        String userid = call.text("userid");
        Store.Account account = userid != null && !userid.isEmpty() ? call.store.account(userid)
                : call.store.account(call.text("username"));
        if (account == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (account != me) {
            call.store.addVisit(me.userid, account.userid);
        }
        return profile(call.store, account, me);
    }

    /**
     * The account as the app's UserInfo reads it on a profile: userInfo, with the viewer's follow
     * and block of it and its WeChat number (its row offers the copy), and the blog tab's count.
     */
    static JsonObject profile(Store store, Store.Account account, Store.Account viewer) {
        JsonObject info = userInfo(account, viewer);
        info.addProperty("isfollowed", store.follows(viewer.userid, account.userid) ? 1 : 0);
        info.addProperty("blocked", store.blocked(viewer.userid, account.userid) ? 1 : 0);
        info.addProperty("we_chat", account.weixin);
        info.addProperty("index_say_hello", store.greeted(viewer.userid, account.userid) ? "1" : "0");
        if (viewer == account) {
            // The home's tip to record the verification video, while the user has none.
            info.addProperty("videoVerifyTip", account.videoVerified == 0 ? 1 : 0);
        }
        // The mine card's counts: whom the account follows and who follows it.
        JsonObject guardstat = new JsonObject();
        guardstat.addProperty("follows", String.valueOf(store.following(account.userid).size()));
        guardstat.addProperty("funs", String.valueOf(store.fans(account.userid).size()));
        info.add("guardstat", guardstat);
        JsonObject blog = new JsonObject();
        blog.addProperty("total", "0");
        blog.add("list", new JsonArray());
        info.add("blog", blog);
        info.add("blog", NearbyMethods.profileBlogs(store, account, viewer));
        return info;
    }

    private static Object follow(Call call, boolean follow) {
        Store.Account me = call.me();
        Store.Account other = call.store.account(call.need("userid"));
        if (other == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (other == me) {
            throw new Refusal(Refusal.BAD_PARAMETER, "不能关注自己");
        }
        if (follow && (call.store.blocked(me.userid, other.userid) || call.store.blocked(other.userid, me.userid))) {
            throw new Refusal(Refusal.BLOCKED_USER, "你们之间有拉黑关系，无法关注");
        }
        if (follow == call.store.follows(me.userid, other.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, follow ? "已经关注了" : "还没有关注");
        }
        call.store.setFollow(me.userid, other.userid, follow);
        return null;
    }

    private static Object copyWeixin(Call call) {
        Store.Account me = call.me();
        Store.Account other = call.store.account(call.need("userid"));
        if (other == null) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (call.store.blocked(other.userid, me.userid)) {
            throw new Refusal(Refusal.BLOCKED_USER, "对方已将你拉黑");
        }
        if (other.weixin.isEmpty()) {
            throw new Refusal(Refusal.NO_WE_CHAT_NUMBER, "对方还没有填写微信号");
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("we_chat_number", other.weixin);
        copy.addProperty("prompt", Data.section("home").get("we_chat_prompt").getAsString());
        return copy;
    }

    /** The account as the app's UserInfo reads it. */
    static JsonObject userInfo(Store.Account account, Store.Account viewer) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", account.userid);
        info.addProperty("username", account.userid);
        info.addProperty("nickname", account.nickname);
        info.addProperty("avatar", account.avatar);
        info.addProperty("avatarL", account.avatar);
        info.addProperty("gender", account.gender);
        info.addProperty("birthday", account.birthday);
        LocalDate birthday = date(account.birthday);
        if (birthday != null) {
            info.addProperty("age", Math.max(Period.between(birthday, LocalDate.now()).getYears(), 0));
            int month = birthday.getMonthValue() - 1;
            info.addProperty("constellation",
                    SIGNS[birthday.getDayOfMonth() < SIGN_START_DAY[month] ? month : month + 1]);
        }
        info.addProperty("signtext", account.signature);
        info.addProperty("setinfo", account.setinfo);
        info.addProperty("vip", account.vip);
        info.addProperty("online", account.token != null ? 1 : 0);
        if (viewer == account) {
            info.addProperty("is_pay", "0");
        }
        mineInfo(info, account, viewer);
        return info;
    }

    /** The profile parts the mine screens read: WeChat, album, video, verification, extension, labels, prices. */
    private static void mineInfo(JsonObject info, Store.Account account, Store.Account viewer) {
        JsonObject mine = Data.section("mine");
        info.addProperty("open_we_chat", mine.get("open_we_chat").getAsInt());
        if (viewer == account) {
            info.addProperty("we_chat", account.weixin);
        }
        JsonArray album = new JsonArray();
        for (Store.Photo photo : account.album) {
            album.add(photoItem(photo));
        }
        JsonObject albumInfo = new JsonObject();
        albumInfo.add("album", album);
        info.add("album_photo", albumInfo);
        info.addProperty("avatar_video", account.avatarVideo);
        info.addProperty("avatar_video_pictures", account.avatarVideoPictures);
        info.addProperty("videoVerified", account.videoVerified);
        info.addProperty("is_real_verifty", account.realVerified);
        JsonObject extension = new JsonObject();
        extension.addProperty("height", account.height);
        extension.addProperty("weight", account.weight);
        extension.addProperty("profession", account.job);
        extension.add("hobby", chosenLabels("hobby", account.hobbyLabels));
        extension.add("expects", chosenLabels("expects", account.expectLabels));
        info.add("extension", extension);
        JsonArray profile = new JsonArray();
        profileRow(profile, "职业", account.job);
        profileRow(profile, "身高", account.height.isEmpty() ? "" : account.height + "cm");
        profileRow(profile, "体重", account.weight.isEmpty() ? "" : account.weight + "kg");
        if (info.has("constellation")) {
            profileRow(profile, "星座", info.get("constellation").getAsString());
        }
        info.add("profile", profile);
        info.addProperty("videoRateText", GlobalMethods.feeTier(account, "video").get("text").getAsString());
        info.addProperty("audioRateText", GlobalMethods.feeTier(account, "audio").get("text").getAsString());
        info.addProperty("chat_rate_text", GlobalMethods.feeTier(account, "chat").get("text").getAsString());
    }

    private static void profileRow(JsonArray profile, String name, String value) {
        if (value != null && !value.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("value", value);
            row.addProperty("copy", "0");
            profile.add(row);
        }
    }

    // ---- mine: uploads, album, labels, WeChat, video, logs ----

    /** Keeps the file sent in the field and answers its URL under key (the app's upload maps). */
    private static Object uploaded(Call call, String field, String key) {
        Store.Account me = call.me();
        Store.Upload file = call.parts.get(field);
        if (file == null || file.bytes.length == 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请选择要上传的文件");
        }
        if (file.bytes.length > Data.section("mine").get("upload_max_bytes").getAsLong()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "文件过大，请重新选择");
        }
        String type = file.type == null ? "" : file.type;
        if ("image".equals(field) && !type.startsWith("image/")) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请上传图片");
        }
        if ("video".equals(field) && !type.startsWith("video/") && !type.startsWith("image/")) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请上传视频");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(key, call.store.keepFile(file));
        return answer;
    }

    private static Object updateVideo(Call call) {
        Store.Account me = call.me();
        String cover = call.need("avatar_video_pictures");
        String video = call.need("avatar_video");
        if (me.videoVerified != 1) {
            throw new Refusal(Refusal.NOT_VERIFIED, "真人认证通过后即可上传形象视频哦");
        }
        Store.Upload coverFile = call.store.file(cover);
        Store.Upload videoFile = call.store.file(video);
        if (coverFile == null || videoFile == null || !me.userid.equals(coverFile.userid)
                || !me.userid.equals(videoFile.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "文件上传失败，请重新上传");
        }
        me.avatarVideo = video;
        me.avatarVideoPictures = cover;
        return new JsonObject();
    }

    private static Object updateWeixin(Call call) {
        Store.Account me = call.me();
        String weixin = call.text("weixin") == null ? "" : call.text("weixin").trim();
        // A WeChat ID: 6-20 letters, digits, '_' or '-', starting with a letter; or a phone number.
        if (!weixin.matches("[A-Za-z][-_A-Za-z0-9]{5,19}|1\\d{10}")) {
            throw new Refusal(Refusal.BAD_PROFILE, "请输入正确的微信号");
        }
        me.weixin = weixin;
        return null;
    }

    /** The labels of the kind (hobby, expects, party) from the data file. */
    private static JsonArray labels(String kind) {
        JsonObject all = Data.section("mine").getAsJsonObject("labels");
        if (!all.has(kind) || !all.get(kind).isJsonArray()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        return all.getAsJsonArray(kind);
    }

    private static JsonArray chosenLabels(String kind, java.util.List<String> ids) {
        JsonArray chosen = new JsonArray();
        for (com.google.gson.JsonElement label : labels(kind)) {
            if (ids.contains(label.getAsJsonObject().get("id").getAsString())) {
                chosen.add(label);
            }
        }
        return chosen;
    }

    private static Object saveExaLabel(Call call) {
        Store.Account me = call.me();
        String type = call.need("type");
        JsonArray known = labels(type);
        java.util.List<String> ids = new java.util.ArrayList<>();
        try {
            for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(
                    call.text("label_ids") == null || call.text("label_ids").isEmpty() ? "[]" : call.text("label_ids"))
                    .getAsJsonArray()) {
                if (!ids.contains(id.getAsString())) {
                    ids.add(id.getAsString());
                }
            }
        } catch (RuntimeException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: label_ids");
        }
        for (String id : ids) {
            boolean found = false;
            for (com.google.gson.JsonElement label : known) {
                found |= id.equals(label.getAsJsonObject().get("id").getAsString());
            }
            if (!found) {
                throw new Refusal(Refusal.BAD_PARAMETER, "标签不存在");
            }
        }
        int most = Data.section("mine").getAsJsonObject("labels").get("most").getAsInt();
        if (ids.size() > most) {
            throw new Refusal(Refusal.BAD_PROFILE, "最多选择" + most + "个标签");
        }
        java.util.List<String> kept = "hobby".equals(type) ? me.hobbyLabels : me.expectLabels;
        if ("party".equals(type)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        kept.clear();
        kept.addAll(ids);
        return null;
    }

    private static JsonObject photoItem(Store.Photo photo) {
        JsonObject item = new JsonObject();
        item.addProperty("id", photo.id);
        item.addProperty("src", photo.url);
        item.addProperty("status", photo.status);
        return item;
    }

    /**
     * The album changes the app sends, a JSON array of {id, url, order, status}: status "0" puts
     * a new photo (an upload of this user) at the 1-based order, or at the end; "1" moves the photo
     * id to the order; "2" deletes the photo id. The answer's data is the album followed by its free slots (the app's MPhotoList reads the whole
     * answer).
     */
    private static Object albumPhoto(Call call) {
        Store.Account me = call.me();
        com.google.gson.JsonArray changes;
        try {
            changes = com.google.gson.JsonParser.parseString(call.need("photos")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: photos");
        }
        int slots = Data.section("mine").get("album_slots").getAsInt();
        java.util.List<Store.Photo> album = new java.util.ArrayList<>(me.album);
        for (com.google.gson.JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            String status = change.has("status") ? change.get("status").getAsString() : "";
            String id = change.has("id") && !change.get("id").isJsonNull() ? change.get("id").getAsString() : null;
            int order = change.has("order") ? change.get("order").getAsInt() : 0;
            Store.Photo photo = null;
            for (Store.Photo p : album) {
                if (p.id.equals(id)) {
                    photo = p;
                }
            }
            if ("0".equals(status)) {
                String url = change.has("url") ? change.get("url").getAsString() : null;
                Store.Upload file = call.store.file(url);
                if (file == null || !me.userid.equals(file.userid)) {
                    throw new Refusal(Refusal.BAD_PARAMETER, "照片上传失败，请重新上传");
                }
                if (album.size() >= slots) {
                    throw new Refusal(Refusal.BAD_PROFILE, "相册最多" + slots + "张照片");
                }
                photo = call.store.newPhoto(url);
            } else if ("1".equals(status) || "2".equals(status)) {
                if (photo == null) {
                    throw new Refusal(Refusal.BAD_PARAMETER, "照片不存在");
                }
                album.remove(photo);
                if ("2".equals(status)) {
                    continue;
                }
            } else {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: status");
            }
            album.add(order >= 1 && order <= album.size() ? order - 1 : album.size(), photo);
        }
        me.album.clear();
        me.album.addAll(album);
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (Store.Photo photo : album) {
            data.add(photoItem(photo));
        }
        for (int i = album.size(); i < slots; i++) {
            JsonObject free = new JsonObject();
            free.addProperty("src", "");
            data.add(free);
        }
        return data;
    }

    private static Object nimLogUpload(Call call) {
        Store.Account me = call.me();
        java.util.List<Store.Upload> files = call.files();
        int most = Data.section("mine").get("log_files_most").getAsInt();
        if (files.isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "没有日志文件");
        }
        if (files.size() > most) {
            throw new Refusal(Refusal.BAD_PARAMETER, "最多上传" + most + "个日志文件");
        }
        call.store.logs.addAll(files);
        return null;
    }

    private static Object update(Call call) {
        Store.Account me = call.me();
        String nickname = call.text("nickname");
        String birthday = call.text("birthday");
        Integer gender = call.number("gender", null);
        String invite = call.text("invitecode");
        // Everything is checked before anything changes.
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 16) {
                throw new Refusal(Refusal.BAD_PROFILE, "昵称为1-16个字");
            }
        }
        if (birthday != null && !birthday.isEmpty()) {
            LocalDate date = date(birthday);
            if (date == null || date.isAfter(LocalDate.now().minusYears(18)) || date.getYear() < 1900) {
                throw new Refusal(Refusal.BAD_PROFILE, "请选择正确的生日，需年满18岁");
            }
        }
        if (gender != null) {
            if (gender != 1 && gender != 2) {
                throw new Refusal(Refusal.BAD_PROFILE, "请选择性别");
            }
            if (me.gender != 0 && me.gender != gender) {
                throw new Refusal(Refusal.BAD_PROFILE, "性别设置后不能修改");
            }
        }
        String signature = call.text("signature");
        if (signature != null && signature.trim().length() > 30) {
            throw new Refusal(Refusal.BAD_PROFILE, "签名最多30个字");
        }
        JsonObject mine = Data.section("mine");
        String job = call.text("job");
        if (job != null && !job.isEmpty() && !mine.getAsJsonArray("jobs").contains(new com.google.gson.JsonPrimitive(job))) {
            throw new Refusal(Refusal.BAD_PROFILE, "请选择职业");
        }
        inRange(call.text("height"), mine.getAsJsonArray("height"), "请选择正确的身高");
        inRange(call.text("weight"), mine.getAsJsonArray("weight"), "请选择正确的体重");
        String avatar = call.text("avatar");
        if (avatar != null && avatar.trim().isEmpty()) {
            throw new Refusal(Refusal.BAD_PROFILE, "请上传头像");
        }
        Store.Account inviter = null;
        if (invite != null && !invite.trim().isEmpty() && me.setinfo == 1) {
            inviter = call.store.account(invite.trim());
            if (inviter == null || inviter == me || Store.SYSTEM_USERID.equals(inviter.userid)) {
                throw new Refusal(Refusal.BAD_INVITE_CODE, "邀请码无效");
            }
        }
        if (nickname != null) {
            me.nickname = nickname;
        }
        if (birthday != null && !birthday.isEmpty()) {
            me.birthday = birthday;
        }
        if (gender != null) {
            me.gender = gender;
        }
        if (inviter != null) {
            me.inviter = inviter.userid;
        }
        if (call.text("signature") != null) {
            me.signature = call.text("signature");
        }
        if (call.text("avatar") != null) {
            me.avatar = call.text("avatar");
        }
        if (call.text("devicetoken") != null) {
            me.devicetoken = call.text("devicetoken");
        }
        if (call.text("hobby") != null) {
            me.hobby = call.text("hobby");
        }
        if (call.text("job") != null) {
            me.job = call.text("job");
        }
        if (call.text("height") != null) {
            me.height = call.text("height");
        }
        if (call.text("weight") != null) {
            me.weight = call.text("weight");
        }
        call.store.publishProfile(me);
        JsonObject resp = new JsonObject();
        resp.add("sysinit", call.store.config().deepCopy());
        if (me.setinfo == 1 && !me.nickname.isEmpty() && me.gender != 0 && !me.birthday.isEmpty()) {
            // The profile is complete: the new user gets the sign-up red packet.
            me.setinfo = 0;
            Store.RedPacket packet = call.store.newPacket(Store.SYSTEM_USERID, me.userid, call.store.signupPacketCoins, 1);
            packet.description = "新人注册红包";
            packet.remark = "欢迎加入，祝你交友愉快";
            me.signupPacket = packet.id;
            resp.add("redpacket", packetCard(call.store, packet));
        }
        return resp;
    }

    /** A whole number within the data file's [low, high], or nothing sent. */
    private static void inRange(String value, JsonArray range, String message) {
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n < range.get(0).getAsInt() || n > range.get(1).getAsInt()) {
                throw new Refusal(Refusal.BAD_PROFILE, message);
            }
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.BAD_PROFILE, message);
        }
    }

    private static Object randName(Call call) {
        int gender = call.number("gender", 1);
        String[] first = gender == 2 ? FEMALE_FIRST : MALE_FIRST;
        String[] last = gender == 2 ? FEMALE_LAST : MALE_LAST;
        String name = null;
        for (int i = 0; i < 50 && name == null; i++) {
            String candidate = first[call.store.random.nextInt(first.length)] + "的"
                    + last[call.store.random.nextInt(last.length)];
            if (i >= 20) {
                candidate += call.store.random.nextInt(1000);
            }
            if (!call.store.nicknameTaken(candidate)) {
                name = candidate;
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("nickname", name);
        return resp;
    }

    private static Object userExt(Call call) {
        Store.Account me = call.me();
        JsonObject ext = new JsonObject();
        ext.addProperty("gold_balance", String.valueOf(me.gold));
        ext.addProperty("is_vip", String.valueOf(me.vip));
        ext.addProperty("callaccept", String.valueOf(me.callaccept));
        ext.addProperty("task_tip", "0");
        ext.addProperty("taskCenterTip", "");
        ext.addProperty("my_say_hello_dot", 0);
        JsonObject earning = new JsonObject();
        earning.addProperty("shell", "0");
        earning.addProperty("evaluation", "");
        earning.addProperty("speed", "");
        ext.add("myEarning", earning);
        return ext;
    }

    // ---- red packets ----

    private static Object getRedPacket(Call call) {
        call.checkSign("redpacket_id", "timestamp");
        Store.Account me = call.me();
        Store.RedPacket packet = packet(call);
        long coins = call.store.grab(packet, me);
        JsonObject money = new JsonObject();
        money.addProperty("money", String.valueOf(coins));
        money.addProperty("content", coins + "金币已存入你的账户");
        money.add("button", detailButton(packet));
        return money;
    }

    private static Object packetDetail(Call call) {
        call.checkSign("redpacket_id", "timestamp");
        Store.Account me = call.me();
        Store.RedPacket packet = packet(call);
        if (packet.forUserid != null && !packet.forUserid.equals(me.userid) && !packet.senderId.equals(me.userid)) {
            throw new Refusal(Refusal.RED_PACKET, "这个红包不是发给你的");
        }
        Store.Account sender = call.store.account(packet.senderId);
        JsonObject head = new JsonObject();
        head.addProperty("avatar", sender.avatar);
        head.addProperty("nickname", sender.nickname);
        head.addProperty("remark", packet.remark);
        head.addProperty("description", packet.description);
        head.addProperty("pactext", String.format("%d个红包共%d金币，已领取%d/%d个", packet.shares, packet.total,
                packet.grabs.size(), packet.shares));
        long best = -1;
        if (packet.grabs.size() == packet.shares) {
            for (Store.Grab grab : packet.grabs) {
                best = Math.max(best, grab.coins);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.Grab grab : packet.grabs) {
            Store.Account who = call.store.account(grab.userid);
            JsonObject item = new JsonObject();
            item.addProperty("avatar", who.avatar);
            item.addProperty("nickname", who.nickname);
            item.addProperty("goldnum", String.valueOf(grab.coins));
            item.addProperty("updatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(grab.time)));
            item.addProperty("isoptimal", packet.shares > 1 && grab.coins == best ? 1 : 0);
            list.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.add("userinfo", head);
        detail.add("list", list);
        return detail;
    }

    private static Store.RedPacket packet(Call call) {
        Store.RedPacket packet = call.store.packet(call.need("redpacket_id"));
        if (packet == null) {
            throw new Refusal(Refusal.RED_PACKET, "红包不存在");
        }
        return packet;
    }

    /** The packet as the app's UserUpdateResp.Redpacket reads it. */
    static JsonObject packetCard(Store store, Store.RedPacket packet) {
        Store.Account sender = store.account(packet.senderId);
        JsonObject card = new JsonObject();
        card.addProperty("redpacketId", packet.id);
        card.addProperty("avatar", sender.avatar);
        card.addProperty("nickname", sender.nickname);
        card.addProperty("description", packet.description);
        card.addProperty("money", String.valueOf(packet.remaining));
        card.addProperty("content", packet.remark);
        card.add("button", detailButton(packet));
        return card;
    }

    /** The "see who grabbed it" link: a tag that RedPacketAction reads (packetsid). */
    private static JsonObject detailButton(Store.RedPacket packet) {
        JsonObject button = new JsonObject();
        button.addProperty("text", "查看领取详情");
        button.addProperty("tag", "ss://redpacket?packetsid=" + packet.id);
        return button;
    }

    private static LocalDate date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // The app's date picker sends no zero padding ("1998-2-8"); "1998-02-08" reads too.
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("u-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }


    /** The applicants of a party, for its owner (others get none): id, user and is_agree. */
    private static Object enrollLabel(Call call) {
        Store.Account me = call.me();
        Store.Party party = call.store.party(call.need("id"));
        if (party == null) {
            throw new Refusal(Refusal.NO_SUCH_PARTY, "聚会不存在或已取消");
        }
        JsonArray list = new JsonArray();
        for (Store.Enrollment enrollment : NearbyMethods.enrolled(call.store, party)) {
            Store.Account user = call.store.account(enrollment.userid);
            if (party.ownerId.equals(me.userid)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", enrollment.id);
                item.addProperty("userid", user.userid);
                item.addProperty("nickname", user.nickname);
                item.addProperty("avatar", user.avatar);
                item.addProperty("is_agree", enrollment.isAgree);
                list.add(item);
            }
        }
        return list;
    }
    // ---- calls: face checks, dice, guard, fast match ----

    /** The called user closes a call in which the face check failed ("关闭视频"): the call ends and is billed. */
    private static Object faceCallOut(Call call) {
        call.checkSign("caller_userid", "called_userid", "channelid", "timestamp");
        Store.Account me = call.me();
        if (!me.userid.equals(call.need("caller_userid"))) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        Store.CallRecord record = call.store.lastCall(me.userid, call.need("called_userid"));
        if (record == null || record.status != null) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        record.faceEvents.add("out");
        VideoMethods.end(call.store, record, "success", 0);
        return null;
    }

    /** The called user's face was not seen: the other side is told so. */
    private static Object faceCallTipMan(Call call) {
        call.checkSign("called_userid", "channelid", "timestamp");
        Store.Account me = call.me();
        String other = call.need("called_userid");
        Store.CallRecord record = call.store.lastCall(me.userid, other);
        if (record == null || record.status != null) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "通话不存在");
        }
        record.faceEvents.add("tip");
        JsonObject tip = new JsonObject();
        tip.addProperty("cmd", "TIPS_TEXT");
        tip.addProperty("msg", Data.section("calls").get("face_tip_man").getAsString());
        call.store.notifyUser(other, tip);
        return null;
    }

    /** What guarding the user takes (the guard gift and its count) and the score between the two. */
    private static Object guardquery(Call call) {
        Store.Account me = call.me();
        Store.Account target = call.store.account(call.need("userid"));
        if (target == null || Store.SYSTEM_USERID.equals(target.userid)) {
            throw new Refusal(Refusal.NO_SUCH_USER, "用户不存在");
        }
        if (target == me) {
            throw new Refusal(Refusal.BAD_PARAMETER, "不能守护自己");
        }
        JsonObject condition = Data.section("calls").getAsJsonObject("guard");
        long score = 0;
        for (Store.CallRecord record : call.store.calls) {
            if (record.caller.equals(me.userid) && record.called.equals(target.userid)) {
                score += record.coins;
            }
        }
        condition.addProperty("guardscore", String.valueOf(score));
        return condition;
    }

    private static Object fastIndex(Call call) {
        call.me();
        JsonObject fast = Data.section("calls").getAsJsonObject("fast");
        JsonArray buttons = new JsonArray();
        for (com.google.gson.JsonElement id : fast.getAsJsonArray("price_ids")) {
            JsonObject button = new JsonObject();
            button.add("supei_id", id);
            buttons.add(button);
        }
        JsonObject unlimited = new JsonObject();
        unlimited.add("btn_list", buttons);
        JsonObject select = new JsonObject();
        select.add("unlimited", unlimited);
        JsonObject index = new JsonObject();
        index.add("supei", fast.get("supei"));
        index.add("text_one", fast.get("text_one"));
        index.add("select_list", select);
        return index;
    }

    /**
     * Whether the user may start a fast match: a man (gender 1) pays the video minutes, so he needs
     * the coins for one at the lowest video price; the room he will wait in.
     */
    private static Object checkFast(Call call, boolean video) {
        Store.Account me = call.me();
        String priceId = call.text("type");
        if (video && priceId != null && !priceId.isEmpty()) {
            boolean known = false;
            for (com.google.gson.JsonElement id : Data.section("calls").getAsJsonObject("fast").getAsJsonArray("price_ids")) {
                known |= id.getAsString().equals(priceId);
            }
            if (!known) {
                throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
            }
        }
        if (me.gender == 1 && me.gold < fastPrice()) {
            throw new Refusal(Refusal.NO_COINS, "金币不足，请先充值");
        }
        JsonObject result = new JsonObject();
        result.addProperty("roomName", "fast" + me.userid);
        result.addProperty("state", "1");
        return result;
    }

    private static int fastPrice() {
        com.google.gson.JsonElement first = Data.section("mine").getAsJsonObject("fee_rates").getAsJsonArray("video").get(0);
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("^(\\d+)").matcher(first.getAsJsonObject().get("name").getAsString());
        return number.find() ? Integer.parseInt(number.group(1)) : 0;
    }

    /**
     * The user waits for a match; when someone of the other gender waits already, the two are
     * matched: the man is the caller of the match's call (a call record at the fast price), and
     * both are invited into the match's room (the IM notification "video_joinroom_invite", type
     * "video_supei_valid").
     */
    private static Object startFastMatch(Call call) {
        Store.Account me = call.me();
        if (!"video_joinroom_invite".equals(call.need("type"))) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        if (me.gender != 1 && me.gender != 2) {
            throw new Refusal(Refusal.BAD_PROFILE, "请先完善资料");
        }
        if (me.gender == 1 && me.gold < fastPrice()) {
            throw new Refusal(Refusal.NO_COINS, "金币不足，请先充值");
        }
        Store.Account partner = null;
        for (String userid : call.store.fastWaiting.keySet()) {
            Store.Account waiting = call.store.account(userid);
            if (waiting != me && waiting.gender != me.gender && partner == null) {
                partner = waiting;
            }
        }
        int feeRate;
        if (partner == null) {
            call.store.fastWaiting.put(me.userid, call.text("orderid") == null ? "" : call.text("orderid"));
            feeRate = me.gender == 1 ? fastPrice() : 0;
        } else {
            call.store.fastWaiting.remove(partner.userid);
            call.store.fastWaiting.remove(me.userid);
            Store.Account man = me.gender == 1 ? me : partner;
            Store.FastMatch match = call.store.newFastMatch(man.userid, man == me ? partner.userid : me.userid, fastPrice());
            JsonObject caller = new JsonObject();
            caller.addProperty("userid", man.userid);
            caller.addProperty("nickname", man.nickname);
            caller.addProperty("avatar", man.avatar);
            caller.addProperty("gender", man.gender);
            JsonObject invite = new JsonObject();
            invite.addProperty("cmd", "video_joinroom_invite");
            invite.addProperty("channelid", match.channelid);
            invite.addProperty("type", "video_supei_valid");
            invite.addProperty("room_name", match.roomName);
            invite.add("caller", caller);
            call.store.notifyUser(match.called, invite);
            call.store.notifyUser(match.caller, invite);
            feeRate = fastPrice();
        }
        JsonObject data = new JsonObject();
        data.addProperty("feeRate", feeRate);
        JsonObject info = new JsonObject();
        info.add("data", data);
        return info;
    }

    /**
     * The invited side answers the match: "1" joins (the answer names the call stack; the call's
     * minutes start), anything else refuses it (the call ends "reject").
     */
    private static Object dealFastMatch(Call call) {
        Store.Account me = call.me();
        Store.FastMatch match = call.store.fastMatch(call.need("channelid"));
        if (match == null || (!match.caller.equals(me.userid) && !match.called.equals(me.userid))) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "匹配已失效");
        }
        if (match.state.equals("2") || match.state.equals("3")) {
            throw new Refusal(Refusal.NO_SUCH_CALL, "对方已离开");
        }
        match.state = "1".equals(call.need("opt")) ? "1" : "2";
        if (match.state.equals("1") && match.call.answeredAt == 0) {
            match.call.answeredAt = System.currentTimeMillis();
        } else if (match.state.equals("2") && match.call.status == null) {
            VideoMethods.end(call.store, match.call, "reject", 0);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("to_audio_edition", call.store.audioEdition);
        return answer;
    }

    /**
     * The user leaves the fast match: out of the queue, and a match of theirs ends (its call ends,
     * billed as a placed call when it was accepted); the other side is told.
     */
    private static Object quitFastMatch(Call call) {
        Store.Account me = call.me();
        call.store.fastWaiting.remove(me.userid);
        for (Store.FastMatch match : call.store.fastMatches.values()) {
            boolean mine = match.caller.equals(me.userid) || match.called.equals(me.userid);
            if (mine && (match.state.equals("0") || match.state.equals("1"))) {
                VideoMethods.end(call.store, match.call, match.state.equals("1") ? "success" : "caller_hangup", 0);
                match.state = "3";
                JsonObject quit = new JsonObject();
                quit.addProperty("cmd", "video_joinroom_invite");
                quit.addProperty("channelid", match.channelid);
                quit.addProperty("type", "video_supei_quit");
                quit.addProperty("room_name", match.roomName);
                call.store.notifyUser(match.caller.equals(me.userid) ? match.called : match.caller, quit);
            }
        }
        return null;
    }

    // ---- common phrases, uploads ----

    private static final java.util.List<String> PHRASE_TYPES = java.util.Arrays.asList(
            "shouye_text", "sixin_text", "shouye_audio", "sixin_audio", "image");

    /** The user's phrases of a type, as the app's FullLanguge reads them. */
    private static Object phrases(Call call) {
        Store.Account me = call.me();
        String type = phraseType(call);
        JsonArray list = new JsonArray();
        for (Store.Phrase phrase : call.store.phrases(me.userid, type)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", phrase.id);
            item.addProperty("content", phrase.content);
            item.addProperty("url", phrase.url);
            item.addProperty("mediatype", "image".equals(type) ? "image" : type.endsWith("audio") ? "audio" : "text");
            item.addProperty("status", phrase.status);
            item.addProperty("delete", "1");
            list.add(item);
        }
        return list;
    }

    /**
     * A text phrase (content, at most 50 characters), a voice phrase (url of an upload, content
     * its length in ms) or a photo (url of an upload).
     */
    private static Object addPhrase(Call call) {
        Store.Account me = call.me();
        String type = phraseType(call);
        String content = call.text("content") == null ? "" : call.text("content").trim();
        String url = call.text("url") == null ? "" : call.text("url").trim();
        if (type.endsWith("text")) {
            if (content.isEmpty()) {
                throw new Refusal(Refusal.BAD_PARAMETER, "常用语不能为空");
            }
            if (content.length() > 50) {
                throw new Refusal(Refusal.BAD_PARAMETER, "常用语不能超过50个字");
            }
            url = "";
        } else if (call.store.file(url) == null) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请先上传文件");
        }
        Store.Phrase phrase = call.store.newPhrase(me.userid, type);
        phrase.content = type.endsWith("audio") ? String.valueOf(call.number("content", 0)) : content;
        phrase.url = url;
        JsonObject result = new JsonObject();
        result.addProperty("id", phrase.id);
        result.addProperty("info", "添加成功");
        return result;
    }

    private static String phraseType(Call call) {
        String type = call.need("type");
        if (!PHRASE_TYPES.contains(type)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        return type;
    }

    /** The phrase named by id, which must be the user's own. */
    private static Store.Phrase ownPhrase(Call call) {
        Store.Account me = call.me();
        Store.Phrase phrase = call.store.phrases.get(call.need("id"));
        if (phrase == null || !phrase.owner.equals(me.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "常用语不存在");
        }
        return phrase;
    }

    /** Keeps the file of the multipart part and answers its address under "url". */
    private static Object upload(Call call, String part) {
        call.me();
        Store.Upload file = call.parts.get(part);
        if (file == null || file.bytes.length == 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: " + part);
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", call.store.keepFile(file));
        return result;
    }

    /** Saves uploaded greeting photos (a JSON array of their addresses) as photo phrases. */
    private static Object helloPhotoSave(Call call) {
        Store.Account me = call.me();
        JsonArray urls;
        try {
            urls = com.google.gson.JsonParser.parseString(call.need("list")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: list");
        }
        for (com.google.gson.JsonElement url : urls) {
            String address = url.getAsString();
            if (call.store.file(address) == null) {
                throw new Refusal(Refusal.BAD_PARAMETER, "请先上传照片");
            }
        }
        for (com.google.gson.JsonElement url : urls) {
            call.store.newPhrase(me.userid, "image").url = url.getAsString();
        }
        JsonObject result = new JsonObject();
        result.addProperty("info", "保存成功");
        return result;
    }

    // ---- team red packets ----

    /**
     * A red packet of money coins in split_money shares to a team the user is in: the coins leave
     * the sender now, and the team gets the packet message through the IM.
     */
    private static Object sendTeamRedPacket(Call call) {
        Store.Account me = call.me();
        String team = call.need("teamid");
        Integer money = call.number("money", null);
        Integer shares = call.number("split_money", null);
        if (money == null || money <= 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请输入金币总数");
        }
        if (shares == null || shares <= 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请输入红包个数");
        }
        if (shares > money) {
            throw new Refusal(Refusal.BAD_PARAMETER, "红包个数不能超过金币总数");
        }
        java.util.List<String> members;
        try {
            members = com.netease.nimlib.local.LocalServer.get().teamMembers(team);
        } catch (LinkageError noIm) {
            members = null;
        }
        if (!call.store.roomSeen.containsKey(me.userid + "/" + team) && (members == null || !members.contains(me.userid))) {
            throw new Refusal(Refusal.CHAT_REFUSED, "你不在该房间中");
        }
        if (me.gold < money) {
            throw new Refusal(Refusal.CHAT_REFUSED, "金币不足，请先充值");
        }
        me.gold -= money;
        Store.RedPacket packet = call.store.newPacket(me.userid, null, money, shares);
        packet.description = call.text("title") == null || call.text("title").trim().isEmpty()
                ? "恭喜发财，大吉大利" : call.text("title").trim();
        JsonObject info = new JsonObject();
        info.addProperty("cmd", "redpacket_normal");
        info.addProperty("redpacketId", packet.id);
        info.addProperty("scene", "team");
        info.addProperty("nickname", me.nickname);
        info.addProperty("avatar", me.avatar);
        info.addProperty("money", String.valueOf(packet.total));
        info.addProperty("description", packet.description);
        NearbyMethods.sendAs(me.userid, team, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team,
                packet.description, info);
        JsonObject card = packetCard(call.store, packet);
        JsonObject result = new JsonObject();
        result.add("redpacket", card);
        return result;
    }

    /** Grabs a share of a team packet; one that can't be had answers why, with no money. */
    private static Object getTeamRedPacket(Call call) {
        call.checkSign("redpacket_id", "timestamp");
        Store.Account me = call.me();
        Store.RedPacket packet = packet(call);
        JsonObject money = new JsonObject();
        try {
            long coins = call.store.grab(packet, me);
            money.addProperty("money", String.valueOf(coins));
            money.addProperty("content", coins + "金币已存入你的账户");
        } catch (Refusal why) {
            money.addProperty("money", "");
            money.addProperty("content", why.getMessage());
        }
        money.add("button", detailButton(packet));
        return money;
    }

    /** The accounts the user follows (type "follow") or that follow the user ("funs"), paged by offset and limit. */
    private static Object followOrFanList(Call call) {
        Store.Account me = call.me();
        String type = call.need("type");
        if (!"follow".equals(type) && !"funs".equals(type)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Store.Account account : call.store.accounts.values()) {
            boolean listed = "follow".equals(type) ? call.store.follows(me.userid, account.userid)
                    : call.store.follows(account.userid, me.userid);
            if (listed) {
                ids.add(account.userid);
            }
        }
        int offset = call.number("offset", 0);
        int limit = call.number("limit", 40);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = Math.max(0, offset); i < ids.size() && i < offset + limit; i++) {
            Store.Account account = call.store.account(ids.get(i));
            JsonObject friend = new JsonObject();
            friend.addProperty("userid", account.userid);
            friend.addProperty("nickname", account.nickname);
            friend.addProperty("avatar", account.avatar);
            friend.addProperty("signtext", account.signature);
            friend.addProperty("gender", account.gender);
            list.add(friend);
        }
        return list;
    }

    // ---- ID card check ----

    /** The name and ID card of the account, with the face image of its check (upFaceImg type 3). */
    private static Object upUserCardInfo(Call call) {
        Store.Account me = call.me();
        String name = realName(call.text("name"));
        String idCard = idCard(call.text("id_card"));
        Store.Upload face = call.store.file(call.need("url"));
        if (face == null || !face.userid.equals(me.userid)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: url");
        }
        call.store.idCards.put(me.userid, new String[]{name, idCard, call.text("url")});
        return new JsonObject();
    }

    /** A real name: 2 to 15 Chinese characters (a middle dot allowed). */
    static String realName(String name) {
        name = name == null ? "" : name.trim();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            throw new Refusal(Refusal.BAD_ID_CARD, "请输入正确的姓名");
        }
        return name;
    }

    /** An 18-character ID card number whose last character is its check digit (GB 11643). */
    static String idCard(String number) {
        number = number == null ? "" : number.trim().toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (number.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (number.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) == number.charAt(17)) {
                return number;
            }
        }
        throw new Refusal(Refusal.BAD_ID_CARD, "请输入正确的身份证号");
    }

    // ---- who viewed me, call history ----

    /** The users who opened the user's profile, the latest first, each once, with the time of that visit. */
    private static Object lookMe(Call call) {
        Store.Account me = call.me();
        List<String[]> visits = call.store.visitsTo(me.userid);
        java.util.Set<String> listed = new java.util.HashSet<>();
        JsonArray list = new JsonArray();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Store.Account viewer = call.store.account(visits.get(i)[0]);
            if (viewer != null && viewer != me && listed.add(viewer.userid)) {
                JsonObject friend = NearbyMethods.friend(call.store, viewer, me);
                // The time of the visit, as the list shows it.
                friend.addProperty("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(Long.parseLong(visits.get(i)[2]))));
                list.add(friend);
            }
        }
        return list;
    }

    /**
     * The calls of one day ("2024-3-5" or "2024-03-05"), the latest first: the ones the user
     * made ("my_call") or was called in ("my_answer"), with the other user, kind, time and outcome.
     */
    private static Object callRecords(Call call) {
        Store.Account me = call.me();
        String type = call.need("type");
        if (!"my_call".equals(type) && !"my_answer".equals(type)) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: type");
        }
        LocalDate day = date(call.need("date"));
        if (day == null) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: date");
        }
        JsonArray list = new JsonArray();
        List<Store.CallRecord> calls = call.store.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            Store.CallRecord record = calls.get(i);
            boolean mine = "my_call".equals(type) ? me.userid.equals(record.caller) : me.userid.equals(record.called);
            Date placed = new Date(record.placedAt);
            if (!mine || !day.toString().equals(new SimpleDateFormat("yyyy-MM-dd").format(placed))) {
                continue;
            }
            Store.Account other = call.store.account("my_call".equals(type) ? record.called : record.caller);
            JsonObject row = new JsonObject();
            row.addProperty("userid", other.userid);
            row.addProperty("nickname", other.nickname);
            row.addProperty("avatar", other.avatar);
            row.addProperty("callType", record.video ? "视频通话" : "语音通话");
            row.addProperty("callIcon", "");
            row.addProperty("dateline", new SimpleDateFormat("HH:mm").format(placed));
            row.addProperty("duration", "success".equals(record.status)
                    ? String.format("通话时长 %02d:%02d", record.seconds / 60, record.seconds % 60)
                    : record.answeredAt > 0 ? "通话中" : "未接通");
            list.add(row);
        }
        return list;
    }
}
