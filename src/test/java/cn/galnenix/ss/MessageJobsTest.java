package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.modellib.biz.UserBiz;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The message jobs (issue 11, I1-I16) from the app's start: StartActivity with a stored login,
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
    }

    // ---- I1 ----

    /** I1: the message tab lists a peer's conversation, its last text and unread count, under the server's header rows. */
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
        assertNotNull(find(tab, TextView.class, "大厅聊天室：和大家一起聊"));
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

    // ---- I2 ----

    /**
     * I2: two men greet a woman (their phones send say_hello); her message tab's banner counts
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
            phone.getService(MsgServiceObserve.class).observeReceiveMessage((Observer<List<IMMessage>>) replies::addAll, true);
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
        click(screen.findViewById(R.id.reply_btn));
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

    // ---- helpers ----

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
        return main.findViewById(R.id.fl_main_content);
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
}
