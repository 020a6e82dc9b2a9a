package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.layout;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.dialog.GreetDialog;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.login.RedPacketDialog;
import cn.galnenix.ss.module.msg.MsgFragment;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.local.LocalServer;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nim.uikit.rabbit.common_words.AddFulLangugeActivity;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.BlogChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.net.ApiError;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderBlog;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderClubInvite;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderDice;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderGift;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderPic;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderRandomPrizeBox;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderRichText;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderTeamRedPacket;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderTipsText;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.modellib.biz.UserBiz;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import server.Store;

/**
 * The message jobs from the app's start: StartActivity with a stored login,
 * MainActivity's message tab, the screens its rows and buttons open. The other people are
 * accounts signed up on the server, their phones NIMClient.newClient clients. Phones 13111xxxxxx.
 * The IM stand-in keeps what earlier tests left under the same user ids (each test's server
 * numbers its accounts from the start), so each account starts with its conversations cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private final List<LocalClient> phones = new ArrayList<>();
    /** The chat chatFromTab opened. */
    private ActivityController<P2PMessageActivity> chatScreen;

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        for (LocalClient phone : phones) {
            phone.logout();
        }
        server.stop();
        TestAccounts.endProcess();
    }

    /** The message tab lists a peer's conversation, its last text and unread count, under the server's header rows. */
    @Test
    public void messageTabShowsConversationsAndTheServersHeader() {
        String peer = TestAccounts.signUp(server, "13111000002", "阿强", 1).realmGet$userid();
        TestAccounts.signUp(server, "13111000001", "小美", 2);
        MainActivity main = startAs("13111000001");
        LocalClient other = phone(peer);
        other.getService(MsgService.class).sendMessage(text(UserBiz.getUserInfo().realmGet$userid(), "在吗"), false);
        View tab = messageTab(main);

        until(() -> find(tab, TextView.class, "在吗") != null);
        View row = row(find(tab, TextView.class, "在吗"));
        assertNotNull(find(row, TextView.class, "阿强"));
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_number_tip)).getText().toString());
        // The header rows come with the server's answer, which may land after the message.
        until(() -> find(tab, TextView.class, "大厅聊天室：和大家一起聊") != null);
        assertNotNull(find(tab, TextView.class, "0人向你打招呼"));

        other.getService(MsgService.class).sendMessage(text(UserBiz.getUserInfo().realmGet$userid(), "今天有空吗"), false);
        until(() -> find(tab, TextView.class, "今天有空吗") != null);
        View updated = row(find(tab, TextView.class, "今天有空吗"));
        assertEquals("2", ((TextView) updated.findViewById(R.id.unread_number_tip)).getText().toString());
        tap(updated);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("account"));
    }

    /**
     * Two men greet a woman (their phones send say_hello); her message tab's banner counts
     * them and opens the greetings inbox, whose batch reply goes through the server to both.
     */
    @Test
    public void greetingsInboxRepliesToEveryGreeterThroughTheServer() {
        String m1 = TestAccounts.signUp(server, "13111000012", "大刘", 1).realmGet$userid();
        String m2 = TestAccounts.signUp(server, "13111000013", "小王", 1).realmGet$userid();
        TestAccounts.signUp(server, "13111000011", "晓晓", 2);
        MainActivity main = startAs("13111000011");
        String me = UserBiz.getUserInfo().realmGet$userid();
        List<IMMessage> replies = new ArrayList<>();
        for (String man : new String[]{m1, m2}) {
            LocalClient phone = phone(man);
            phone.getService(MsgServiceObserve.class).observeReceiveMessage(replies::addAll, true);
            phone.getService(MsgService.class).sendMessage(hello(me, "say_hello", "你好 " + man), false);
        }
        View tab = messageTab(main);
        until(() -> find(tab, TextView.class, "2人向你打招呼") != null);

        click(row(find(tab, TextView.class, "2人向你打招呼")));
        Intent inbox = shadowOf(app).getNextStartedActivity();
        assertEquals(GreetChatActivity.class.getName(), inbox.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(GreetChatActivity.class, inbox).setup().get();
        until(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        idle();
        // The reply texts come from the server; until then the button says they are loading.
        until(() -> {
            click(screen.findViewById(R.id.reply_btn));
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("共回复2位用户", ((TextView) popup.findViewById(R.id.reply_tv)).getText().toString());
        click(popup.findViewById(R.id.send_btn));

        until(() -> replies.size() == 2);
        for (IMMessage reply : replies) {
            assertEquals(me, reply.getFromAccount());
            assertEquals("reply_hello", ((CommonTextMsg<?>) reply.getAttachment()).text_ext);
        }
        String sent = ((CommonTextMsg<?>) replies.get(0).getAttachment()).msg;
        MsgService mine = NIMClient.getService(MsgService.class);
        until(() -> "reply_hello".equals(((CommonTextMsg<?>) mine.queryRecentContact(m1, SessionTypeEnum.P2P).getAttachment()).text_ext));
        assertEquals(sent, ((CommonTextMsg<?>) mine.queryRecentContact(m1, SessionTypeEnum.P2P).getAttachment()).msg);
        assertEquals(0, mine.queryRecentContact(m2, SessionTypeEnum.P2P).getUnreadCount());
    }



    /**
     * The greeting popup at the start offers the women not greeted yet; greeting them sends
     * the picked text through the server to their phones; closing it switches it off, and the
     * next start offers nobody.
     */
    @Test
    public void greetingPopupGreetsThroughTheServerAndCloseSwitchesItOff() {
        String w1 = TestAccounts.signUp(server, "13111000052", "小兰", 2).realmGet$userid();
        String w2 = TestAccounts.signUp(server, "13111000053", "小青", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000051", "阿杰", 1);
        List<IMMessage> got = new ArrayList<>();
        for (String woman : new String[]{w1, w2}) {
            phone(woman).getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        }
        MainActivity main = startAs("13111000051");
        String me = UserBiz.getUserInfo().realmGet$userid();
        until(() -> fragmentOrNull(main, GreetDialog.class) != null);
        GreetDialog popup = fragmentOrNull(main, GreetDialog.class);
        assertNotNull(find(popup.getView(), TextView.class, "小兰"));
        assertNotNull(find(popup.getView(), TextView.class, "小青"));
        assertEquals(null, find(popup.getView(), TextView.class, "在线客服"));
        click(popup.getView().findViewById(R.id.btn_greet));
        until(() -> got.size() == 2);
        for (IMMessage hello : got) {
            assertEquals(me, hello.getFromAccount());
            assertEquals("say_hello", ((CommonTextMsg<?>) hello.getAttachment()).text_ext);
            assertEquals("你好呀，很高兴认识你", ((CommonTextMsg<?>) hello.getAttachment()).msg);
        }
        until(() -> NIMClient.getService(MsgService.class).queryRecentContact(w1, SessionTypeEnum.P2P) != null);
        assertTrue(server.store().greeted(me, w2));

        TestAccounts.signUp(server, "13111000054", "小红", 2);
        MainActivity again = startAs("13111000051");
        until(() -> fragmentOrNull(again, GreetDialog.class) != null);
        GreetDialog second = fragmentOrNull(again, GreetDialog.class);
        assertNotNull(find(second.getView(), TextView.class, "小红"));
        assertEquals(null, find(second.getView(), TextView.class, "小兰"));
        // The popup drops a tap within 2 s of the last one (DoubleUtils); the user paused.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(second.getView().findViewById(R.id.btn_close));
        until(() -> second.getDialog() == null || !second.getDialog().isShowing());

        TestAccounts.signUp(server, "13111000055", "小紫", 2);
        MainActivity third = startAs("13111000051");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, fragmentOrNull(third, GreetDialog.class));
    }

    /**
     * The chat opened from the message tab sends a text through the server to the peer's
     * phone; each kind of message the peer sends is shown by its own view holder; a text to a
     * user one has blocked is refused with the server's message.
     */
    @Test
    public void chatSendsTextAndShowsEachKindOfMessageWithItsHolder() throws Exception {
        String peer = TestAccounts.signUp(server, "13111000022", "阿花", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000021", "阿明", 1);
        MainActivity main = startAs("13111000021");
        String me = UserBiz.getUserInfo().realmGet$userid();
        LocalClient other = phone(peer);
        List<IMMessage> got = new ArrayList<>();
        Activity chat = chatFromTab(main, other, got);

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("很高兴认识你");
        click(chat.findViewById(R.id.buttonSendMessage));
        until(() -> !got.isEmpty());
        assertEquals("很高兴认识你", got.get(0).getContent());
        List<String[]> chats = server.store().chats();
        assertEquals(Arrays.asList(me, peer, "很高兴认识你"), Arrays.asList(chats.get(chats.size() - 1)));

        // A photo picked through the photo action goes up to the server; both chats show the picture from its URL.
        click(((ViewGroup) chat.findViewById(R.id.actionsLayout)).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "picked.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> got.size() == 2);
        String url = ((PicChatMsg) got.get(1).getAttachment()).pic_url;
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), new URL(url).openStream().readAllBytes()));
        until(() -> holderOf(chat, got.get(1).getUuid()) instanceof MsgViewHolderPic);
        chats = server.store().chats();

        PicChatMsg pic = new PicChatMsg();
        pic.pic_url = "http://127.0.0.1/p.jpg";
        BlogChatMsg post = new BlogChatMsg();
        post.userid = peer;
        post.description = "周末去爬山";
        RichTextMsg rich = new RichTextMsg();
        rich.msg = "富文本消息";
        TipsTextMsg tip = new TipsTextMsg();
        tip.msg = "对方已通过视频认证";
        CommonTextMsg<ComMsgExtData> dice = new CommonTextMsg<>();
        dice.text_ext = "LIVE_DICE";
        dice.datas = new ComMsgExtData();
        dice.datas.realmSet$dicePoint(5);
        CommonTextMsg<RandomBoxData> box = new CommonTextMsg<>();
        box.text_ext = "random_box";
        box.datas = new RandomBoxData();
        box.datas.boxid = "b1";
        box.datas.type = "1";
        CommonTextMsg<ClubInviteData> invite = new CommonTextMsg<>();
        invite.text_ext = "invite_club";
        invite.datas = new ClubInviteData();
        invite.datas.title = "邀请你加入俱乐部";
        invite.datas.describe = "一起来玩";
        RedPacketMsg packet = new RedPacketMsg();
        packet.redpacketId = "rp1";
        packet.nickname = "阿花";
        packet.description = "恭喜发财";
        GiftChatMsg gift = new GiftChatMsg();
        gift.info = new GiftInfo();
        gift.info.number = 1;
        gift.info.gift = new GiftInMsg();
        gift.info.gift.name = "玫瑰";
        gift.info.msgUserInfo = new MsgUserInfo();
        gift.info.msgUserInfo.userid = peer;
        gift.info.msgUserInfo.nickname = "阿花";
        gift.info.toUserInfo = new MsgUserInfo();
        gift.info.toUserInfo.userid = me;
        gift.info.toUserInfo.nickname = "阿明";
        gift.info.to = Arrays.asList(me);
        Object[][] kinds = {{pic, MsgViewHolderPic.class}, {post, MsgViewHolderBlog.class},
                {rich, MsgViewHolderRichText.class}, {tip, MsgViewHolderTipsText.class}, {dice, MsgViewHolderDice.class},
                {box, MsgViewHolderRandomPrizeBox.class}, {invite, MsgViewHolderClubInvite.class},
                {packet, MsgViewHolderTeamRedPacket.class}, {gift, MsgViewHolderGift.class}};
        for (Object[] kind : kinds) {
            IMMessage message = MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, null, (MsgAttachment) kind[0]);
            other.getService(MsgService.class).sendMessage(message, false);
            idle();
            until(() -> holderOf(chat, message.getUuid()) != null);
            assertEquals(kind[1], holderOf(chat, message.getUuid()).getClass());
        }

        MainLooper.await(NearbyBiz.blocked(peer));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("还在吗");
        click(chat.findViewById(R.id.buttonSendMessage));
        until(() -> ShadowToast.showedCustomToast("你已将对方拉黑，无法发送消息", com.pingan.baselibs.R.id.toast_text));
        assertEquals(chats.size(), server.store().chats().size());
    }


    /**
     * The chat's phrases button opens the common phrases; a text phrase added there is kept
     * by the server, listed, and picked into the chat, where it goes to the peer.
     */
    @Test
    public void phraseAddedOnThePhrasesScreenIsSentIntoTheChat() {
        String peer = TestAccounts.signUp(server, "13111000032", "小雪", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000031", "大壮", 1);
        MainActivity main = startAs("13111000031");
        String me = UserBiz.getUserInfo().realmGet$userid();
        List<IMMessage> got = new ArrayList<>();
        Activity chat = chatFromTab(main, phone(peer), got);

        click(chat.findViewById(R.id.buttonWords));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(UsefulLanguageActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<UsefulLanguageActivity> phrases = Robolectric.buildActivity(UsefulLanguageActivity.class, pick.intent).setup();
        click(phrases.get().findViewById(R.id.word_add_ll));
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("sixin_text", add.getStringExtra("type"));
        Activity adding = Robolectric.buildActivity(AddFulLangugeActivity.class, add).setup().get();
        click(adding.findViewById(R.id.right_title_tv));
        assertTrue(ShadowToast.showedCustomToast("常用语不能为空", com.pingan.baselibs.R.id.toast_text));
        ((EditText) adding.findViewById(R.id.editText_description)).setText("晚上一起吃饭吗");
        click(adding.findViewById(R.id.right_title_tv));
        until(adding::isFinishing);
        assertEquals("晚上一起吃饭吗", server.store().phrases(me, "sixin_text").get(0).content);

        phrases.pause().resume();
        View list = phrases.get().findViewById(R.id.frame_fl);
        until(() -> find(list, TextView.class, "晚上一起吃饭吗") != null);
        click(row(find(list, TextView.class, "晚上一起吃饭吗")).findViewById(R.id.greet_ll));
        assertTrue(phrases.get().isFinishing());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(phrases.get()).getResultCode(), shadowOf(phrases.get()).getResultIntent());
        until(() -> got.size() == 1);
        assertEquals("sixin_text", ((CommonTextMsg<?>) got.get(0).getAttachment()).text_ext);
        assertEquals("晚上一起吃饭吗", ((CommonTextMsg<?>) got.get(0).getAttachment()).msg);
    }



    /** The chat's gift button opens the gift shop; a rose reaches the peer's phone and its coins move on the server. */
    @Test
    public void giftFromTheChatReachesThePeerAndMovesTheCoins() {
        String peer = TestAccounts.signUp(server, "13111000082", "阿秀", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000081", "阿强", 1);
        String me = server.store().accountByPhone("13111000081").userid;
        server.store().account(me).gold = 1000; // the coins the user has (as after a recharge)
        MainActivity main = startAs("13111000081");
        List<IMMessage> got = new ArrayList<>();
        FragmentActivity chat = (FragmentActivity) chatFromTab(main, phone(peer), got);

        click(chat.findViewById(R.id.buttonGift));
        until(() -> fragmentOrNull(chat, GiftShopDialog.class) != null && fragmentOrNull(chat, GiftShopDialog.class).getView() != null);
        View shop = fragmentOrNull(chat, GiftShopDialog.class).getView();
        until(() -> {
            layout(shop);
            return find(shop, TextView.class, "玫瑰") != null;
        });
        View rose = row(find(shop, TextView.class, "玫瑰"));
        if (rose.hasOnClickListeners()) {
            click(rose);
        } else {
            tap(rose);
        }
        click(shop.findViewById(R.id.btn_send));
        until(() -> got.size() == 1);
        assertEquals("玫瑰", ((GiftChatMsg) got.get(0).getAttachment()).info.gift.name);
        assertEquals(990, server.store().account(me).gold);
        assertEquals(1, server.store().giftsTo(peer).size());
    }

    /**
     * The message tab's hall row opens the hall chat; a text goes through the server to the
     * other member's phone; a red packet takes the coins on the server, reaches the hall, and
     * grabbing it from the chat moves a share back.
     */
    @Test
    public void hallChatFromTheHeaderSendsTextAndRedPacket() {
        String peer = TestAccounts.signUp(server, "13111000042", "老李", 1).realmGet$userid();
        TestAccounts.signUp(server, "13111000041", "小芳", 2);
        // The other member's app entered the hall (the server makes it a member of the hall's team).
        TestAccounts.logIn("13111000042");
        MainLooper.await(NearbyBiz.requestRoomInfo("hall1"));
        MainActivity main = startAs("13111000041");
        String me = UserBiz.getUserInfo().realmGet$userid();
        List<IMMessage> got = new ArrayList<>();
        phone(peer).getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        View tab = messageTab(main);
        until(() -> find(tab, TextView.class, "大厅聊天室：和大家一起聊") != null);
        click(row(find(tab, TextView.class, "大厅聊天室：和大家一起聊")));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TeamMessageActivity.class.getName(), open.getComponent().getClassName());
        Activity hall = Robolectric.buildActivity(TeamMessageActivity.class, open).setup().get();
        until(() -> LocalServer.get().teamMembers("hall1").contains(me));
        // The hall's answer has come and it joined once its loading dialog is gone; it sets itself up 50 ms later.
        Fragment chat = fragment((FragmentActivity) hall, com.netease.nim.uikit.business.session.fragment.NewTeamMessageFragment.class);
        until(() -> !((android.app.Dialog) ReflectionHelpers.getField(chat, "loadingDialog")).isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ((EditText) hall.findViewById(R.id.editTextMessage)).setText("大家好");
        click(hall.findViewById(R.id.buttonSendMessage));
        until(() -> got.size() == 1);
        assertEquals("大家好", got.get(0).getContent());
        List<String[]> said = server.store().teamChats();
        assertEquals(Arrays.asList("hall1", me, "0", "大家好"), Arrays.asList(said.get(said.size() - 1)));

        server.store().account(me).gold = 100; // the coins the user has (as after a recharge)
        click(hall.findViewById(R.id.buttonRedPackage));
        View form = fragment((FragmentActivity) hall, SendRedPacketDialog.class).getView();
        ((EditText) form.findViewById(R.id.et_gold)).setText("30");
        ((EditText) form.findViewById(R.id.et_num)).setText("3");
        click(form.findViewById(R.id.btn_send));
        until(() -> got.size() == 2);
        RedPacketMsg packet = (RedPacketMsg) got.get(1).getAttachment();
        assertEquals("30", packet.money);
        assertEquals(70, server.store().account(me).gold);

        View list = hall.findViewById(R.id.messageListView);
        until(() -> list.findViewById(R.id.rl_red_packet_up) != null);
        click(list.findViewById(R.id.rl_red_packet_up));
        until(() -> server.store().packet(packet.redpacketId).grabs.size() == 1);
        assertEquals(70 + server.store().packet(packet.redpacketId).grabs.get(0).coins, server.store().account(me).gold);
        // The app ends the job once her answer has come: it thanks in the hall and shows the result.
        until(() -> got.size() == 3 && fragmentOrNull((FragmentActivity) hall, RedPacketDialog.class) != null
                && fragmentOrNull((FragmentActivity) hall, RedPacketDialog.class).getDialog() != null);
        assertTrue(got.get(2).getContent().startsWith("抢到了"));

        // A tap on a member's avatar shows the member's card: report reports the member for the
        // picked reason, gift opens the gift shop aimed at the member.
        phone(peer).getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("hall1", SessionTypeEnum.Team, "欢迎"), false);
        until(() -> find(list, TextView.class, "欢迎") != null);
        memberCard((FragmentActivity) hall, row(find(list, TextView.class, "欢迎")), R.id.btn_report);
        MainLooper.lastDialog(android.app.AlertDialog.class).getListView().performItemClick(null, 1, 1);
        until(() -> server.store().reports().size() == 1);
        Store.Note report = server.store().reports().get(0);
        assertEquals(Arrays.asList(me, peer, 2), Arrays.asList(report.userid, report.about, report.type));
        memberCard((FragmentActivity) hall, row(find(list, TextView.class, "欢迎")), R.id.btn_gift);
        GiftShopDialog shop = fragment((FragmentActivity) hall, GiftShopDialog.class);
        assertEquals("老李", ((TextView) shop.getView().findViewById(R.id.tv_nick)).getText().toString());
    }

    /** The card of the member whose message is the row, from its avatar, and a tap on the card's button. */
    private static void memberCard(FragmentActivity hall, View row, int button) {
        click(row.findViewById(R.id.message_item_portrait_left));
        PersonalInfoDialog card = fragment(hall, PersonalInfoDialog.class);
        until(() -> ((TextView) card.getView().findViewById(R.id.tv_nickname)).length() > 0);
        click(card.getView().findViewById(button));
    }


    /** A video call the user placed (VideoBiz.join, as CallHelper starts one) is in the tab's call history of the day. */
    @Test
    public void callHistoryListsTheCallsOfTheDay() {
        TestAccounts.signUp(server, "13111000062", "阿兰", 2);
        TestAccounts.signUp(server, "13111000061", "阿飞", 1);
        MainActivity main = startAs("13111000061");
        server.store().accountByPhone("13111000061").gold = 500; // the coins the user has (as after a recharge)
        MainLooper.await(VideoBiz.join(server.store().accountByPhone("13111000062").userid));
        View tab = messageTab(main);
        click(tab.findViewById(R.id.tv_call_record));
        until(() -> find(tab, TextView.class, "阿兰") != null);
        View row = row(find(tab, TextView.class, "阿兰"));
        assertNotNull(find(row, TextView.class, "视频通话"));
        assertNotNull(find(row, TextView.class, "未接通"));
    }

    /** Someone who opened the user's profile (viewinfo) is listed on the tab's who-viewed-me page, with the visit's time. */
    @Test
    public void whoViewedMeListsTheProfileVisitors() {
        TestAccounts.signUp(server, "13111000071", "阿雅", 2);
        TestAccounts.signUp(server, "13111000072", "阿康", 1);
        String me = server.store().accountByPhone("13111000071").userid;
        // The visitor's app opens her profile.
        TestAccounts.logIn("13111000072");
        MainLooper.await(UserBiz.requestUserInfo(me));
        MainActivity main = startAs("13111000071");
        View tab = messageTab(main);
        click(tab.findViewById(R.id.tv_look_me));
        until(() -> find(tab, TextView.class, "阿康") != null);
        assertEquals(null, find(tab, TextView.class, "阿雅"));
        String visit = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(server.store().visitsTo(me).get(0)[2])));
        assertEquals(visit, ((TextView) row(find(tab, TextView.class, "阿康")).findViewById(R.id.time_tv)).getText().toString());
    }



    /** On the main screen a peer's text shows in the message float; touching it opens the chat with the peer. */
    @Test
    public void messageFloatShowsATextAndOpensTheChat() {
        String peer = TestAccounts.signUp(server, "13111000122", "阿蓉", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000121", "阿东", 1);
        startAs("13111000121");
        ShadowSettings.setCanDrawOverlays(true);
        phone(peer).getService(MsgService.class).sendMessage(text(UserBiz.getUserInfo().realmGet$userid(), "出来玩吗"), false);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View[] shown = new View[1];
        until(() -> {
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                if (find(view, TextView.class, "出来玩吗") != null) {
                    shown[0] = view;
                }
            }
            return shown[0] != null;
        });
        long now = SystemClock.uptimeMillis();
        shown[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shown[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("account"));
    }

    /**
     * A gift with an effect that the peer sends while the chat with the peer is not in
     * front is kept in the effect cache for that chat (GlobalCustomMsgObserver); one that comes
     * while the chat is in front is not.
     */
    @Test
    public void giftEffectIsCachedWhileTheChatIsNotInFront() {
        String peer = TestAccounts.signUp(server, "13111000092", "阿珍", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000091", "阿伟", 1);
        MainActivity main = startAs("13111000091");
        String me = UserBiz.getUserInfo().realmGet$userid();
        LocalClient other = phone(peer);
        Activity chat = chatFromTab(main, other, new ArrayList<>());
        other.getService(MsgService.class).sendMessage(effectGift(me, peer, "心动"), false);
        idle();
        assertTrue(cachedEffects(peer).isEmpty());

        chatScreen.pause();
        other.getService(MsgService.class).sendMessage(effectGift(me, peer, "城堡"), false);
        // Reading the cache hands its effects over (and empties it).
        List<List<String>> seen = new ArrayList<>();
        until(() -> seen.add(cachedEffects(peer)) && !seen.get(seen.size() - 1).isEmpty());
        assertTrue(seen.get(seen.size() - 1).contains("城堡"));
        assertTrue(!seen.get(seen.size() - 1).contains("心动"));
    }

    // ---- the rules the jobs rest on ----

    /**
     * Phrases: text of at most 50 characters, voice only from an upload; a voice phrase turns
     * played once; only one's own phrase can be deleted.
     */
    @Test
    public void phraseRulesOnTheServer() throws Exception {
        TestAccounts.signUp(server, "13111000101", "阿文", 1);
        TestAccounts.signUp(server, "13111000102", "阿武", 1);
        TestAccounts.logIn("13111000102");
        String others = MainLooper.await(UserBiz.addfulllanguge("别人的常用语", "sixin_text", null, 0)).get("id");
        TestAccounts.logIn("13111000101");
        assertEquals("常用语不能超过50个字", refusal(UserBiz.addfulllanguge(new String(new char[51]).replace('\0', '字'), "sixin_text", null, 0)));
        assertEquals("请先上传文件", refusal(UserBiz.addfulllanguge("3000", "sixin_audio", "http://127.0.0.1/none.aac", 1)));
        File clip = File.createTempFile("clip", ".aac");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        String url = MainLooper.await(UserBiz.upAudioFile(clip)).get("url");
        String id = MainLooper.await(UserBiz.addfulllanguge("3000", "sixin_audio", url, clip.length())).get("id");
        FullLanguge voice = MainLooper.await(UserBiz.fulllanguge("sixin_audio")).get(0);
        assertEquals(url, voice.url);
        assertEquals("1", voice.status);
        MainLooper.await(UserBiz.readAudioWord(id));
        assertEquals("2", MainLooper.await(UserBiz.fulllanguge("sixin_audio")).get(0).status);
        assertEquals("常用语不存在", refusal(UserBiz.delfulllanguge(others)));
        MainLooper.await(UserBiz.delfulllanguge(id));
        assertTrue(MainLooper.await(UserBiz.fulllanguge("sixin_audio")).isEmpty());
    }

    /**
     * Greetings and the hall: one greeting per person from a card; a batch with nobody is
     * refused; only members talk in the hall; a red packet needs the coins and no more shares
     * than coins; a packet is grabbed once per person.
     */
    @Test
    public void greetingAndHallRulesOnTheServer() {
        String her = TestAccounts.signUp(server, "13111000112", "阿美", 2).realmGet$userid();
        TestAccounts.signUp(server, "13111000111", "阿亮", 1);
        TestAccounts.logIn("13111000111");
        String me = server.store().accountByPhone("13111000111").userid;
        MainLooper.await(NearbyBiz.sendHomeHello(her, String.valueOf(System.currentTimeMillis() / 1000)));
        assertTrue(server.store().greeted(me, her));
        assertEquals("你已经和TA打过招呼了", refusal(NearbyBiz.sendHomeHello(her, String.valueOf(System.currentTimeMillis() / 1000))));
        assertEquals("请选择要打招呼的人", refusal(NearbyBiz.sendReplyMsg("[]", "你好", String.valueOf(System.currentTimeMillis() / 1000), "2")));

        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        assertEquals("你不在该房间中，不能发言", refusal(NearbyBiz.sendTeamMsg("hall1", 0, null, "大家好", ts)));
        MainLooper.await(NearbyBiz.requestRoomInfo("hall1"));
        MainLooper.await(NearbyBiz.sendTeamMsg("hall1", 0, null, "大家好", ts));
        assertEquals("红包个数不能超过金币总数", refusal(UserBiz.sendTeamRedPacket("hall1", "2", "3", "")));
        assertEquals("金币不足，请先充值", refusal(UserBiz.sendTeamRedPacket("hall1", "10", "2", "")));
        server.store().account(me).gold = 10; // the coins the user has (as after a recharge)
        String packet = MainLooper.await(UserBiz.sendTeamRedPacket("hall1", "10", "2", "")).redpacket.redpacketId;
        assertEquals(0, server.store().account(me).gold);
        assertTrue(!MainLooper.await(UserBiz.getTeamRedPacket(packet, "team")).money.isEmpty());
        RedpacketMoney again = MainLooper.await(UserBiz.getTeamRedPacket(packet, "team"));
        assertEquals("", again.money);
        assertEquals("你已经领过这个红包了", again.content);
    }

    // ---- helpers ----

    /** The message of the server's refusal of the request. */
    private static String refusal(Single<?> request) {
        TestObserver<?> observer = MainLooper.run(request);
        observer.assertError(ApiError.class);
        return ((ApiError) observer.errors().get(0)).getMsg();
    }

    /** The names of the gift effects kept for the chat with the account (the cache hands them over). */
    private static List<String> cachedEffects(String account) {
        List<String> names = new ArrayList<>();
        List<GiftModel> cached = SVGAMsgCacheHelper.getInstance().getSVGAMsgCache(account);
        for (int i = 0; cached != null && i < cached.size(); i++) {
            names.add(cached.get(i).name);
        }
        return names;
    }

    /** A gift with an effect animation (special_zip_md5), as GiftShopDialog builds it. */
    private static IMMessage effectGift(String to, String from, String name) {
        GiftChatMsg gift = new GiftChatMsg();
        gift.info = new GiftInfo();
        gift.info.number = 1;
        gift.info.from = from;
        gift.info.gift = new GiftInMsg();
        gift.info.gift.name = name;
        gift.info.gift.special_zip_md5 = "md5-" + name;
        gift.info.msgUserInfo = new MsgUserInfo();
        gift.info.msgUserInfo.userid = from;
        gift.info.toUserInfo = new MsgUserInfo();
        gift.info.toUserInfo.userid = to;
        gift.info.to = Arrays.asList(to);
        return MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, null, gift);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        F found = fragmentOrNull(activity, type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <F extends Fragment> F fragmentOrNull(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The peer says hello; the app's user opens the chat from the message tab's row. The peer's phone collects what it gets. */
    private Activity chatFromTab(MainActivity main, LocalClient other, List<IMMessage> got) {
        other.getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        other.getService(MsgService.class).sendMessage(text(UserBiz.getUserInfo().realmGet$userid(), "你好"), false);
        View tab = messageTab(main);
        until(() -> find(tab, TextView.class, "你好") != null);
        tap(row(find(tab, TextView.class, "你好")));
        chatScreen = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        return chatScreen.get();
    }

    /** The view holder the chat's message list made for the message, or null. */
    private static Object holderOf(Activity chat, String uuid) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        Map<Integer, Map<String, Object>> holders = ReflectionHelpers.getField(list.getAdapter(), "multiTypeViewHolders");
        for (Map<String, Object> byKey : holders.values()) {
            if (byKey.containsKey(uuid)) {
                return byKey.get(uuid);
            }
        }
        return null;
    }

    /** Logs the account in (as the login screens do) and launches the app: StartActivity, then MainActivity. */
    private MainActivity startAs(String phone) {
        MainLooper.await(UserBiz.getMyUserInfo(TestAccounts.logIn(phone).realmGet$userid()));
        forget(NIMClient.getService(MsgService.class));
        NimHelloRecentCache.clearContracts();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps the bottom bar's message tab; its content. */
    private static View messageTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(MainActivity.TAB_MSG));
        idle();
        return fragment(main, MsgFragment.class).getView();
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger's tap on a list row, as the lists' touch listeners (SimpleClickListener) read it. */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The other person's phone, logged in to the IM with its conversations cleared. */
    private LocalClient phone(String userid) {
        LocalClient client = NIMClient.newClient(userid);
        phones.add(client);
        forget(client.getService(MsgService.class));
        return client;
    }

    private static void forget(MsgService service) {
        // What came for the account while it was away is delivered at login first.
        idle();
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                for (RecentContact recent : recents) {
                    service.deleteRecentContact(recent);
                    service.clearChattingHistory(recent.getContactId(), recent.getSessionType());
                }
            }
        });
        idle();
    }

    private static IMMessage text(String to, String text) {
        return MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
    }

    private static IMMessage hello(String to, String textExt, String text) {
        CommonTextMsg<Object> hello = new CommonTextMsg<>();
        hello.text_ext = textExt;
        hello.msg = text;
        return MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, text, hello);
    }

    /**
     * Two phrases swiped away one after the other, before the first delete's answer has come:
     * both go from the list, and the third stays.
     */
    @Test
    public void twoPhrasesDeletedBeforeTheFirstAnswerBothGo() {
        TestAccounts.signUp(server, "13111000131", "阿兰", 1);
        startAs("13111000131");
        for (String text : new String[]{"早上好", "中午好", "晚上好"}) {
            MainLooper.await(UserBiz.addfulllanguge(text, "sixin_text", null, 0));
        }
        View list = Robolectric.buildActivity(UsefulLanguageActivity.class).setup().get().findViewById(R.id.frame_fl);
        until(() -> find(list, TextView.class, "晚上好") != null);
        // The server's answers wait until both rows are swiped, then come in the order asked.
        java.util.concurrent.ExecutorService network = java.util.concurrent.Executors.newSingleThreadExecutor();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        network.execute(() -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(network));
        try {
            swipe(row(find(list, TextView.class, "早上好")));
            swipe(row(find(list, TextView.class, "中午好")));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
            answer.countDown();
        }
        RecyclerView phrases = MainLooper.findView(list, RecyclerView.class);
        until(() -> phrases.getAdapter().getItemCount() == 1);
        assertEquals("晚上好", ((com.netease.nim.uikit.business.session.adapter.FullLangugeAdapter) phrases.getAdapter()).getData().get(0).content);
        network.shutdown();
    }

    /** A finger's swipe of a list row to the start, past half the list's width, then the row's slide out. */
    private static void swipe(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = list.getWidth() - 10f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 180, MotionEvent.ACTION_UP, x - list.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
