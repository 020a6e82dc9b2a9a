// Stands in for the app's API server: its in-memory store of accounts, verify codes, red packets, devices and configuration.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, in memory. The server holds the store's lock while it runs a
 * request, so the methods here need no locking of their own; code outside a request (a test, a
 * tool) locks the store itself.
 */
public final class Store {

    /** The verify-code purposes, as the app's UserBiz.VerifyCodeType numbers them. */
    public static final int CODE_REGISTER = 1;
    public static final int CODE_FIND_PWD = 2;
    public static final int CODE_BIND_PHONE = 3;
    public static final int CODE_LOGIN = 4;

    /** The system account that sends the sign-up red packet (the app treats 1000 as the system). */
    public static final String SYSTEM_USERID = "1000";

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final int CODE_TRIES = 5;

    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> byPhone = new HashMap<>();
    final Map<String, Account> byOpenid = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, RedPacket> packets = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<Integer, JsonObject> banners = new HashMap<>();
    /** Chat messages the app recorded before sending them through the IM: from, to, text. */
    final List<String[]> chats = new ArrayList<>();
    /** Uploaded files by their path under /files/; the server serves them there. */
    final Map<String, Upload> files = new LinkedHashMap<>();
    /** Feedback, user reports and the log files users sent (setting/feedback, nearby/report, user/nimLogUpload). */
    final List<Note> feedbacks = new ArrayList<>();
    final List<Note> reports = new ArrayList<>();
    final List<Upload> logs = new ArrayList<>();
    /** "127.0.0.1:port", where the uploaded files are served; set when the server starts. */
    String host = "127.0.0.1";
    private int nextFile = 1;
    private int nextPhoto = 1;
    /** Recharge and VIP orders, by order number. */
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Gifts sent, oldest first. */
    final List<GiftSent> gifts = new ArrayList<>();
    /** Blind boxes given to users, by box id. */
    final Map<String, Box> boxes = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextBox = 1;
    /** The app configuration that global/init hands out (the app's InitConfig). */
    JsonObject config = defaultConfig();
    /** The coins in the red packet a new profile gets. */
    public long signupPacketCoins = 100;
    /**
     * The next user id. Ids are never given twice in one JVM, as the IM stand-in, which outlives a
     * server restarted in it, keeps each account's messages under its id.
     */
    private static int nextUserid = 100001;
    private int nextPacket = 1;

    public Store() {
        Account system = new Account(SYSTEM_USERID);
        system.nickname = "小助手";
        system.gender = 2;
        system.setinfo = 0;
        accounts.put(system.userid, system);
        publishProfile(system);
        // The customer-service account the mine menu's "send_kefu" chats with.
        Account service = new Account(Data.section("mine").get("service_userid").getAsString());
        service.nickname = "在线客服";
        service.gender = 2;
        service.setinfo = 0;
        accounts.put(service.userid, service);
        publishProfile(service);
    }

    /** One account: its sign-in, profile, settings and coins. */
    public static final class Account {
        public final String userid;
        public String phone;
        String passwordSalt;
        String passwordHash;
        public String nickname = "";
        public String avatar = "";
        public int gender;
        public String birthday = "";
        public String signature = "";
        public String hobby = "";
        public String job = "";
        public String height = "";
        public String weight = "";
        public String devicetoken = "";
        public String inviter;
        /** 1 while the profile is not complete, as the app's LoginInfo/UserInfo read it. */
        public int setinfo = 1;
        public long gold;
        public int vip;
        public String token;
        public String imtoken;
        public String ftoken;
        public int callaccept = 1;
        public int msgaccept = 1;
        public int msgcharge = 2;
        public String isSayHello = "0";
        public String signupPacket;
        /** When the account was made (ms); the home "new" tab lists the newest. */
        public long created = System.currentTimeMillis();
        /** The place of the last home list request (sent, else its address's); null while none is known. */
        public Double latitude;
        public Double longitude;
        /** The WeChat ID the user shows (user/updateWeixin). */
        public String weixin = "";
        /** The album, in its order (user/album_photo). */
        public final List<Photo> album = new ArrayList<>();
        /** The ids of the hobby and expected-partner labels (user/saveExaLabel). */
        public final List<String> hobbyLabels = new ArrayList<>();
        public final List<String> expectLabels = new ArrayList<>();
        /** The profile video and its cover (user/updateVideo); empty until one is published. */
        public String avatarVideo = "";
        public String avatarVideoPictures = "";
        /** 0 not verified, 1 verified, 2 waiting for review, as the app's UserInfo.videoVerified reads it. */
        public int videoVerified;
        /** Real-person verification, as UserInfo.is_real_verifty reads it. */
        public int realVerified;
        /** The charm level that unlocks price tiers. */
        public int charmLevel;
        /** The chosen price tier's cid per kind ("video", "audio", "chat"); none chosen is the default tier. */
        public final Map<String, String> fees = new HashMap<>();
        /** Coins earned from gifts received. */
        public long income;

