package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.findView;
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.util.CommonUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Friend;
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
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.module.club.ClubAddNoticeDialog;
import cn.galnenix.ss.module.club.ClubInputPanel;
import cn.galnenix.ss.module.live.dialog.LiveRankDialog;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import cn.galnenix.ss.module.club.ClubInvitationDialog;
import cn.galnenix.ss.module.club.ClubNoticeDialog;
import cn.galnenix.ss.module.club.activity.ClubApplyListActivity;
import cn.galnenix.ss.module.club.activity.ClubInfoActivity;
import cn.galnenix.ss.module.club.activity.ClubInviteActivity;
import cn.galnenix.ss.module.club.activity.ClubMemberRemoveActivity;
import cn.galnenix.ss.module.club.activity.ClubTextEditActivity;
import cn.galnenix.ss.module.club.activity.ClubAvPublicActivity;
import cn.galnenix.ss.module.club.activity.ClubMemberActivity;
import cn.galnenix.ss.module.club.activity.ClubAvActivity;
import cn.galnenix.ss.module.club.activity.ClubCreateActivity;
import cn.galnenix.ss.module.club.activity.ClubListActivity;
import cn.galnenix.ss.tag.TagNavigator;
import server.ApiServer;
import server.Store;

/**
 * The club jobs and the room parts they hold, from the app's screens as a user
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
        TestAccounts.endProcess();
    }

    @Test
    public void clubListOpensFromTheMineMenuAndACreatedClubIsInIt() {
        String me = logIn("阿青").realmGet$userid();
        // From the start: the mine tab's "我的俱乐部" cell (the server's menu) opens the list.
        MainActivity main = launch();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(MainActivity.TAB_MINE).select();
        until(() -> find(main.findViewById(R.id.function_rv), TextView.class, "我的俱乐部") != null);
        ClubListActivity list = open(ClubListActivity.class, () ->
                tap(row(find(main.findViewById(R.id.function_rv), TextView.class, "我的俱乐部"))));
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


    @Test
    public void anInvitationInTheChatOpensItsDialogAndAcceptingEntersTheRoom() {
        LoginInfo owner = other("老周");
        String me = logIn("小林").realmGet$userid();
        String roomid = post(owner, "nearby/createClub", "title", "夜跑团").get("roomid").getAsString();
        // The invitation comes while the app is not running; the app started again reads it.
        TestAccounts.endProcess();
        post(owner, "nearby/clubInvite", "userid", me, "roomid", roomid);
        MainActivity main = launch();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(MainActivity.TAB_MSG).select();
        until(() -> find(main.getWindow().getDecorView(), TextView.class, "[俱乐部邀请]") != null);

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

        // club_type tells the rooms apart; the public room (type 1) takes whoever enters.
        ClubListActivity list = open(ClubListActivity.class, () -> TagNavigator.openTarget(room, "ss://clublist"));
        until(() -> rows(list) == 2);
        ClubAvPublicActivity party = open(ClubAvPublicActivity.class, () ->
                tap(row(find(list.getWindow().getDecorView(), TextView.class, "欢乐轰趴馆"))));
        assertTrue(clubNamed("欢乐轰趴馆").members.contains(me));
        assertEquals(clubNamed("欢乐轰趴馆").roomid, party.getRoomId());
        // Leaving the public room takes the user out of it.
        opened.get(opened.size() - 1).pause().stop().destroy();
        until(() -> !clubNamed("欢乐轰趴馆").members.contains(me));
    }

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
        phone.getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        phone.getService(MsgServiceObserve.class).observeCustomNotification(
                n -> pushed.add(CustomMsgParser.parseMsg(n.getContent())), true);
        ClubAvActivity room = enter(ClubAvActivity.class, "读书会");
        EditText input = room.findViewById(R.id.et_message);
        // The keyboard comes up (as KeyboardUtils reports it) and lifts the input row above it.
        ClubInputPanel panel = openInput(room);
        panel.keyBoardShow(700);
        assertEquals(700, ((ViewGroup.MarginLayoutParams) room.findViewById(R.id.ll_input).getLayoutParams()).bottomMargin);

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
        // The friend's barrage reaches the user's room list.
        setGold(friend.realmGet$userid(), 2);
        String time = String.valueOf(System.currentTimeMillis());
        String content = CommonUtils.encryptReqParam("老周的弹幕");
        post(friend, "nearby/sendClubMsg", "roomid", roomid, "content", content, "timestamp", time, "type", "1",
                "sign", CommonUtils.genReqParamSign("roomid", roomid, "timestamp", time, "content", content));
        RecyclerView messages = room.findViewById(R.id.messageListView);
        until(() -> {
            messages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            messages.layout(0, 0, 480, 4000);
            return find(messages, TextView.class, "老周的弹幕") != null;
        });

        // The keyboard goes down: the option row is back.
        panel.keyBoardHide(700);
        tap(room.findViewById(R.id.iv_dice));
        until(() -> got.size() == 3);
        CommonTextMsg<?> dice = (CommonTextMsg<?>) got.get(2).getAttachment();
        assertEquals("LIVE_DICE", dice.text_ext);
        int point = ((ComMsgExtData) dice.datas).dicePoint;
        assertTrue(point >= 1 && point <= 6);

        // @: the member picker lists the club's members; the one picked is named in the text.
        openInput(room);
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

        // The club list shows the member count and the room's last message.
        ClubListActivity list = open(ClubListActivity.class, () -> Navigator.openClubList(app));
        until(() -> {
            View row = find(list.getWindow().getDecorView(), TextView.class, "读书会");
            return row != null && ((TextView) row(row).findViewById(R.id.tv_desc)).getText().toString().startsWith("2人  ");
        });
    }


    @Test
    public void theOwnerPostsTheRoomNoticeAndMembersSeeIt() {
        LoginInfo guest = other("小雨");
        String me = logIn("阿梅").realmGet$userid();
        post(guest, "nearby/getClubList");
        Store.Club hall = clubNamed("欢乐轰趴馆");
        // The public room is the server's; its operator made this user its owner.
        synchronized (server.store()) {
            hall.ownerid = me;
        }
        enterAs(guest, hall.roomid);
        List<BaseCustomMsg> pushed = new ArrayList<>();
        LocalClient phone = phoneOf(guest, new ArrayList<>(), pushed);
        assertEquals("暂无公告", request(guest, "nearby/clubNotice", "roomid", hall.roomid).get("msg").getAsString());

        ClubAvPublicActivity room = enter(ClubAvPublicActivity.class, "欢乐轰趴馆");
        until(() -> room.findViewById(R.id.tv_add_notice).getVisibility() == View.VISIBLE);
        tap(room.findViewById(R.id.tv_add_notice));
        ClubAddNoticeDialog add = fragment(room, ClubAddNoticeDialog.class);
        ((EditText) add.getView().findViewById(R.id.et_title)).setText("周五聚会");
        ((EditText) add.getView().findViewById(R.id.et_desc)).setText("晚八点不见不散");
        tap(add.getView().findViewById(R.id.btn_save));
        until(() -> toasted("保存成功"));
        assertEquals("晚八点不见不散", hall.noticeDesc);
        until(() -> !pushed.isEmpty());
        assertEquals("周五聚会", ((ClubNoticeMsg) pushed.get(0)).noticeInfo.title);

        tap(room.findViewById(R.id.tv_notice));
        until(() -> fragment(room, ClubNoticeDialog.class) != null);
        assertNotNull(find(fragment(room, ClubNoticeDialog.class).getView(), TextView.class, "周五聚会"));
        // Only the owner posts.
        assertEquals("只有群主可以操作", request(guest, "nearby/updateClubInfo", "roomid", hall.roomid, "title", "x").get("msg").getAsString());
        phone.logout();
    }

    @Test
    public void theOwnerManagesNameNoticeAvatarMuteAndHistory() throws Exception {
        logIn("大刘");
        ClubAvActivity room = createClub("摄影社");
        Store.Club club = clubNamed("摄影社");
        ClubInfoActivity info = open(ClubInfoActivity.class, () -> tap(room.findViewById(R.id.tv_host)));
        until(() -> "摄影社".contentEquals(((TextView) info.findViewById(R.id.tv_club_name)).getText()));

        ClubTextEditActivity name = open(ClubTextEditActivity.class, () -> tap(info.findViewById(R.id.rl_club_name)));
        ((EditText) name.findViewById(R.id.et_content)).setText("");
        tap(find(name.getWindow().getDecorView(), TextView.class, "保存"));
        assertTrue(toasted("昵称不能为空"));
        ((EditText) name.findViewById(R.id.et_content)).setText("光影社");
        tap(find(name.getWindow().getDecorView(), TextView.class, "保存"));
        until(() -> "光影社".equals(club.name));
        ClubTextEditActivity notice = open(ClubTextEditActivity.class, () -> tap(info.findViewById(R.id.tv_desc)));
        ((EditText) notice.findViewById(R.id.et_content)).setText("每周六外拍");
        tap(find(notice.getWindow().getDecorView(), TextView.class, "保存"));
        until(() -> "每周六外拍".equals(club.intro));

        // The picker hands back a picture; the server keeps it and serves it at the club's image.
        java.io.File picture = java.io.File.createTempFile("club", ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        info.onImageSelected(picture.getPath());
        until(() -> club.image.startsWith("http://" + server.address() + "/files/"));
        assertEquals(3, server.store().file(club.image).bytes.length);

        // The room muted the team's notifications when it opened; the switch turns them on again.
        tap(info.findViewById(R.id.iv_notify));
        until(() -> teamNotify(club.roomid) == TeamMessageNotifyTypeEnum.All);

        tap(info.findViewById(R.id.rl_clear_cache));
        confirm();
        assertTrue(toasted("清除成功"));
    }

    @Test
    public void theOwnerRemovesAMemberAMemberQuitsAndTheOwnerDissolves() {
        LoginInfo kicked = other("阿强");
        LoginInfo member = other("阿美");
        LoginInfo login = logIn("老板");
        ClubAvActivity room = createClub("棋社");
        String roomid = room.getRoomId();
        for (LoginInfo person : new LoginInfo[]{kicked, member}) {
            post(login, "nearby/clubInvite", "userid", person.realmGet$userid(), "roomid", roomid);
            post(person, "nearby/clubInviteOption", "inviteid", server.store().clubInvites().get(0).id, "status", "1");
        }
        List<BaseCustomMsg> pushed = new ArrayList<>();
        LocalClient phone = phoneOf(kicked, new ArrayList<>(), pushed);
        ClubInfoActivity info = open(ClubInfoActivity.class, () -> tap(room.findViewById(R.id.tv_host)));
        ClubMemberRemoveActivity remove = open(ClubMemberRemoveActivity.class,
                () -> tapItem(info.findViewById(R.id.rv_member), item -> ((ClubMemberInfo) item).showType == 2));
        tapChild(remove.findViewById(R.id.rv_list), item -> "阿强".equals(((ClubMemberInfo) item).nickname), R.id.iv_check);
        tap(remove.findViewById(R.id.tv_send));
        confirm();
        until(() -> toasted("移除所选成员成功"));
        assertEquals(Arrays.asList(login.realmGet$userid(), member.realmGet$userid()), server.store().club(roomid).members);
        until(() -> !pushed.isEmpty());
        assertTrue(((TeamKickOutMsg) pushed.get(0)).userids.contains(kicked.realmGet$userid()));
        phone.logout();

        // The owner can't quit, a member can; dissolving closes the room and empties the list.
        assertEquals("群主不能退出俱乐部，请解散俱乐部", request(login, "nearby/quitClub", "roomid", roomid).get("msg").getAsString());
        post(member, "nearby/quitClub", "roomid", roomid);
        assertEquals(Arrays.asList(login.realmGet$userid()), server.store().club(roomid).members);
        tap(info.findViewById(R.id.btn_dissolve));
        confirm();
        until(() -> info.isFinishing() && room.isFinishing());
        assertEquals(null, server.store().club(roomid));
        assertTrue(LocalServer.get().teamMembers(roomid).isEmpty());
        ClubListActivity list = open(ClubListActivity.class, () -> Navigator.openClubList(app));
        until(() -> rows(list) == 1);
    }

    @Test
    public void theOwnerAcceptsAnApplicationAndTheMemberListFollows() {
        LoginInfo stranger = other("路人甲");
        LoginInfo refused = other("路人乙");
        LoginInfo owner = logIn("社长");
        ClubAvActivity room = createClub("茶话会");
        String roomid = room.getRoomId();
        // Entering a private club that isn't theirs asks to join it.
        enterAs(stranger, roomid);
        enterAs(refused, roomid);
        assertEquals("你还不是该俱乐部成员", request(stranger, "nearby/clubMember", "roomid", roomid).get("msg").getAsString());

        ClubAvActivity again = enter(ClubAvActivity.class, "茶话会");
        until(() -> again.findViewById(R.id.rl_apply).getVisibility() == View.VISIBLE);
        ClubApplyListActivity applies = open(ClubApplyListActivity.class, () -> tap(again.findViewById(R.id.rl_apply)));
        until(() -> rows(applies) == 2);
        tapChild(findRecycler(applies.getWindow().getDecorView()), item -> "路人甲".equals(((ClubApplyInfo) item).nickname), R.id.tv_accept);
        tapChild(findRecycler(applies.getWindow().getDecorView()), item -> "路人乙".equals(((ClubApplyInfo) item).nickname), R.id.tv_refuse);
        until(() -> find(applies.getWindow().getDecorView(), TextView.class, "已同意") != null
                && find(applies.getWindow().getDecorView(), TextView.class, "已拒绝") != null);
        assertTrue(server.store().club(roomid).members.contains(stranger.realmGet$userid()));
        assertFalse(server.store().club(roomid).members.contains(refused.realmGet$userid()));
        assertEquals("该邀请已处理", request(owner, "nearby/clubInviteOption", "inviteid",
                server.store().clubInvites().get(0).id, "status", "1").get("msg").getAsString());

        // The member list has the new member.
        ClubMemberActivity members = open(ClubMemberActivity.class, () -> again.goAitActivity());
        until(() -> find(members.getWindow().getDecorView(), TextView.class, "路人甲") != null);
        assertEquals(null, find(members.getWindow().getDecorView(), TextView.class, "路人乙"));
    }


    @Test
    public void aMembersCardGivesGiftReportAndBlockAndTheRankListsThePoints() {
        LoginInfo friend = other("老周");
        LoginInfo login = logIn("小林");
        String me = login.realmGet$userid();
        ClubAvActivity room = createClub("乐队");
        post(login, "nearby/clubInvite", "userid", friend.realmGet$userid(), "roomid", room.getRoomId());
        post(friend, "nearby/clubInviteOption", "inviteid", server.store().clubInvites().get(0).id, "status", "1");

        openInput(room);
        ((EditText) room.findViewById(R.id.et_message)).setText("排练开始");
        tap(room.findViewById(R.id.btn_send));
        until(() -> clubNamed("乐队").points(me, 0) == 1);
        // The room's periodic data shows the points the room earned.
        until(() -> "积分: 1".contentEquals(((TextView) room.findViewById(R.id.tv_level)).getText()));

        // Report: the card's report button, then the sheet's 举报 and a reason.
        card(room, "老周", R.id.btn_report);
        tap(MainLooper.inDialog("举报"));
        idle();
        MainLooper.lastDialog(androidx.appcompat.app.AlertDialog.class).getListView().performItemClick(null, 1, 1);
        until(() -> toasted(app.getString(R.string.tip_off_success)));
        Store.Note report = server.store().reports().get(0);
        assertEquals(Arrays.asList(me, friend.realmGet$userid(), 2), Arrays.asList(report.userid, report.about, report.type));

        // Block: the sheet's 拉黑, confirmed.
        card(room, "老周", R.id.btn_report);
        tap(MainLooper.inDialog("拉黑"));
        idle();
        tap(MainLooper.lastDialog(androidx.appcompat.app.AlertDialog.class).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        until(() -> toasted("加入黑名单成功"));
        assertTrue(server.store().blocked(me, friend.realmGet$userid()));

        // Gift: the room's gift shop, in club mode, for the member on the card.
        card(room, "老周", R.id.btn_gift);
        assertNotNull(fragment(room, GiftShopDialog.class));

        // The room's points, by day, week and total.
        tap(room.findViewById(R.id.rl_level));
        LiveRankDialog rank = fragment(room, LiveRankDialog.class);
        assertNotNull(find(rank.getView(), TextView.class, "周榜"));
        until(() -> findRecycler(rank.getView()) != null
                && ((BaseQuickAdapter<?, ?>) findRecycler(rank.getView()).getAdapter()).getData().size() == 1);
        assertEquals(me, ((LiveRankInfo) ((BaseQuickAdapter<?, ?>) findRecycler(rank.getView()).getAdapter()).getItem(0)).userid);
        assertEquals("参数错误: type", request(login, "nearby/clubPointRank", "roomid", room.getRoomId(), "type", "month").get("msg").getAsString());
    }


    @Test
    public void aRedPacketInTheRoomReachesTheMembersAndTheFishingGameOpens() {
        LoginInfo friend = other("老周");
        LoginInfo login = logIn("小林");
        String me = login.realmGet$userid();
        synchronized (server.store()) {
            server.store().config().addProperty("is_open_fishing", "1");
            server.store().config().addProperty("fishing_url", "http://" + server.address() + "/fish");
        }
        MainLooper.await(GlobalBiz.init());
        ClubAvActivity room = createClub("钓鱼协会");
        post(login, "nearby/clubInvite", "userid", friend.realmGet$userid(), "roomid", room.getRoomId());
        post(friend, "nearby/clubInviteOption", "inviteid", server.store().clubInvites().get(0).id, "status", "1");
        List<IMMessage> got = new ArrayList<>();
        LocalClient phone = phoneOf(friend, got, new ArrayList<>());
        setGold(me, 30);

        tap(room.findViewById(R.id.iv_redpacket));
        SendRedPacketDialog packet = fragment(room, SendRedPacketDialog.class);
        ((EditText) packet.getView().findViewById(R.id.et_gold)).setText("20");
        ((EditText) packet.getView().findViewById(R.id.et_num)).setText("2");
        tap(packet.getView().findViewById(R.id.btn_send));
        until(() -> !got.isEmpty());
        assertTrue(got.get(0).getAttachment() instanceof RedPacketMsg);
        assertEquals(10, server.store().account(me).gold);
        phone.logout();

        // The fishing game: the button shows when the server opens it; the game page gets the login's fish token.
        View fish = room.findViewById(R.id.iv_fish_game);
        assertEquals(View.VISIBLE, fish.getVisibility());
        tap(fish);
        WebView game = findView(room.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(game).getLastLoadedUrl().startsWith("http://" + server.address() + "/fish"));
    }


    @Test
    public void theInviteScreenListsFollowsAndFansAndSendsTheInvitation() {
        LoginInfo followed = other("老周");
        LoginInfo fan = other("小雨");
        LoginInfo login = logIn("小林");
        post(login, "user/addfollow", "userid", followed.realmGet$userid());
        post(fan, "user/addfollow", "userid", login.realmGet$userid());
        ClubAvActivity room = createClub("合唱团");
        ClubInfoActivity info = open(ClubInfoActivity.class, () -> tap(room.findViewById(R.id.tv_host)));
        ClubInviteActivity invite = open(ClubInviteActivity.class,
                () -> tapItem(info.findViewById(R.id.rv_member), item -> ((ClubMemberInfo) item).showType == 1));
        until(() -> find(invite.getWindow().getDecorView(), TextView.class, "老周") != null);
        tapChild(findRecycler(invite.getWindow().getDecorView()), item -> "老周".equals(((Friend) item).nickname), R.id.tv_invite);
        until(() -> toasted("发送邀请成功"));
        Store.ClubInvite sent = server.store().clubInvites().get(0);
        assertEquals(Arrays.asList(room.getRoomId(), followed.realmGet$userid()), Arrays.asList(sent.roomid, sent.userid));

        tap(find(invite.getWindow().getDecorView(), TextView.class, "粉丝"));
        until(() -> find(invite.getWindow().getDecorView(), TextView.class, "小雨") != null);
        // An invitation for someone already in the club is refused.
        post(followed, "nearby/clubInviteOption", "inviteid", sent.id, "status", "1");
        assertEquals("对方已经是俱乐部成员", request(login, "nearby/clubInvite", "userid", followed.realmGet$userid(),
                "roomid", room.getRoomId()).get("msg").getAsString());
    }


    // ---- the rules the club jobs rest on ----

    @Test
    public void strangersCannotSpeakAndOthersCannotUseAnInvitationOrAClosedClub() {
        LoginInfo owner = other("老周");
        LoginInfo third = other("小雨");
        LoginInfo login = logIn("小林");
        String roomid = post(owner, "nearby/createClub", "title", "围棋社").get("roomid").getAsString();
        assertEquals("请输入俱乐部名称", request(owner, "nearby/createClub", "title", " ").get("msg").getAsString());

        // A stranger in a private room: the room lets nobody speak who isn't a member, nor does the server.
        ClubAvActivity room = open(ClubAvActivity.class, () -> TagNavigator.openTarget(
                Robolectric.buildActivity(MainActivity.class).setup().get(), "ss://clubinit?roomid=" + roomid));
        openInput(room);
        ((EditText) room.findViewById(R.id.et_message)).setText("我能说话吗");
        tap(room.findViewById(R.id.btn_send));
        assertTrue(toasted(app.getString(R.string.team_send_message_not_allow)));
        String time = String.valueOf(System.currentTimeMillis());
        String content = CommonUtils.encryptReqParam("我能说话吗");
        assertEquals("你还不是该俱乐部成员，不能发言", request(login, "nearby/sendClubMsg", "roomid", roomid, "content", content,
                "timestamp", time, "type", "0", "sign", CommonUtils.genReqParamSign("roomid", roomid, "timestamp", time, "content", content))
                .get("msg").getAsString());
        assertEquals("签名错误", request(login, "nearby/initClub", "roomid", roomid, "timestamp", time, "sign", "x").get("msg").getAsString());

        // An invitation is the invited user's alone, and is decided once.
        post(owner, "nearby/clubInvite", "userid", login.realmGet$userid(), "roomid", roomid);
        String inviteid = server.store().clubInvites().get(0).id;
        assertEquals("这不是发给你的邀请", request(third, "nearby/openClubInvitation", "inviteid", inviteid).get("msg").getAsString());
        assertEquals("这不是发给你的邀请", request(third, "nearby/clubInviteOption", "inviteid", inviteid, "status", "1").get("msg").getAsString());
        post(login, "nearby/clubInviteOption", "inviteid", inviteid, "status", "2");
        assertFalse(server.store().club(roomid).members.contains(login.realmGet$userid()));
        assertEquals("该邀请已处理", request(login, "nearby/clubInviteOption", "inviteid", inviteid, "status", "1").get("msg").getAsString());

        // Only the owner manages; a dissolved club is gone for everyone; no session is 303.
        assertEquals("只有群主可以操作", request(third, "nearby/dissolveClub", "roomid", roomid).get("msg").getAsString());
        post(owner, "nearby/dissolveClub", "roomid", roomid);
        assertEquals("俱乐部不存在或已解散", request(owner, "nearby/getClubInfo", "roomid", roomid).get("msg").getAsString());
        owner.realmSet$token("gone");
        assertEquals(303, request(owner, "nearby/getClubList").get("code").getAsInt());
    }


    @Test
    public void theModeratorMenuRunsEachItemsTarget() {
        LoginInfo friend = other("老周");
        LoginInfo login = logIn("小林");
        ClubAvActivity room = createClub("桥牌社");
        String roomid = room.getRoomId();
        post(login, "nearby/clubInvite", "userid", friend.realmGet$userid(), "roomid", roomid);
        post(friend, "nearby/clubInviteOption", "inviteid", server.store().clubInvites().get(0).id, "status", "1");
        // A member's card: the manager button asks the server for the owner's menu on them (104).
        card(room, "老周", R.id.btn_manage);
        tap(MainLooper.inDialog("查看资料"));
        confirm();
        // In a room, a user's tag opens the user's card.
        assertNotNull(fragment(room, PersonalInfoDialog.class));
        card(room, "老周", R.id.btn_manage);
        tap(MainLooper.inDialog("移出俱乐部"));
        confirm();
        // Only the owner has the menu.
        assertEquals("只有群主可以操作", request(friend, "nearby/managerMenu", "roomid", roomid, "userid", login.realmGet$userid(), "type", "3").get("msg").getAsString());
        until(() -> !server.store().club(roomid).members.contains(friend.realmGet$userid()));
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

    /** The room's input row, as the user opens it (it shows 200 ms after the tap); the panel. */
    private static ClubInputPanel openInput(Activity room) {
        tap(room.findViewById(R.id.iv_edit_hint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return room.findViewById(R.id.inputPanel);
    }

    /** The club's room, entered from the club list as the user taps its row. */
    private <A extends Activity> A enter(Class<A> type, String name) {
        ClubListActivity list = open(ClubListActivity.class, () -> Navigator.openClubList(app));
        until(() -> find(list.getWindow().getDecorView(), TextView.class, name) != null);
        return open(type, () -> tap(row(find(list.getWindow().getDecorView(), TextView.class, name))));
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

    /** The member's card from the club info screen's grid, and the card's button; the result goes to the room. */
    private void card(ClubAvActivity room, String nickname, int button) {
        ClubInfoActivity info = open(ClubInfoActivity.class, () -> tap(room.findViewById(R.id.tv_host)));
        tapItem(info.findViewById(R.id.rv_member), item -> nickname.equals(((ClubMemberInfo) item).nickname));
        PersonalInfoDialog card = fragment(info, PersonalInfoDialog.class);
        until(() -> nickname.contentEquals(((TextView) card.getView().findViewById(R.id.tv_nickname)).getText()));
        tap(card.getView().findViewById(button));
        until(info::isFinishing);
        // The system then destroys the finished screen, so the room is on top again.
        opened.get(opened.size() - 1).pause().stop().destroy();
    }

    /** The person's phone entering the room (initClub, signed as the app signs it). */
    private void enterAs(LoginInfo person, String roomid) {
        String time = String.valueOf(System.currentTimeMillis());
        post(person, "nearby/initClub", "roomid", roomid, "timestamp", time,
                "sign", CommonUtils.genReqParamSign("roomid", roomid, "timestamp", time));
    }

    /** The person's phone: an IM client that collects the messages and the parsed notifications it gets. */
    private static LocalClient phoneOf(LoginInfo person, List<IMMessage> got, List<BaseCustomMsg> pushed) {
        LocalClient phone = NIMClient.newClient(person.realmGet$userid());
        phone.getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        phone.getService(MsgServiceObserve.class).observeCustomNotification(
                n -> pushed.add(CustomMsgParser.parseMsg(n.getContent())), true);
        return phone;
    }

    private static TeamMessageNotifyTypeEnum teamNotify(String roomid) {
        TeamMessageNotifyTypeEnum[] type = new TeamMessageNotifyTypeEnum[1];
        NIMClient.getService(TeamService.class).searchTeam(roomid).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable e) {
                type[0] = team.getMessageNotifyType();
            }
        });
        until(() -> type[0] != null);
        return type[0];
    }

    /** The OK of the confirm dialog on top. */
    private void confirm() {
        idle();
        tap(MainLooper.inDialog(app.getString(R.string.nim_ok)));
    }

    /** Taps the row of the first item that matches. */
    private static void tapItem(RecyclerView list, java.util.function.Predicate<Object> which) {
        tap(holder(list, which).itemView);
    }

    /** Taps the child view of the row of the first item that matches. */
    private static void tapChild(RecyclerView list, java.util.function.Predicate<Object> which, int child) {
        tap(holder(list, which).itemView.findViewById(child));
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, java.util.function.Predicate<Object> which) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && which.test(adapter.getItem(i))) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no such item");
    }

    /** A new account that the app (and its IM) is logged in as. */
    private LoginInfo logIn(String nickname) {
        String phone = String.format("13115%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, 1);
        LoginInfo login = TestAccounts.logIn(phone);
        MainLooper.await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        return login;
    }

    /** The app's start with the stored login: StartActivity, then the MainActivity it opens. */
    private MainActivity launch() {
        return open(MainActivity.class, () -> {
            Robolectric.buildActivity(StartActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        });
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
