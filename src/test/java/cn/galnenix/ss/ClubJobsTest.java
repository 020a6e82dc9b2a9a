package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.DoubleUtils3;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.club.ClubInvitationDialog;
import cn.galnenix.ss.module.club.activity.ClubAvPublicActivity;
import cn.galnenix.ss.module.club.activity.ClubMemberActivity;
import cn.galnenix.ss.module.club.activity.ClubAvActivity;
import cn.galnenix.ss.module.club.activity.ClubCreateActivity;
import cn.galnenix.ss.module.club.activity.ClubListActivity;
import cn.galnenix.ss.tag.TagNavigator;
import server.ApiServer;
import server.Store;

/**
 * The club jobs (K1-K15) and the room parts they hold (V1-V8), from the app's screens as a user
 * reaches them, against the server stand-in; other people are accounts made through the server's
 * sign-up and, for their phones, second IM clients. Phones 13115xxxxxx.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

    private static int nextPhone = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        // The rooms' timers stop with them.
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        UserBiz.logout();
        server.stop();
    }

    // ---- K1, K2 ----

    @Test
    public void clubListOpensFromItsTagAndACreatedClubIsInIt() {
        String me = logIn("阿青").realmGet$userid();
        ClubListActivity list = open(ClubListActivity.class, () ->
                TagNavigator.openTarget(Robolectric.buildActivity(MainActivity.class).setup().get(), "ss://clublist"));
        // Only the server's public room is listed.
        until(() -> rows(list) == 1);

        tap(find(list.getWindow().getDecorView(), TextView.class, "创建俱乐部"));
        ClubCreateActivity create = open(ClubCreateActivity.class, null);
        ((EditText) create.findViewById(R.id.et_name)).setText("周末羽毛球");
        tap(create.findViewById(R.id.btn_create));
        ClubAvActivity room = open(ClubAvActivity.class, null);
        assertTrue(create.isFinishing());
        Store.Club club = clubNamed("周末羽毛球");
        assertEquals(me, club.ownerid);
        assertEquals(club.roomid, room.getRoomId());

        ReflectionHelpers.callInstanceMethod(list, "onResume");
        until(() -> rows(list) == 2);
        assertNotNull(find(list.findViewById(R.id.rv_club_list), TextView.class, "周末羽毛球"));
    }


    // ---- K3, K4 ----

    @Test
    public void anInvitationInTheChatOpensItsDialogAndAcceptingEntersTheRoom() {
        LoginInfo owner = other("老周");
        String me = logIn("小林").realmGet$userid();
        String roomid = post(owner, "nearby/createClub", "title", "夜跑团").get("roomid").getAsString();
        post(owner, "nearby/clubInvite", "userid", me, "roomid", roomid);

        P2PMessageActivity chat = open(P2PMessageActivity.class, () -> NimUIKit.startP2PSession(app, owner.realmGet$userid()));
        until(() -> find(chat.getWindow().getDecorView(), TextView.class, "老周邀请你加入俱乐部") != null);
        View card = find(chat.getWindow().getDecorView(), TextView.class, "老周邀请你加入俱乐部");
        while (card.getId() != R.id.rl_body) {
            card = (View) card.getParent();
        }
        tap(card);
        until(() -> fragment(chat, ClubInvitationDialog.class) != null);
        ClubInvitationDialog dialog = fragment(chat, ClubInvitationDialog.class);
        assertNotNull(find(dialog.getView(), TextView.class, "夜跑团"));
        ClubAvActivity room = open(ClubAvActivity.class, () -> tap(find(dialog.getView(), TextView.class, "接受邀请")));
        assertEquals(roomid, room.getRoomId());
        assertEquals(Arrays.asList(owner.realmGet$userid(), me), server.store().club(roomid).members);
        assertEquals(2, LocalServer.get().teamMembers(roomid).size());

        // K4: club_type tells the rooms apart; the public room (type 1) takes whoever enters.
        ClubListActivity list = open(ClubListActivity.class, () -> TagNavigator.openTarget(room, "ss://clublist"));
        until(() -> rows(list) == 2);
        ClubAvPublicActivity party = open(ClubAvPublicActivity.class, () ->
                tap(row(find(list.getWindow().getDecorView(), TextView.class, "欢乐轰趴馆"))));
        assertTrue(clubNamed("欢乐轰趴馆").members.contains(me));
        assertEquals(clubNamed("欢乐轰趴馆").roomid, party.getRoomId());
    }

    // ---- K5 ----

    @Test
    public void textBarrageDiceAndMentionReachAnotherMembersPhone() {
        LoginInfo friend = other("老周");
        LoginInfo login = logIn("小林");
        String me = login.realmGet$userid();
        String roomid = post(friend, "nearby/createClub", "title", "读书会").get("roomid").getAsString();
        post(friend, "nearby/clubInvite", "userid", me, "roomid", roomid);
        post(login, "nearby/clubInviteOption", "inviteid", server.store().clubInvites().get(0).id, "status", "1");
        LocalClient phone = NIMClient.newClient(friend.realmGet$userid());
        List<IMMessage> got = new ArrayList<>();
        List<BaseCustomMsg> pushed = new ArrayList<>();
        phone.getService(MsgServiceObserve.class).observeReceiveMessage((Observer<List<IMMessage>>) got::addAll, true);
        phone.getService(MsgServiceObserve.class).observeCustomNotification(
                (Observer<CustomNotification>) n -> pushed.add(CustomMsgParser.parseMsg(n.getContent())), true);
        ClubAvActivity room = enter("读书会");
        EditText input = room.findViewById(R.id.et_message);

        input.setText("大家好");
        tap(room.findViewById(R.id.btn_send));
        until(() -> got.size() == 1);
        assertEquals("大家好", ((CommonTextMsg<?>) got.get(0).getAttachment()).msg);
        assertEquals(me, got.get(0).getFromAccount());

        // The barrage costs its price in coins: none left, the server refuses it.
        setGold(me, 3);
        tap(room.findViewById(R.id.iv_barrage_switch));
        input.setText("弹幕来了");
        tap(room.findViewById(R.id.btn_send));
        until(() -> got.size() == 2 && !pushed.isEmpty());
        assertEquals("弹幕来了", ((CommonTextMsg<?>) got.get(1).getAttachment()).msg);
        assertEquals("弹幕来了", ((BarrageMsg) pushed.get(0)).barrage.subtitle);
        assertEquals(1, server.store().account(me).gold);
        input.setText("再来一条");
        tap(room.findViewById(R.id.btn_send));
        until(() -> toasted("金币不足，请先充值"));
        assertEquals(2, got.size());
        tap(room.findViewById(R.id.iv_barrage_switch));

        tap(room.findViewById(R.id.iv_dice));
        until(() -> got.size() == 3);
        CommonTextMsg<?> dice = (CommonTextMsg<?>) got.get(2).getAttachment();
        assertEquals("LIVE_DICE", dice.text_ext);
        int point = ((ComMsgExtData) dice.datas).dicePoint;
        assertTrue(point >= 1 && point <= 6);

        // @: the member picker lists the club's members; the one picked is named in the text.
        input.setText("@");
        ClubMemberActivity picker = open(ClubMemberActivity.class, null);
        until(() -> find(picker.getWindow().getDecorView(), TextView.class, "老周") != null);
        tap(row(find(picker.getWindow().getDecorView(), TextView.class, "老周")));
        shadowOf(room).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        input.append("一起读书");
        tap(room.findViewById(R.id.btn_send));
        until(() -> got.size() == 4);
        assertEquals("@老周 一起读书", ((CommonTextMsg<?>) got.get(3).getAttachment()).msg);
        phone.logout();
    }

    // ---- helpers ----

    /** Another person: an account signed up through the server (the app stays logged out of it). */
    private LoginInfo other(String nickname) {
        String phone = String.format("13115%06d", nextPhone++);
        return TestAccounts.signUp(server, phone, nickname, 2);
    }

    /** A request of another person's phone to the server, as the app sends it; the answer's data. */
    private JsonObject post(LoginInfo as, String method, String... fields) {
        JsonObject answer = request(as, method, fields);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    private JsonObject request(LoginInfo as, String method, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL("http://" + server.address() + ApiServer.API_PATH + method).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.setRequestProperty("UID", as.realmGet$userid());
            http.setRequestProperty("TOKEN", as.realmGet$token());
            http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (java.io.Reader in = new java.io.InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A club the logged-in user makes from the club list's create screen; its room, as the app opens it. */
    private ClubAvActivity createClub(String name) {
        ClubCreateActivity create = open(ClubCreateActivity.class, () -> Navigator.startCreateClub(app));
        ((EditText) create.findViewById(R.id.et_name)).setText(name);
        return open(ClubAvActivity.class, () -> tap(create.findViewById(R.id.btn_create)));
    }

    /** The club's room, entered from the club list as the user taps its row. */
    private ClubAvActivity enter(String name) {
        ClubListActivity list = open(ClubListActivity.class, () -> Navigator.openClubList(app));
        until(() -> find(list.getWindow().getDecorView(), TextView.class, name) != null);
        return open(ClubAvActivity.class, () -> tap(row(find(list.getWindow().getDecorView(), TextView.class, name))));
    }

    private void setGold(String userid, long gold) {
        synchronized (server.store()) {
            server.store().account(userid).gold = gold;
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A new account that the app (and its IM) is logged in as. */
    private LoginInfo logIn(String nickname) {
        String phone = String.format("13115%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, 1);
        LoginInfo login = TestAccounts.logIn(phone);
        MainLooper.await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        return login;
    }

    /** Runs the action (if any), then starts the activity the app asked for, which must be of the type. */
    private <A extends Activity> A open(Class<A> type, Runnable action) {
        if (action != null) {
            action.run();
        }
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, next).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** A tap after the user's pause: the app's fast-tap guards let it through. */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(DoubleUtils3.class, "LAST_CLICK_TIMES").clear();
        MainLooper.click(view);
    }

    private static boolean toasted(String text) {
        idle();
        return ShadowToast.showedCustomToast(text, com.pingan.baselibs.R.id.toast_text);
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int rows(Activity activity) {
        idle();
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Store.Club clubNamed(String name) {
        synchronized (server.store()) {
            for (Store.Club club : server.store().clubs()) {
                if (!club.dissolved && name.equals(club.name)) {
                    return club;
                }
            }
        }
        throw new AssertionError("no club " + name);
    }
}