        Account(String userid) {
            this.userid = userid;
        }
    }

    /** One album photo: id, url, and whether the server's review has passed it ("1") or not yet ("0"). */
    public static final class Photo {
        public final String id;
        public final String url;
        public String status = "0";

        Photo(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    /** A file a user uploaded: who, the field it came in, its name, type and bytes. */
    public static final class Upload {
        public final String userid;
        public final String field;
        public final String name;
        public final String type;
        public final byte[] bytes;

        Upload(String userid, String field, String name, String type, byte[] bytes) {
            this.userid = userid;
            this.field = field;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A feedback or a report a user sent: who, about whom (reports), the kind, the text. */
    public static final class Note {
        public final String userid;
        public final String about;
        public final int type;
        public final String text;

        Note(String userid, String about, int type, String text) {
            this.userid = userid;
            this.about = about;
            this.type = type;
            this.text = text;
        }
    }

    /** An order: what is bought, by whom, how; paid only when the pay service says so. */
    public static final class Order {
        public final String osn;
        public final String userid;
        /** The recharge item or VIP plan id. */
        public final String pid;
        public final String paymode;
        public final String price;
        public String status = "unpaid";

        Order(String osn, String userid, String pid, String paymode, String price) {
            this.osn = osn;
            this.userid = userid;
            this.pid = pid;
            this.paymode = paymode;
            this.price = price;
        }
    }

    /** A gift sent: from, to, which gift and how many, at the server's price. */
    public static final class GiftSent {
        public final String from;
        public final String to;
        public final String giftId;
        public final String name;
        public final String image;
        public final int number;
        public final long coins;

        GiftSent(String from, String to, String giftId, String name, String image, int number, long coins) {
            this.from = from;
            this.to = to;
            this.giftId = giftId;
            this.name = name;
            this.image = image;
            this.number = number;
            this.coins = coins;
        }
    }

    /** A blind box a user holds; its prizes are drawn when it is given. */
    public static final class Box {
        public final String id;
        public final String userid;
        public final String type;
        public final JsonArray prizes;
        public boolean opened;

        Box(String id, String userid, String type, JsonArray prizes) {
            this.id = id;
            this.userid = userid;
            this.type = type;
            this.prizes = prizes;
        }
    }

    static final class Code {
        final String value;
        final long issuedAt;
        int wrongTries;

        Code(String value, long issuedAt) {
            this.value = value;
            this.issuedAt = issuedAt;
        }
    }

    /** A red packet: coins that move, share by share, to the accounts that grab them. */
    public static final class RedPacket {
        public final String id;
        public final String senderId;
        /** The only account that may grab it, or null for anyone. */
        public final String forUserid;
        public final long total;
        public final int shares;
        public long remaining;
        public String description = "";
        public String remark = "";
        public final List<Grab> grabs = new ArrayList<>();

        RedPacket(String id, String senderId, String forUserid, long total, int shares) {
            this.id = id;
            this.senderId = senderId;
            this.forUserid = forUserid;
            this.total = total;
            this.shares = shares;
            this.remaining = total;
        }
    }

    public static final class Grab {
        public final String userid;
        public final long coins;
        public final long time;

        Grab(String userid, long coins, long time) {
            this.userid = userid;
            this.coins = coins;
            this.time = time;
        }
    }

    // ---- chat ----

    void addChat(String from, String to, String text) {
        chats.add(new String[]{from, to, text});
    }

    /** The chat messages recorded so far, oldest first, each {from, to, text}. */
    public List<String[]> chats() {
        return new ArrayList<>(chats);
    }

    // ---- chat: greetings, common phrases, uploads, team messages ----

    /** Accounts that switched the greeting popup off (setting/setGreetShow "0"). */
    final Set<String> greetOff = new HashSet<>();
    /** Greetings sent, each "from/to". */
    final Set<String> greeted = new HashSet<>();
    /** Common phrases by id, oldest first. */
    final Map<String, Phrase> phrases = new LinkedHashMap<>();
    /** Team messages the app recorded before sending them through the IM: room, from, type, text. */
    final List<String[]> teamChats = new ArrayList<>();
    /** The rooms each account entered (roomInfo), with how many team messages there were then: "userid/room" -> count. */
    final Map<String, Integer> roomSeen = new HashMap<>();
    private int nextPhrase = 1;

    /** One common phrase: a text, a voice clip (url, content its length in ms) or a photo (url). */
    public static final class Phrase {
        public final String id;
        public final String owner;
        /** shouye_text, sixin_text, shouye_audio, sixin_audio or image. */
        public final String type;
        public String content = "";
        public String url = "";
        /** "1" until a voice phrase is first played, then "2". */
        public String status = "1";

        Phrase(String id, String owner, String type) {
            this.id = id;
            this.owner = owner;
            this.type = type;
        }
    }

    Phrase newPhrase(String owner, String type) {
        Phrase phrase = new Phrase("w" + (nextPhrase++), owner, type);
        phrases.put(phrase.id, phrase);
        return phrase;
    }

    /** The account's phrases of the type, oldest first. */
    public List<Phrase> phrases(String owner, String type) {
        List<Phrase> result = new ArrayList<>();
        for (Phrase phrase : phrases.values()) {
            if (phrase.owner.equals(owner) && phrase.type.equals(type)) {
                result.add(phrase);
            }
        }
        return result;
    }

    /** The team messages recorded so far, oldest first, each {room, from, type, text}. */
    public List<String[]> teamChats() {
        return new ArrayList<>(teamChats);
    }

    /** Whether from has greeted to. */
    public boolean greeted(String from, String to) {
        return greeted.contains(from + "/" + to);
    }

    // ---- parties and dynamics ----

    /** Parties, by id, in the order they were made. */
    final Map<String, Party> parties = new LinkedHashMap<>();
    /** Enrolments, by id, in the order they were made. */
    final Map<String, Enrollment> enrollments = new LinkedHashMap<>();
    /** Posts (dynamics), by blog id, in the order they were made. */
    final Map<String, Blog> blogs = new LinkedHashMap<>();
    /** Likes, flowers and comments by others on one's posts, oldest first. */
    final List<BlogNews> blogNews = new ArrayList<>();
    /** How many of blogNews each user had when they last read their news. */
    final Map<String, Integer> blogNewsRead = new HashMap<>();
    private int nextParty = 1;
    private int nextEnrollment = 1;
    private int nextBlog = 1;

    /** A party a user posted (nearby/createParty); cancelled when its owner withdraws it. */
    public static final class Party {
        public final String id;
        public final String ownerId;
        public String title = "";
        public String cover = "";
        public String background = "";
        public int people;
        public String tags = "";
        public String startTime;
        public String endTime;
        public long startStamp;
        public String city;
        public String address;
        public String description = "";
        public int premium;
        public int anonymous;
        public int payMode;
        public int genderLimit;
        public JsonObject gift;
        public boolean cancelled;

        Party(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    /** One user's sign-up to a party: is_agree "0" pending, "1" approved, "2" rejected. */
    public static final class Enrollment {
        public final String id;
        public final String partyId;
        public final String userid;
        public int call;
        public int hotel;
        public long arriveTime;
        public String message = "";
        public String isAgree = "0";
        public boolean cancelled;

        Enrollment(String id, String partyId, String userid) {
            this.id = id;
            this.partyId = partyId;
            this.userid = userid;
        }
    }

    /** A post: text with pictures or a video (its cover the one picture). */
    public static final class Blog {
        public final String id;
        public final String userid;
        public final long time = System.currentTimeMillis();
        public String content = "";
        public final List<String> pictures = new ArrayList<>();
        public String video = "";
        public int isPublic;
        public final List<String> praisedBy = new ArrayList<>();
        public final List<String> unlockedBy = new ArrayList<>();
        public int flowers;
        public int views;
        public final List<Comment> comments = new ArrayList<>();
        public boolean deleted;

        Blog(String id, String userid) {
            this.id = id;
            this.userid = userid;
        }
    }

    public static final class Comment {
        public final String id;
        public final String userid;
        public final String content;
        public final Comment replyTo;
        public final long time = System.currentTimeMillis();

        Comment(String id, String userid, String content, Comment replyTo) {
            this.id = id;
            this.userid = userid;
            this.content = content;
            this.replyTo = replyTo;
        }
    }

    /** Someone (userid) liked, sent a flower to or commented on a post of owner's. */
    public static final class BlogNews {
        public final String owner;
        public final String userid;
        public final String blogid;
        public final String kind;

        BlogNews(String owner, String userid, String blogid, String kind) {
            this.owner = owner;
            this.userid = userid;
            this.blogid = blogid;
            this.kind = kind;
        }
    }

    Party newParty(String ownerId) {
        Party party = new Party(String.valueOf(nextParty++), ownerId);
        parties.put(party.id, party);
        return party;
    }

    public Party party(String id) {
        return id == null ? null : parties.get(id);
    }

    Enrollment newEnrollment(String partyId, String userid) {
        Enrollment enrollment = new Enrollment(String.valueOf(nextEnrollment++), partyId, userid);
        enrollments.put(enrollment.id, enrollment);
        return enrollment;
    }

    public Enrollment enrollment(String id) {
        return id == null ? null : enrollments.get(id);
    }

    /** The user's live enrolment on the party, or null. */
    public Enrollment enrollmentOf(String partyId, String userid) {
        for (Enrollment enrollment : enrollments.values()) {
            if (!enrollment.cancelled && enrollment.partyId.equals(partyId) && enrollment.userid.equals(userid)) {
                return enrollment;
            }
        }
        return null;
    }

    Blog newBlog(String userid) {
        Blog blog = new Blog(String.valueOf(nextBlog++), userid);
        blogs.put(blog.id, blog);
        return blog;
    }

    /** The post, unless it is unknown or deleted. */
    public Blog blog(String id) {
        Blog blog = id == null ? null : blogs.get(id);
        return blog == null || blog.deleted ? null : blog;
    }

    void addBlogNews(Blog blog, String userid, String kind) {
        blogNews.add(new BlogNews(blog.userid, userid, blog.id, kind));
    }

    // ---- accounts ----

    public Account account(String userid) {
        return userid == null ? null : accounts.get(userid);
    }

    public Account accountByPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    Account newAccount() {
        Account account = new Account(String.valueOf(nextUserid++));
        account.imtoken = newToken();
        accounts.put(account.userid, account);
        return account;
    }

    void setPhone(Account account, String phone) {
        account.phone = phone;
        byPhone.put(phone, account);
    }

    Account accountByOpenid(String type, String openid) {
        return byOpenid.get(type + "/" + openid);
    }

    void bindOpenid(Account account, String type, String openid) {
        byOpenid.put(type + "/" + openid, account);
    }

    void setPassword(Account account, String password) {
        account.passwordSalt = newToken().substring(0, 8);
        account.passwordHash = sha256(account.passwordSalt + password);
    }

    boolean passwordMatches(Account account, String password) {
        return account.passwordHash != null && account.passwordHash.equals(sha256(account.passwordSalt + password));
    }

    /** Starts a session: a new token (the one before stops working). */
    void signIn(Account account) {
        account.token = newToken();
        account.ftoken = newToken();
    }

    /** The account whose session the UID and TOKEN headers name, or null. */
    Account session(String uid, String token) {
        Account account = account(uid);
        return account != null && account.token != null && account.token.equals(token) ? account : null;
    }

    /**
     * Hands the account's name and avatar to the IM (the IM stand-in in this JVM), as the app's
     * server keeps the IM's user profiles; with no IM on the class path (the server run alone)
     * there is nobody to tell.
     */
    void publishProfile(Account account) {
        JsonObject extension = new JsonObject();
        extension.addProperty("userid", account.userid);
        extension.addProperty("nickname", account.nickname);
        extension.addProperty("gender", account.gender);
        try {
            LocalServer.get().putUserInfo(new NimUserInfo(account.userid, account.nickname, account.avatar,
                    extension.toString()));
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
    }

    boolean nicknameTaken(String nickname) {
        for (Account account : accounts.values()) {
            if (nickname.equals(account.nickname)) {
                return true;
            }
        }
        return false;
    }

    // ---- verify codes ----

    /** Issues a new six-digit code for the phone and purpose; it replaces the one before. */
    String issueCode(String phone, int purpose) {
        String value = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + purpose, new Code(value, System.currentTimeMillis()));
        return value;
    }

    /** The code last issued for the phone and purpose and not used yet, or null (the SMS a test reads). */
    public String lastCode(String phone, int purpose) {
        Code code = codes.get(phone + "/" + purpose);
        return code == null ? null : code.value;
    }

    /** Uses up the code; a wrong, missing or expired one is refused, and five wrong tries void it. */
    void useCode(String phone, int purpose, String value) {
        String key = phone + "/" + purpose;
        Code code = codes.get(key);
        if (code == null || System.currentTimeMillis() - code.issuedAt > CODE_LIFETIME_MS) {
            codes.remove(key);
            throw new Refusal(Refusal.WRONG_CODE, "验证码错误或已过期，请重新获取");
        }
        if (!code.value.equals(value)) {
            if (++code.wrongTries >= CODE_TRIES) {
                codes.remove(key);
            }
            throw new Refusal(Refusal.WRONG_CODE, "验证码错误");
        }
        codes.remove(key);
    }

    // ---- red packets ----

    RedPacket newPacket(String senderId, String forUserid, long coins, int shares) {
        RedPacket packet = new RedPacket("rp" + (nextPacket++), senderId, forUserid, coins, shares);
        packets.put(packet.id, packet);
        return packet;
    }

    public RedPacket packet(String id) {
        return id == null ? null : packets.get(id);
    }

    /** Moves the grabber's share of the packet into the account, and returns it. */
    long grab(RedPacket packet, Account account) {
        if (packet.forUserid != null && !packet.forUserid.equals(account.userid)) {
            throw new Refusal(Refusal.RED_PACKET, "这个红包不是发给你的");
        }
        for (Grab grab : packet.grabs) {
            if (grab.userid.equals(account.userid)) {
                throw new Refusal(Refusal.RED_PACKET, "你已经领过这个红包了");
            }
        }
        if (packet.remaining <= 0 || packet.grabs.size() >= packet.shares) {
            throw new Refusal(Refusal.RED_PACKET, "红包已被领完");
        }
        int left = packet.shares - packet.grabs.size();
        long coins;
        if (left == 1) {
            coins = packet.remaining;
        } else {
            // A random share of at least one coin, at most twice the mean of what is left.
            long most = Math.max(1, Math.min(packet.remaining - (left - 1), 2 * packet.remaining / left));
            coins = 1 + (long) (random.nextDouble() * most);
            coins = Math.min(coins, most);
        }
        packet.remaining -= coins;
        account.gold += coins;
        packet.grabs.add(new Grab(account.userid, coins, System.currentTimeMillis()));
        return coins;
    }

    // ---- uploads, album, feedback, reports ----

    /** Keeps the file and returns the URL it is served at. */
    String keepFile(Upload upload) {
        String ext = "";
        int dot = upload.name == null ? -1 : upload.name.lastIndexOf('.');
        if (dot >= 0 && upload.name.length() - dot <= 6) {
            ext = upload.name.substring(dot);
        }
        String path = upload.field + "/" + upload.userid + "_" + (nextFile++) + ext;
        files.put(path, upload);
        return fileUrl(path);
    }

    String fileUrl(String path) {
        return "http://" + host + "/files/" + path;
    }

    /** The uploaded file at the URL (as keepFile answered it), or null. */
    public Upload file(String url) {
        String prefix = "http://" + host + "/files/";
        return url != null && url.startsWith(prefix) ? files.get(url.substring(prefix.length())) : null;
    }

    Photo newPhoto(String url) {
        return new Photo("p" + (nextPhoto++), url);
    }

    public List<Note> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public List<Note> reports() {
        return new ArrayList<>(reports);
    }

    public List<Upload> logs() {
        return new ArrayList<>(logs);
    }

    // ---- orders, gifts, boxes ----

    Order newOrder(String userid, String pid, String paymode, String price) {
        Order order = new Order(String.format("SS%08d", nextOrder++), userid, pid, paymode, price);
        orders.put(order.osn, order);
        return order;
    }

    public Order order(String osn) {
        return osn == null ? null : orders.get(osn);
    }

    /** The orders of the account, oldest first. */
    public List<Order> orders(String userid) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userid.equals(userid)) {
                list.add(order);
            }
        }
        return list;
    }

    /** Moves the coins from the sender to the receiver's income and records the gift. */
    void sendGift(Account from, Account to, String giftId, String name, String image, int number, long coins) {
        from.gold -= coins;
        to.income += coins;
        gifts.add(new GiftSent(from.userid, to.userid, giftId, name, image, number, coins));
    }

    /** The gifts the account received, oldest first. */
    public List<GiftSent> giftsTo(String userid) {
        List<GiftSent> list = new ArrayList<>();
        for (GiftSent gift : gifts) {
            if (gift.to.equals(userid)) {
                list.add(gift);
            }
        }
        return list;
    }

    Box newBox(String userid, String type, JsonArray prizes) {
        Box box = new Box("box" + (nextBox++), userid, type, prizes);
        boxes.put(box.id, box);
        return box;
    }

    /**
     * The server gives the user a blind box of the type ("1", "2" or "3"; its prizes are drawn
     * from data.json's wallet.box_prizes now) and tells them in a message from the system account,
     * as an event or task prize would. Returns the box id.
     */
    public String giveBox(String userid, String type) {
        JsonArray prizes = Data.section("wallet").getAsJsonObject("box_prizes").getAsJsonArray(type);
        Box box;
        synchronized (this) {
            if (prizes == null || account(userid) == null) {
                throw new IllegalArgumentException("no box " + type + " for " + userid);
            }
            box = newBox(userid, type, prizes);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("boxid", box.id);
        datas.addProperty("type", type);
        JsonObject body = new JsonObject();
        body.addProperty("cmd", "TEXT");
        body.addProperty("msg", "恭喜你，获得一个盲盒");
        body.addProperty("text_ext", "random_box");
        body.add("datas", datas);
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("type", 100);
        wrapped.add("info", body);
        String text = wrapped.toString();
        MsgAttachment attachment = send -> text;
        LocalServer.get().sendAs(SYSTEM_USERID, MessageBuilder.createCustomMessage(userid, SessionTypeEnum.P2P, null, attachment));
        return box.id;
    }

    public Box box(String id) {
        return id == null ? null : boxes.get(id);
    }

    // ---- clubs ----

    /** Clubs by room id (the room id is also the id of the club's IM team). */
    final Map<String, Club> clubs = new LinkedHashMap<>();
    /** Invitations and applications to join, by id. */
    final Map<String, ClubInvite> clubInvites = new LinkedHashMap<>();
    private int nextClub = 1;
    private int nextClubInvite = 1;

    /** A club: its owner, name, picture, notice, members (owner first) and the points earned in it. */
    public static final class Club {
        public final String roomid;
        /** "0" a private club made by a user, "1" a public room of the server's. */
        public final String type;
        public String ownerid;
        public String name;
        public String image = "";
        public String intro = "";
        public String noticeTitle;
        public String noticeDesc;
        public String noticeImage = "";
        public boolean dissolved;
        public final List<String> members = new ArrayList<>();
        /** When each member last spoke in the room. */
        public final Map<String, Long> active = new HashMap<>();
        /** Points earned in the room: {time, points} per user, oldest first. */
        public final Map<String, List<long[]>> points = new LinkedHashMap<>();

        Club(String roomid, String type) {
            this.roomid = roomid;
            this.type = type;
        }

        public long points(String userid, long since) {
            long sum = 0;
            List<long[]> list = points.get(userid);
            if (list != null) {
                for (long[] p : list) {
                    sum += p[0] >= since ? p[1] : 0;
                }
            }
            return sum;
        }
    }

    /** An invitation to a club (kind "invite") or an application to join it (kind "apply"). */
    public static final class ClubInvite {
        public final String id;
        public final String kind;
        public final String roomid;
        public final String from;
        /** The account that joins when it is accepted. */
        public final String userid;
        /** "0" waiting, "1" accepted, "2" refused. */
        public String status = "0";

        ClubInvite(String id, String kind, String roomid, String from, String userid) {
            this.id = id;
            this.kind = kind;
            this.roomid = roomid;
            this.from = from;
            this.userid = userid;
        }
    }

    Club newClub(String type, String ownerid, String name) {
        Club club = new Club(String.valueOf(700000 + nextClub++), type);
        club.ownerid = ownerid;
        club.name = name;
        clubs.put(club.roomid, club);
        return club;
    }

    public Club club(String roomid) {
        Club club = roomid == null ? null : clubs.get(roomid);
        return club == null || club.dissolved ? null : club;
    }

    ClubInvite newClubInvite(String kind, String roomid, String from, String userid) {
        ClubInvite invite = new ClubInvite(String.valueOf(nextClubInvite++), kind, roomid, from, userid);
        clubInvites.put(invite.id, invite);
        return invite;
    }

    /** The clubs, dissolved ones included, oldest first. */
    public List<Club> clubs() {
        return new ArrayList<>(clubs.values());
    }

    /** The invitations and applications, newest first. */
    public List<ClubInvite> clubInvites() {
        List<ClubInvite> list = new ArrayList<>(clubInvites.values());
        java.util.Collections.reverse(list);
        return list;
    }

    public ClubInvite clubInvite(String id) {
        return id == null ? null : clubInvites.get(id);
    }

    // ---- devices, banners, configuration ----

    void putDevice(String key, JsonObject device) {
        devices.put(key, device);
    }

    public JsonObject device(String key) {
        return devices.get(key);
    }

    public int deviceCount() {
        return devices.size();
    }

    /** Adds an image to the banner at pos (pos as the app's UserBiz.banner asks for it). */
    public void addBanner(int pos, String src, String href) {
        JsonObject banner = banners.get(pos);
        if (banner == null) {
            banner = new JsonObject();
            banner.addProperty("container", "gallery");
            banner.add("gallery", new JsonArray());
            banners.put(pos, banner);
        }
        JsonObject item = new JsonObject();
        item.addProperty("src", src);
        item.addProperty("href", href);
        banner.getAsJsonArray("gallery").add(item);
    }

    JsonObject banner(int pos) {
        JsonObject banner = banners.get(pos);
        JsonObject served = Data.section("home").getAsJsonObject("banners");
        if (banner == null && served.has(String.valueOf(pos))) {
            banner = served.getAsJsonObject(String.valueOf(pos));
        }
        if (banner == null) {
            banner = new JsonObject();
            banner.addProperty("container", "gallery");
            banner.add("gallery", new JsonArray());
        }
        return banner.deepCopy();
    }

    /** The app configuration; a caller may change it (a test, a later method). */
    public JsonObject config() {
        return config;
    }

    private static JsonObject defaultConfig() {
        JsonObject config = new JsonObject();
        JsonObject switches = new JsonObject();
        switches.addProperty("limited", 0);
        switches.addProperty("liveshow", 0);
        switches.addProperty("party_status", 0);
        switches.addProperty("fullscreen_time", 0);
        switches.addProperty("sayhelloimg", 0);
        switches.add("party_gift", Data.section("parties").get("party_gift"));
        config.add("config", switches);
        config.add("hometab", tabs("recommend", "推荐", "new", "新人", "nearby", "附近"));
        config.add("blogtab", tabs("square", "广场", "follow", "关注"));
        config.add("livetab", new JsonArray());
        config.add("liveshowtab", new JsonArray());
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("upgrade", 0);
        config.add("upgrade", upgrade);
        config.addProperty("is_open_club", "0");
        config.addProperty("is_frist_pay", "0");
        config.addProperty("is_open_fishing", "0");
        config.add("products", new JsonArray());
        config.add("paymode", new JsonArray());
        config.add("icons", new JsonObject());
        JsonObject beauty = new JsonObject();
        beauty.addProperty("tisdkkey", "");
        beauty.addProperty("defaultSe", "0");
        config.add("beauty", beauty);
        return config;
    }

    private static JsonArray tabs(String... nameTitle) {
        JsonArray tabs = new JsonArray();
        for (int i = 0; i + 1 < nameTitle.length; i += 2) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", nameTitle[i]);
            tab.addProperty("title", nameTitle[i + 1]);
            tabs.add(tab);
        }
        return tabs;
    }

    // ---- home and profiles: follows, blocks, profile visits, ad reports ----

    /** follower -> the accounts followed, in the order followed. */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** blocker -> the accounts blocked. */
    final Map<String, Set<String>> blocks = new HashMap<>();
    /** Who opened whose profile, oldest first: {viewer, viewed, time ms}. */
    final List<String[]> visits = new ArrayList<>();
    /** The float ad reports the app sent: {userid or "", ad id, click}. */
    final List<String[]> adReports = new ArrayList<>();

    private static Set<String> of(Map<String, Set<String>> map, String userid) {
        return map.computeIfAbsent(userid, k -> new LinkedHashSet<>());
    }

    /** Whether follower follows userid. */
    public boolean follows(String follower, String userid) {
        return of(follows, follower).contains(userid);
    }

    /** The accounts userid follows, in the order followed. */
    public List<String> following(String userid) {
        return new ArrayList<>(of(follows, userid));
    }

    /** The accounts that follow userid. */
    public List<String> fans(String userid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    void setFollow(String follower, String userid, boolean follow) {
        if (follow) {
            of(follows, follower).add(userid);
        } else {
            of(follows, follower).remove(userid);
        }
    }

    /** Whether blocker blocked userid. */
    public boolean blocked(String blocker, String userid) {
        return of(blocks, blocker).contains(userid);
    }

    void setBlocked(String blocker, String userid, boolean block) {
        if (block) {
            of(blocks, blocker).add(userid);
        } else {
            of(blocks, blocker).remove(userid);
        }
    }

    void addVisit(String viewer, String viewed) {
        visits.add(new String[]{viewer, viewed, String.valueOf(System.currentTimeMillis())});
    }

    /** The visits to userid's profile, oldest first, each {viewer, viewed, time ms}. */
    public List<String[]> visitsTo(String userid) {
        List<String[]> list = new ArrayList<>();
        for (String[] visit : visits) {
            if (visit[1].equals(userid)) {
                list.add(visit);
            }
        }
        return list;
    }

    /** The float ad reports so far, each {userid or "", ad id, click}. */
    public List<String[]> adReports() {
        return new ArrayList<>(adReports);
    }

    // ---- the app's release, face and ID-card checks, verification videos ----

    /** The newest release of the app (global/upgradeInfo, global/init), or null while none is published. */
    Release release;
    /** The latest face verification order of each account, by userid. */
    final Map<String, FaceOrder> faceOrders = new HashMap<>();
    /** The name and ID card each account handed in with its face image (user/upUserCardInfo), by userid. */
    final Map<String, String[]> idCards = new HashMap<>();
    /** The verification video each account sent last (video/videoverify), by userid. */
    final Map<String, Upload> verifyVideos = new HashMap<>();

    /** A release of the app: its version, notes, whether it must be installed, and its apk's name. */
    public static final class Release {
        public final String version;
        public final String title;
        public final String description;
        public final boolean forced;
        public final String file;

        Release(String version, String title, String description, boolean forced) {
            this.version = version;
            this.title = title;
            this.description = description;
            this.forced = forced;
            this.file = "ss-" + version + ".apk";
        }
    }

    /** A face verification order: what the face service checks against, and the face image it returns. */
    public static final class FaceOrder {
        public final String orderNo;
        public final String faceId;
        public final String nonce;
        public final String imageUrl;
        /** The face image (Base64) the face service returned; null until it reports a verification. */
        public String img;

        FaceOrder(String orderNo, String faceId, String nonce, String imageUrl) {
            this.orderNo = orderNo;
            this.faceId = faceId;
            this.nonce = nonce;
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Publishes a release: global/upgradeInfo and the start configuration offer it (upgrade 2 when
     * forced, else 1), and its apk downloads from /download/.
     */
    public void publishRelease(String version, String title, String description, boolean forced) {
        release = new Release(version, title, description, forced);
        config.add("upgrade", upgradeInfo());
    }

    /** The published release as the app's InitConfig_Upgrade reads it; an empty one when there is none. */
    JsonObject upgradeInfo() {
        JsonObject upgrade = new JsonObject();
        if (release == null) {
            upgrade.addProperty("upgrade", 0);
            return upgrade;
        }
        upgrade.addProperty("upgrade", release.forced ? 2 : 1);
        upgrade.addProperty("title", release.title);
        upgrade.addProperty("description", release.description);
        upgrade.addProperty("version", release.version);
        upgrade.addProperty("download", "http://" + host + Pages.DOWNLOAD + release.file);
        return upgrade;
    }

    public FaceOrder faceOrder(String userid) {
        return faceOrders.get(userid);
    }

    public Upload verifyVideo(String userid) {
        return verifyVideos.get(userid);
    }

    /** {name, ID card number, face image URL} the account handed in, or null. */
    public String[] idCard(String userid) {
        return idCards.get(userid);
    }

    // ---- helpers ----

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- calls: video/*, the call and fast-match user/* methods ----

    /** The call stack video/join hands out: "2.0" the NERTC call kit, anything else the legacy AVChat. */
    public String audioEdition = "2.0";
    /** Calls, oldest first, each from video/join (or audiojoin, or a fast match) to its end. */
    final List<CallRecord> calls = new ArrayList<>();
    /** The accounts waiting in the fast video match, in the order they started: userid -> price id. */
    final Map<String, String> fastWaiting = new LinkedHashMap<>();
    /** Fast matches made, by channel id. */
    final Map<String, FastMatch> fastMatches = new LinkedHashMap<>();
    private int nextCall = 1;
    private long nextFastChannel = 880000001L;

    /** A call: who called whom, how, at what price, and how it ended. */
    public static final class CallRecord {
        public final String id;
        public final String caller;
        public final String called;
        public final boolean video;
        /** Coins per started minute, the called user's price when the call was placed. */
        public final int feeRate;
        /** When the call was placed, ms (the call history's date and time). */
        public final long placedAt = System.currentTimeMillis();
        /** The channel the call kit made (video/session), and the call's cid (sessionVerify). */
        public String channelid;
        public String cid;
        /** When the called user answered (sessionVerify), ms; 0 while not answered. */
        public long answeredAt;
        /** The cdr's status (success, reject, timeout, caller_hangup); null while the call goes on. */
        public String status;
        public long seconds;
        public long coins;
        /** Face-check events of the call: "out" (the called user closed it), "tip" (the caller was told). */
        public final List<String> faceEvents = new ArrayList<>();

        CallRecord(String id, String caller, String called, boolean video, int feeRate) {
            this.id = id;
            this.caller = caller;
            this.called = called;
            this.video = video;
            this.feeRate = feeRate;
        }
    }

    /** A fast match: the two accounts, the room, whether it is over, and the call it is. */
    public static final class FastMatch {
        public final String channelid;
        public final String caller;
        public final String called;
        public final String roomName;
        /** "0" waiting for the invited side, "1" accepted, "2" refused, "3" quit. */
        public String state = "0";
        /** The match's call record, as video/join makes one (the end screen, the billing, the call history). */
        public final CallRecord call;

        FastMatch(String channelid, String caller, String called, String roomName, CallRecord call) {
            this.channelid = channelid;
            this.caller = caller;
            this.called = called;
            this.roomName = roomName;
            this.call = call;
        }
    }

    CallRecord newCall(String caller, String called, boolean video, int feeRate) {
        CallRecord call = new CallRecord("call" + (nextCall++), caller, called, video, feeRate);
        calls.add(call);
        return call;
    }

    /** The calls made so far, oldest first. */
    public List<CallRecord> calls() {
        return new ArrayList<>(calls);
    }

    /** The newest call between the two accounts (either way), or null. */
    CallRecord lastCall(String one, String two) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallRecord call = calls.get(i);
            if ((call.caller.equals(one) && call.called.equals(two)) || (call.caller.equals(two) && call.called.equals(one))) {
                return call;
            }
        }
        return null;
    }

    FastMatch newFastMatch(String caller, String called, int feeRate) {
        String channelid = String.valueOf(nextFastChannel++);
        FastMatch match = new FastMatch(channelid, caller, called, "fast" + channelid, newCall(caller, called, true, feeRate));
        match.call.channelid = channelid;
        fastMatches.put(channelid, match);
        return match;
    }

    /** The fast match of the channel, or null. */
    public FastMatch fastMatch(String channelid) {
        return channelid == null ? null : fastMatches.get(channelid);
    }

    /** Whether the account waits in the fast match. */
    public boolean fastWaiting(String userid) {
        return fastWaiting.containsKey(userid);
    }

    /**
     * Sends a custom notification from the system account to the user through the IM (the IM
     * stand-in in this JVM), as the app's server does; with no IM (the server run alone) nobody
     * is told.
     */
    void notifyUser(String userid, JsonObject content) {
        try {
            com.netease.nimlib.local.LocalClient system = com.netease.nimlib.sdk.NIMClient.newClient(SYSTEM_USERID);
            com.netease.nimlib.sdk.msg.model.CustomNotification notification = new com.netease.nimlib.sdk.msg.model.CustomNotification();
            notification.setSessionId(userid);
            notification.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P);
            notification.setContent(content.toString());
            LocalServer.get().sendNotification(system, notification);
            system.logout();
        } catch (LinkageError noIm) {
            // The server runs on its own.
        }
    }
}
