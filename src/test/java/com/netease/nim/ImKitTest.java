package com.netease.nim;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftPrizeModel;
import com.dalretec.modellib.data.model.gift.GiftReward;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.dalretec.modellib.net.UrlManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.GuessAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.ChatRoomQuitMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.InviteVideoverifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.StreamstartMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoTextMsg;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.Unread;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import cn.galnenix.ss.module.msg.MsgFragment;
import cn.galnenix.ss.TestAccounts;
import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.ui.activity.CoinChargeSsActivity;
import cn.galnenix.ss.ui.activity.RandomBoxActivity;
import server.ApiServer;
import server.Store;

/**
 * The rules the message jobs rest on, through the app's IM code
 * and the IM stand-in: the app is started as after the agreement (NimManager.initIfNeeded) and
 * logged in with LoginHelper against the server stand-in; other accounts are NIMClient.newClient
 * clients. The IM stand-in keeps its state for the JVM, so each test talks to new accounts and
 * compares unread counts with those it found.
 */
@RunWith(RobolectricTestRunner.class)
public class ImKitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private UserInfo me;
    private LoginInfo login;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, server.address());
        UrlManager.URL_DM = server.address();
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        NimManager.initIfNeeded(app);
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, "13700000001"));
        String code = server.store().lastCode("13700000001", Store.CODE_REGISTER);
        await(UserBiz.register("13700000001", code, "secret1", "dt"));
        login = await(LoginHelper.login("13700000001", "secret1", "dt"));
        me = await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        assertEquals(login.realmGet$userid(), NIMClient.getCurrentAccount());
    }

    @After
    public void tearDown() {
        server.stop();
        cn.galnenix.ss.TestAccounts.endProcess();
    }

    /**
     * Each custom message the app sends, built and sent by its sender, reaches the other side
     * through toJson and the parser the app registered (messages) or CustomMsgParser.parseMsg
     * (custom notifications, as their observers read them), with what the receiver reads intact.
     */
    @Test
    public void customMessagesSurviveTheParserForEveryTypeSent() {
        LocalClient system = NIMClient.newClient(NimCustomMsgManager.SYSTEM_NUMBER);
        final List<MsgAttachment> got = new ArrayList<>();
        system.getService(MsgServiceObserve.class).observeReceiveMessage(
                messages -> got.add(messages.get(0).getAttachment()), true);
        system.getService(MsgServiceObserve.class).observeCustomNotification(
                n -> got.add(CustomMsgParser.parseMsg(n.getContent())), true);
        String to = NimCustomMsgManager.SYSTEM_NUMBER;

        final GiftChatMsg gift = gift(to, "backpack");
        SceneMsg enter = new SceneMsg();
        enter.scene = SceneEnum.VIDEO.getValue();
        enter.cmd = "ENTER_SCENE";
        SceneMsg quit = new SceneMsg();
        quit.scene = SceneEnum.AUDIO.getValue();
        quit.cmd = "QUIT_SCENE";
        final CommonTextMsg<Object> phrase = new CommonTextMsg<>();
        phrase.text_ext = "sixin_text";
        phrase.msg = "hello there";
        PicChatMsg pic = new PicChatMsg();
        pic.pic_url = "https://img.example/p.jpg";
        final GuessAttachment guess = new GuessAttachment();

        List<Runnable> sends = new ArrayList<>();
        List<Consumer<MsgAttachment>> checks = new ArrayList<>();
        sends.add(() -> NimCustomMsgManager.sendGiftMsg(gift, "user", SessionTypeEnum.P2P));
        checks.add(a -> {
            GiftChatMsg m = (GiftChatMsg) a;
            assertEquals("g7", m.info.gift.id);
            assertEquals("rose", m.info.gift.name);
            assertEquals("multi", m.info.gift.animType);
            assertEquals(3, m.info.number);
            assertEquals(30, m.multi_amount);
            assertEquals("peer", m.info.toUserInfo.nickname);
            assertEquals(me.realmGet$nickname(), m.info.msgUserInfo.nickname);
            assertEquals(Collections.singletonList(to), m.info.to);
        });
        sends.add(() -> NimCustomMsgManager.sendComboEndMsg(gift));
        checks.add(a -> {
            GiftComboEndMsg m = (GiftComboEndMsg) a;
            assertEquals("g7", m.gift.id);
            assertEquals(3, m.number);
            assertEquals(30, m.multi_amount);
            assertEquals(me.realmGet$userid(), m.msgUserInfo.userid);
        });
        sends.add(() -> NimCustomMsgManager.sendSceneMessage(enter));
        checks.add(a -> assertScene(a, "ENTER_SCENE", "video"));
        sends.add(() -> NimCustomMsgManager.sendSceneMessage(quit));
        checks.add(a -> assertScene(a, "QUIT_SCENE", "audio"));
        sends.add(() -> NimCustomMsgManager.sendQuitMsg("room9", "s9"));
        checks.add(a -> {
            assertEquals("room9", ((ChatRoomQuitMsg) a).roomId);
            assertEquals("s9", ((ChatRoomQuitMsg) a).streams_id);
        });
        // MessageFragment.sendPickedPhrase: a text phrase and a picture.
        sends.add(() -> send(MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, phrase.msg, phrase)));
        checks.add(a -> {
            assertEquals("sixin_text", ((CommonTextMsg<?>) a).text_ext);
            assertEquals("hello there", ((CommonTextMsg<?>) a).msg);
        });
        sends.add(() -> send(MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, null, pic)));
        checks.add(a -> assertEquals("https://img.example/p.jpg", ((PicChatMsg) a).pic_url));
        // GuessAction.
        sends.add(() -> send(MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, guess.getValue().getDesc(), guess)));
        checks.add(a -> assertEquals(guess.getValue(), ((GuessAttachment) a).getValue()));
        // Custom notifications: in-call text and dice, call start, video verify, link agreement.
        sends.add(() -> NimCustomMsgManager.sendVideoTextMessage(to, "hi in call", me));
        checks.add(a -> {
            VideoTextMsg m = (VideoTextMsg) a;
            assertEquals("hi in call", m.msg);
            assertEquals(me.realmGet$userid(), m.from);
            assertEquals(me.realmGet$nickname(), m.msgUserInfo.nickname);
        });
        sends.add(() -> NimCustomMsgManager.sendVideoDiceMsg(to, "4", me));
        checks.add(a -> {
            assertEquals(4, ((LiveDiceMsg) a).dicePoint);
            assertEquals(me.realmGet$userid(), ((LiveDiceMsg) a).fromUser.userid);
        });
        sends.add(() -> NimCustomMsgManager.sendStreamStartNotification("b2", "a1", "55", "VIDEO"));
        checks.add(a -> {
            StreamstartMsg m = (StreamstartMsg) a;
            assertEquals("b2/a1/55/VIDEO", m.called_userid + "/" + m.caller_userid + "/" + m.channelid + "/" + m.streamtype);
        });
        sends.add(() -> NimCustomMsgManager.sendInviteVerifyNotification(me.realmGet$userid()));
        checks.add(a -> assertEquals(me.realmGet$userid(), ((InviteVideoverifyMsg) a).userid));
        sends.add(() -> NimCustomMsgManager.sendCustomNotification(to,
                new LiveLinkMsg("Living_AgreeConnectVideo").toJson(true), SessionTypeEnum.P2P));
        checks.add(a -> assertEquals("Living_AgreeConnectVideo", ((LiveLinkMsg) a).cmd));

        for (int i = 0; i < sends.size(); i++) {
            got.clear();
            sends.get(i).run();
            until(() -> !got.isEmpty());
            assertNotNull("case " + i, got.get(0));
            checks.get(i).accept(got.get(0));
        }
        system.logout();
    }

    /**
     * A gift (NimCustomMsgManager.sendGiftMsg) goes to the system account with the gift scene in
     * its remote extension, leaves a copy in the chat with the receiver that raises no unread
     * count, and costs price x number less a pending reward, which is credited once. A gift in a
     * call ("call") gets neither extension nor copy.
     */
    @Test
    public void giftGoesToTheSystemAccountLeavesACopyAndCostsGold() {
        String peer = "g" + System.nanoTime();
        LocalClient system = NIMClient.newClient(NimCustomMsgManager.SYSTEM_NUMBER);
        final List<IMMessage> got = new ArrayList<>();
        system.getService(MsgServiceObserve.class).observeReceiveMessage(
                got::addAll, true);
        MyAccount account = new MyAccount();
        account.gold = 100;
        PayBiz.setMyAccount(account);
        GiftPrizeModel prize = new GiftPrizeModel();
        prize.forward = peer;
        prize.reward = new GiftReward();
        prize.reward.giftid = "g7";
        prize.reward.gold = 5;
        prize.reward.sign = "s1";
        prize.reward.winning = "1";
        GiftAnimManager.getInstance().addPrize(prize);

        NimCustomMsgManager.sendGiftMsg(gift(peer, "normal"), "user", SessionTypeEnum.P2P);
        until(() -> !got.isEmpty());
        assertEquals(1, got.get(0).getRemoteExtension().get("scene"));
        assertEquals("gift", got.get(0).getRemoteExtension().get("cmd"));
        assertEquals(5, ((GiftChatMsg) got.get(0).getAttachment()).info.reward.gold);
        RecentContact copy = NIMClient.getService(MsgService.class).queryRecentContact(peer, SessionTypeEnum.P2P);
        assertEquals("g7", ((GiftChatMsg) copy.getAttachment()).info.gift.id);
        assertEquals(0, copy.getUnreadCount());
        assertEquals(75, PayBiz.getMyAccount().gold);

        String copyId = copy.getRecentMessageId();
        got.clear();
        NimCustomMsgManager.sendGiftMsg(gift(peer, "normal"), "call", SessionTypeEnum.P2P);
        until(() -> !got.isEmpty());
        assertNull(got.get(0).getRemoteExtension());
        assertEquals(copyId, NIMClient.getService(MsgService.class).queryRecentContact(peer, SessionTypeEnum.P2P).getRecentMessageId());
        assertEquals(45, PayBiz.getMyAccount().gold);
        system.logout();
    }

    /**
     * A text typed in the 1:1 chat is recorded with the server and then reaches the peer with the
     * server's answer; the peer's recent list counts it unread, the app's does not. The peer's
     * reply shows as one unread on the message tab, and opening the chat clears it.
     */
    @Test
    public void sentTextReachesPeerAndBothRecentListsWithUnreadCounts() {
        // The server takes messages to its own accounts only: the peer signs up, and the app logs in again.
        final String peer = TestAccounts.signUp(server, "13111009001", "peer", 1).realmGet$userid();
        login = await(LoginHelper.login("13700000001", "secret1", "dt"));
        me = await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        LocalClient other = NIMClient.newClient(peer);
        // What earlier tests left under these user ids (delivered at login, then cleared).
        shadowOf(Looper.getMainLooper()).idle();
        for (MsgService service : Arrays.asList(other.getService(MsgService.class), NIMClient.getService(MsgService.class))) {
            service.queryRecentContacts().setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<RecentContact>>() {
                @Override
                public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                    for (RecentContact recent : recents) {
                        service.deleteRecentContact(recent);
                    }
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        final List<IMMessage> got = new ArrayList<>();
        other.getService(MsgServiceObserve.class).observeReceiveMessage(
                got::addAll, true);
        Unread.UnreadManager unread = Unread.UnreadManager.getInstance();
        unread.setFirstItemUnread(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        final int base = unread.getFirstItemUnread();

        ActivityController<P2PMessageActivity> chat = openChat(peer);
        EditText input = chat.get().findViewById(R.id.editTextMessage);
        input.setText("hello peer");
        click(chat.get().findViewById(R.id.buttonSendMessage));
        until(() -> !got.isEmpty());
        String[] recorded = server.store().chats().get(server.store().chats().size() - 1);
        assertEquals(Arrays.asList(me.realmGet$userid(), peer, "hello peer"), Arrays.asList(recorded));
        assertEquals("hello peer", got.get(0).getContent());
        assertEquals(me.realmGet$userid(), got.get(0).getFromAccount());
        assertTrue(got.get(0).getRemoteExtension().containsKey("minute_beike"));
        assertEquals("", input.getText().toString());
        RecentContact theirs = other.getService(MsgService.class).queryRecentContact(me.realmGet$userid(), SessionTypeEnum.P2P);
        assertEquals("hello peer", theirs.getContent());
        assertEquals(1, theirs.getUnreadCount());
        RecentContactAdapter tab = (RecentContactAdapter) ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("hello peer", contact(tab, peer).getContent());
        assertEquals(0, contact(tab, peer).getUnreadCount());
        assertEquals(base, unread.getFirstItemUnread());
        chat.pause().stop().destroy();

        other.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me.realmGet$userid(), SessionTypeEnum.P2P, "hi back"), false);
        until(() -> unread.getFirstItemUnread() == base + 1);
        assertEquals("hi back", contact(tab, peer).getContent());
        chat = openChat(peer);
        until(() -> unread.getFirstItemUnread() == base);
        chat.pause();
        other.logout();
    }

    /**
     * A greeting (CommonTextMsg say_hello from the contact) is kept out of the message tab's list
     * and its first-item unread count, and counted in the header's total with the greetings.
     */
    @Test
    public void greetingIsKeptOutOfTheListButCountedInTheTotal() {
        String peer = "h" + System.nanoTime();
        LocalClient other = NIMClient.newClient(peer);
        Unread.UnreadManager unread = Unread.UnreadManager.getInstance();
        unread.setFirstItemUnread(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        int first = unread.getFirstItemUnread();
        int total = unread.getTotalUnread();
        CommonTextMsg<Object> hello = new CommonTextMsg<>();
        hello.text_ext = "say_hello";
        hello.msg = "hi there";
        receive(other, "hi there", hello);

        RecentContactAdapter tab = (RecentContactAdapter) ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter();
        for (RecentContact recent : tab.getData()) {
            assertFalse(peer.equals(recent.getContactId()));
        }
        assertTrue(peer.equals(NimHelloRecentCache.helloContacts.get(0).getContactId()));
        assertEquals(first, unread.getFirstItemUnread());
        assertEquals(total + 1, unread.getTotalUnread());
        other.logout();
    }

    /**
     * An incoming 1:1 text (GlobalCustomMsgObserver with MsgNotificationUtil's rule): a float
     * while the app is in front and may draw over others, else a status-bar notification; nothing
     * for the system account, a tip, in teen mode, or while the chat with the sender is open; the
     * float goes after the float's 5 s and comes again for the next text; a batch (what came while
     * logged out) is judged message by message.
     */
    @Test
    public void incomingTextFloatsOrNotifiesByTheRules() {
        String peer = "q" + System.nanoTime();
        LocalClient other = NIMClient.newClient(peer);
        LocalClient system = NIMClient.newClient(NimCustomMsgManager.SYSTEM_NUMBER);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Robolectric.buildActivity(FragmentActivity.class).setup();

        ShadowSettings.setCanDrawOverlays(false);
        receive(other, "one", null);
        assertEquals(1, shadowOf(notifications).size());
        assertFalse(floating(windows, "one"));

        notifications.cancelAll();
        ShadowSettings.setCanDrawOverlays(true);
        receive(other, "two", null);
        assertTrue(floating(windows, "two"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(floating(windows, "two"));
        receive(other, "two again", null);
        assertTrue(floating(windows, "two again"));
        receive(system, "three", null);
        TipsTextMsg tip = new TipsTextMsg();
        tip.msg = "four";
        receive(other, "four", tip);
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.TEEN_MODE, true);
        receive(other, "five", null);
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.TEEN_MODE, false);
        ActivityController<P2PMessageActivity> chat = openChat(peer);
        receive(other, "six", null);
        chat.pause();
        for (String text : new String[]{"three", "four", "five", "six"}) {
            assertFalse(text, floating(windows, text));
        }
        assertEquals(0, shadowOf(notifications).size());

        // What came while the app was logged out arrives as one batch: the same rules per message.
        NimManager.logout();
        receive(other, "seven", null);
        receive(system, "eight", null);
        receive(other, "nine", tip);
        await(NimManager.loginAsync(me.realmGet$userid(), login.realmGet$imtoken()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floating(windows, "seven"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        other.logout();
        system.logout();
    }

    /**
     * A prize box a peer sends (CommonTextMsg random_box) opens the box screen for that message,
     * which reads the box's kind from it, and shows no float.
     */
    @Test
    public void receivedPrizeBoxOpensTheBoxScreenInsteadOfAFloat() {
        LocalClient other = NIMClient.newClient("r" + System.nanoTime());
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ShadowSettings.setCanDrawOverlays(true);
        CommonTextMsg<RandomBoxData> box = new CommonTextMsg<>();
        box.text_ext = "random_box";
        box.msg = "a box";
        box.datas = new RandomBoxData();
        box.datas.boxid = "b1";
        box.datas.type = "2";
        receive(other, "a box", box);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RandomBoxActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(floating(windows, "a box"));
        RandomBoxActivity screen = Robolectric.buildActivity(RandomBoxActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        TextView title = screen.findViewById(cn.galnenix.ss.R.id.tv_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("稀有"));
        other.logout();
    }

    /**
     * The server's custom notifications the app keeps state from (GlobalCustomNotificationObserver):
     * a payment sets the gold and opens the recharge success page over the paying screen, a VIP
     * purchase and a video verification update the user.
     */
    @Test
    public void serverNotificationsUpdateGoldVipAndVerification() {
        LocalClient system = NIMClient.newClient(NimCustomMsgManager.SYSTEM_NUMBER);
        MyAccount account = new MyAccount();
        account.gold = 10;
        PayBiz.setMyAccount(account);
        FragmentActivity paying = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        notify(system, "{\"type\":100,\"info\":{\"cmd\":\"payment\",\"goldcoin\":250,\"recharge\":\"30\"}}");
        assertEquals(250, PayBiz.getMyAccount().gold);
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(CoinChargeSsActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("30", success.getStringExtra("success_tip"));
        assertTrue(paying.isFinishing());
        notify(system, "{\"type\":100,\"info\":{\"cmd\":\"payment_vip\",\"vip\":1}}");
        notify(system, "{\"type\":100,\"info\":{\"cmd\":\"video_verify\",\"status\":1}}");
        assertEquals(1, UserBiz.getUserInfo().realmGet$vip());
        assertEquals(1, UserBiz.getUserInfo().realmGet$videoVerified());
        system.logout();
    }

    private void notify(LocalClient from, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(me.realmGet$userid());
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        from.getService(MsgService.class).sendCustomNotification(notification);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The client sends the app's account a text, or a custom message with the attachment. */
    private void receive(LocalClient from, String text, MsgAttachment attachment) {
        IMMessage message = attachment == null
                ? MessageBuilder.createTextMessage(me.realmGet$userid(), SessionTypeEnum.P2P, text)
                : MessageBuilder.createCustomMessage(me.realmGet$userid(), SessionTypeEnum.P2P, text, attachment);
        from.getService(MsgService.class).sendMessage(message, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the message float shows the text. */
    private static boolean floating(WindowManager windows, String text) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            TextView content = view.findViewById(cn.galnenix.ss.R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) {
                return true;
            }
        }
        return false;
    }

    /** Three of gift g7 at 10 gold for the account, as SendGiftDialog.createGiftChatMsg builds it. */
    private GiftChatMsg gift(String to, String giftType) {
        GiftChatMsg gift = new GiftChatMsg();
        gift.info = new GiftInfo();
        gift.info.forward = to;
        gift.info.from = me.realmGet$userid();
        gift.info.number = 3;
        gift.info.gift = new GiftInMsg();
        gift.info.gift.id = "g7";
        gift.info.gift.name = "rose";
        gift.info.gift.price = 10;
        gift.info.gift.animType = "multi";
        gift.info.gift.gift_type = giftType;
        gift.info.msgUserInfo = MsgUserInfo.from(me);
        gift.info.toUserInfo = new MsgUserInfo();
        gift.info.toUserInfo.userid = to;
        gift.info.toUserInfo.nickname = "peer";
        gift.info.to = Collections.singletonList(to);
        gift.multi_amount = 30;
        gift.type = 100;
        return gift;
    }

    private static RecentContact contact(RecentContactAdapter tab, String account) {
        for (RecentContact recent : tab.getData()) {
            if (recent.getContactId().equals(account)) {
                return recent;
            }
        }
        throw new AssertionError("no conversation with " + account);
    }

    /** The chat as the message tab opens it (NimUIKit.startP2PSession). */
    private ActivityController<P2PMessageActivity> openChat(String peer) {
        NimUIKit.startP2PSession(app, peer);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void assertScene(MsgAttachment a, String cmd, String scene) {
        assertEquals(cmd, ((SceneMsg) a).cmd);
        assertEquals(scene, ((SceneMsg) a).scene);
    }

    private static void send(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
