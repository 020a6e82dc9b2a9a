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
        return userInfo(account, me);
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
        return info;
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
}
