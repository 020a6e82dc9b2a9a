package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.toast;
import static cn.galnenix.ss.MainLooper.nextStarted;
import static cn.galnenix.ss.MainLooper.findView;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.home.FriendListFragment;
import cn.galnenix.ss.module.home.FriendVideoActivity;
import cn.galnenix.ss.module.home.floatad.FloatAdView;
import cn.galnenix.ss.module.lug.LugFragment;
import cn.galnenix.ss.dialog.CopyWeixinDialog;
import cn.galnenix.ss.dialog.GreetDialog;
import cn.galnenix.ss.dialog.HeadTipsDialog;
import cn.galnenix.ss.dialog.MatchDialog;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.web.BrowserActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoRecordActivity;
import cn.galnenix.ss.module.home.SearchActivity;
import cn.galnenix.ss.module.home.adapter.HomListAdapter;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.net.ApiError;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pingan.baselibs.base.ActivityStack;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/**
 * The home and profile jobs from the launch with a stored login, against the stand-in
 * server, other people being accounts made through its sign-up; then the list rules and the error
 * paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final String Data_avatarTip = "上传一张真实的头像，让更多人认识你";
    private static int nextPhone = 1;

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
        // The user allows storage, camera and microphone when the app asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void mainShowsItsTabsAndTheAvatarTipWhileTheUserHasNone() {
        String me = user("我", 2);
        MainActivity main = launchAs(me);
        HeadTipsDialog tip = shown(main, HeadTipsDialog.class);
        assertEquals(Data_avatarTip, ((TextView) tip.getView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(6, ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabCount());
        click(main.findViewById(R.id.iv_tab_center));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_2") instanceof LugFragment);
        // The web ads show the page the server names in the web layer; iv_hide closes it.
        View web = main.findViewById(R.id.rl_web);
        until(() -> web.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith("http://" + server.address() + "/ad/"));
        click(main.findViewById(R.id.iv_hide));
        assertEquals(View.GONE, web.getVisibility());

        // With an avatar there is nothing to tip about.
        server.store().account(id(me)).avatar = "avatar.png";
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(again);
        settle();
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof HeadTipsDialog);
        }
    }

    @Test
    public void homeListsTheOtherAccounts() {
        String her = user("她一", 2);
        String two = user("她二", 2);
        user("他一", 1);
        String me = user("我", 1);
        // Both women used the app: their list requests send no place, so the server places them by their address.
        for (String woman : new String[]{her, two}) {
            TestAccounts.logIn(phone(woman));
            search("recommend", 2, 0f, 0f, 0, 1);
        }
        MainActivity main = launchAs(me);
        FriendListFragment list = page(main);
        until(() -> names(list).size() == 2);
        assertEquals(java.util.Arrays.asList("她二", "她一"), names(list));
        // With women to greet, the greeting popup comes first; the match shows me and one of them, and greets her.
        assertNotNull(shown(main, GreetDialog.class));
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MatchDialog));
        Dialog match = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MatchDialog).findFirst().get();
        assertEquals("我", ((TextView) match.findViewById(R.id.name1)).getText().toString());
        String matched = ((TextView) match.findViewById(R.id.name2)).getText().toString().equals("她一") ? her : two;
        click(match.findViewById(R.id.btn_qiandao));
        until(() -> server.store().greeted(id(me), id(matched)));
        // The home banner from the server's data, above the cards.
        assertTrue(findView(list.getView(), Banner.class) != null);

        // She renames herself (as her profile edit does on the server); a pull shows the new name.
        server.store().account(id(her)).nickname = "她改名";
        list.onRefresh();
        until(() -> names(list).contains("她改名"));

        // "附近" lists both, with their distance (my own list request placed me by my address too).
        SlidingTabLayout tabs = main.findViewById(R.id.tabLayout);
        click((View) tabs.getTitleView(2).getParent());
        FriendListFragment[] nearby = new FriendListFragment[1];
        until(() -> (nearby[0] = page(main)) != list && names(nearby[0]).size() == 2);
        assertTrue(((TextView) card(nearby[0], 0).findViewById(R.id.tv_city)).getText().toString().endsWith("km"));
        // Back to "推荐": its page, shown again, starts the first card's video player.
        click((View) tabs.getTitleView(0).getParent());
        until(() -> names(page(main)).contains("她改名"));
    }

    @Test
    public void cardOpensTheProfileFilledFromTheServer() {
        String her = user("她一", 2);
        String me = user("我", 1);
        MainActivity main = launchAs(me);
        FriendListFragment list = page(main);
        until(() -> names(list).contains("她一"));
        click(card(list, 0));
        FriendDetailsActivity details = profile(nextStarted(), id(her));
        assertEquals("昵称：她一", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        SlidingTabLayout tabs = details.findViewById(R.id.tabLayout);
        until(() -> "关于Ta".contentEquals(tabs.getTitleView(2).getText()));
        assertEquals("动态 (0)", tabs.getTitleView(3).getText().toString());
        assertEquals(id(me), server.store().visitsTo(id(her)).get(0)[0]);
    }

    @Test
    public void cardGreetingReachesTheOtherAccount() {
        String him = user("他一", 1);
        String me = user("我", 2);
        server.store().account(id(me)).videoVerified = 1;
        FriendListFragment list = page(launchAs(me));
        until(() -> names(list).contains("他一"));
        View card = card(list, 0);
        click(card.findViewById(R.id.greet_ll));
        until(() -> server.store().greeted(id(me), id(him)));
        until(() -> "私信".contentEquals(((TextView) card(list, 0).findViewById(R.id.greet_tv)).getText()));
    }

    @Test
    public void cardCallButtonPlacesTheCall() {
        String her = user("她一", 2);
        String me = user("我", 1);
        server.store().account(id(me)).gold = 1000;
        FriendListFragment list = page(launchAs(me));
        until(() -> names(list).contains("她一"));
        tap(card(list, 0).findViewById(R.id.greet_ll));
        until(() -> !server.store().calls().isEmpty());
        assertEquals(id(me), server.store().calls().get(0).caller);
        assertEquals(id(her), server.store().calls().get(0).called);
        // Once the answer has come, the app opens the call screen.
        assertEquals(com.netease.nim.nertc.view.NertcCallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void headerShortcutsOpenTheirScreens() {
        String me = user("我", 1);
        server.store().account(id(me)).callaccept = 2;
        MainActivity main = launchAs(me);
        FriendListFragment list = page(main);
        until(() -> list.getView().findViewById(R.id.iv_rank) != null);
        tap(list.getView().findViewById(R.id.iv_rank));
        Intent web = nextStarted();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BrowserActivity.EXTRA_URL).endsWith("/user/topusers.php"));
        tap(list.getView().findViewById(R.id.iv_invite));
        assertTrue(nextStarted().getStringExtra(BrowserActivity.EXTRA_URL).endsWith("/pay/share.php"));
        click(main.findViewById(R.id.btn_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Not verified yet: the tip opens the recorder for the verification video.
        View verify = main.findViewById(R.id.layout_video_verify_tip);
        until(() -> verify.getVisibility() == View.VISIBLE);
        click(verify);
        assertEquals(VideoRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The online switch: calls were off, the banner turns them on.
        View online = main.findViewById(R.id.rl_video_setting);
        until(() -> online.getVisibility() == View.VISIBLE);
        click(online);
        until(() -> server.store().account(id(me)).callaccept == 1);
        until(() -> online.getVisibility() == View.GONE);
    }

    @Test
    public void aNewMessagePopsUpOnHome() {
        String her = user("她一", 2);
        String me = user("我", 1);
        MainActivity main = launchAs(me);
        page(main);
        LocalClient phone = NIMClient.newClient(id(her));
        phone.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(id(me), SessionTypeEnum.P2P, "在吗"), false);
        PopNewMsgView pop = main.findViewById(R.id.pop_msg_view);
        until(() -> ((RecyclerView.Adapter<?>) ReflectionHelpers.getField(pop, "adapter")).getItemCount() == 1);
        List<RecentInfo> shown = ReflectionHelpers.getField(ReflectionHelpers.getField(pop, "adapter"), "data");
        assertEquals("她一", shown.get(0).title);
        // Its second line is the message's text.
        assertEquals("在吗", shown.get(0).content);
    }

    @Test
    public void profileHeadOpensTheFullScreenViewer() {
        String her = user("她一", 2);
        launchAs(user("我", 1));
        FriendDetailsActivity details = profile(profileIntent(id(her)), id(her));
        click(details.findViewById(R.id.fl_video_head));
        Intent intent = nextStarted();
        assertEquals(FriendVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(FriendVideoActivity.class, intent).setup().get();
        TextView name = viewer.findViewById(R.id.tv_name);
        until(() -> "她一".contentEquals(name.getText()));
        // Back to the profile it was opened from.
        ReflectionHelpers.setStaticField(FriendVideoActivity.class, "lastClickTime", 0L);
        click(viewer.findViewById(R.id.more_detail_tv));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void profileActionsChangeWhatTheServerHolds() {
        String her = user("她一", 2);
        String me = user("我", 1);
        server.store().account(id(her)).weixin = "her_wx01";
        launchAs(me);
        FriendDetailsActivity details = profile(profileIntent(id(her)), id(her));
        TextView follow = details.findViewById(R.id.tv_foll);
        click(follow);
        until(() -> app.getString(R.string.unfollow).contentEquals(follow.getText()));
        assertEquals(java.util.Collections.singletonList(id(me)), server.store().fans(id(her)));
        assertEquals(java.util.Collections.singletonList(id(her)), server.store().following(id(me)));
        click(follow);
        until(() -> app.getString(R.string.follow).contentEquals(follow.getText()));
        assertTrue(server.store().fans(id(her)).isEmpty());

        click(details.findViewById(R.id.btn_chat));
        assertEquals(id(her), nextStarted().getStringExtra("account"));

        // Her WeChat row copies her number; sending mine first asks me to fill mine in (recharge page).
        click(details.findViewById(R.id.ll_weixin));
        until(() -> MainLooper.lastDialog(CopyWeixinDialog.class) != null);
        assertNotNull(MainLooper.inDialog("her_wx01"));
        click(details.findViewById(R.id.btn_weCode));
        assertEquals(ChargeCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(details.findViewById(R.id.rl_gift));
        shown(details, GiftShopDialog.class);

        click(details.findViewById(R.id.iv_title_right));
        click(MainLooper.inDialog("拉黑"));
        click(MainLooper.lastDialog(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE));
        until(() -> "加入黑名单成功".equals(toast()));
        assertTrue(server.store().blocked(id(me), id(her)));
        click(details.findViewById(R.id.iv_title_right));
        click(MainLooper.inDialog("取消拉黑"));
        until(() -> "移除黑名单成功".equals(toast()));
        assertFalse(server.store().blocked(id(me), id(her)));
    }

    @Test
    public void searchFindsAUserById() {
        String her = user("她一", 2);
        MainActivity main = launchAs(user("我", 1));
        page(main);
        click(main.findViewById(R.id.btn_search));
        Activity search = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        EditText input = search.findViewById(R.id.et_userid);
        input.setText("999999");
        click(search.findViewById(R.id.btn_search));
        until(() -> "用户不存在".equals(toast()));
        input.setText(id(her));
        click(search.findViewById(R.id.btn_search));
        Intent next = nextStarted();
        assertEquals(FriendDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(her), next.getStringExtra("friendid"));
    }

    /** The home list's page shows the float ad its first page brings (HomeView.showHomeData); a tap reports it. */
    @Test
    public void floatAdOpensItsTargetAndReportsTheClick() {
        user("她一", 2);
        String me = user("我", 1);
        MainActivity main = launchAs(me);
        FloatAdView ad = findView(main.getWindow().getDecorView(), FloatAdView.class);
        until(() -> ReflectionHelpers.getField(ad, "adInfo") != null);
        assertEquals(View.VISIBLE, ad.getVisibility());
        tap(ad.findViewById(R.id.iv_ad));
        until(() -> server.store().adReports().size() == 1);
        assertEquals(java.util.Arrays.asList(id(me), "vip_float", "target"),
                java.util.Arrays.asList(server.store().adReports().get(0)));
        assertEquals(cn.galnenix.ss.module.mine.VipCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- the rules the home list rests on ----

    @Test
    public void eachTabListsByItsRule() {
        String old = user("老用户", 2);
        String far = user("远处", 2);
        String near = user("近处", 2);
        String blocker = user("拉黑我", 2);
        user("男生", 1);
        String me = user("我", 1);
        server.store().account(id(old)).created -= 8L * 24 * 3600 * 1000;
        // Places come from the fields the app sends with its list requests.
        at(near, 31.23f, 121.47f);
        at(far, 39.90f, 116.40f);
        at(blocker, 31.24f, 121.48f);
        TestAccounts.logIn(phone(blocker));
        MainLooper.await(NearbyBiz.blocked(id(me)));
        TestAccounts.logIn(phone(me));

        // New: made in the last week, newest first; the other gender only; nobody who blocked me.
        assertEquals(java.util.Arrays.asList("近处", "远处"), nicknames(search("new", 1, 0f, 0f, 0, 40)));
        // Nearby: only those with a place, nearest first, the distance as their city line.
        List<Friend> nearby = search("nearby", 1, 31.20f, 121.40f, 0, 40);
        assertEquals(java.util.Arrays.asList("近处", "远处"), nicknames(nearby));
        assertTrue(nearby.get(0).realmGet$city().endsWith("km"));
        // Recommend holds everyone the list may show; pages by offset and limit.
        assertEquals(3, search("recommend", 1, 0f, 0f, 0, 40).size());
        assertEquals(2, search("recommend", 1, 0f, 0f, 0, 2).size());
        assertEquals(1, search("recommend", 1, 0f, 0f, 2, 2).size());
        // A woman's list holds the men.
        assertEquals(java.util.Arrays.asList("男生"), nicknames(search("recommend", 2, 0f, 0f, 0, 40)));
    }

    @Test
    public void refusalsReachTheCaller() {
        String her = user("她一", 2);
        String me = user("我", 1);
        TestAccounts.logIn(phone(me));
        assertEquals("参数错误: tab", error(NearbyBiz.getFriendListFromNet("hot", 1, 0, 0, 0, 0, 0, 40).firstOrError()));
        assertEquals("不能关注自己", error(UserBiz.addFollow(id(me))));
        assertEquals("还没有关注", error(UserBiz.delFollow(id(her))));
        assertEquals("对方还没有填写微信号", error(UserBiz.copyWeixin(id(her))));
        MainLooper.await(NearbyBiz.blocked(id(her)));
        assertEquals("你们之间有拉黑关系，无法关注", error(UserBiz.addFollow(id(her))));
        assertEquals("已经拉黑了", error(NearbyBiz.blocked(id(her))));

        // The search screen checks the ID before asking.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_userid)).setText("  ");
        click(search.findViewById(R.id.btn_search));
        assertEquals(app.getString(R.string.input_correct_userid_please), toast());
    }

    // ---- helpers ----

    /** The account sends its place with a home list request, as the app's list call carries it. */
    private void at(String user, float latitude, float longitude) {
        TestAccounts.logIn(phone(user));
        search("nearby", 1, latitude, longitude, 0, 1);
    }

    private static List<Friend> search(String tab, int gender, float lat, float lng, int offset, int limit) {
        SearchResult page = MainLooper.await(NearbyBiz.getFriendListFromNet(tab, gender, 0, lat, lng, offset, 0, limit)
                .firstOrError());
        return page.realmGet$friendList();
    }

    private static List<String> nicknames(List<Friend> friends) {
        List<String> names = new ArrayList<>();
        for (Friend friend : friends) {
            names.add(friend.realmGet$nickname());
        }
        return names;
    }

    /** The message of the request's refusal. */
    private static String error(io.reactivex.Single<?> request) {
        Throwable error = MainLooper.run(request).errors().get(0);
        return error instanceof ApiError ? ((ApiError) error).getMsg() : error.toString();
    }

    private static String phone(String user) {
        return user.substring(user.indexOf(':') + 1);
    }

    /** A new account with a complete profile; its userid. */
    private String user(String nickname, int gender) {
        String phone = String.format("1311010%04d", nextPhone++);
        return TestAccounts.signUp(server, phone, nickname, gender).realmGet$userid() + ":" + phone;
    }

    private static String id(String user) {
        return user.substring(0, user.indexOf(':'));
    }

    /** Logs in as the account and starts the app as the launcher does; the main screen it opens. */
    private MainActivity launchAs(String user) {
        // The stored login of a complete profile, as the login screens leave it.
        TestAccounts.logIn(user.substring(user.indexOf(':') + 1));
        MainLooper.await(UserBiz.getMyUserInfo(id(user)));
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The card at the index of the page's list. */
    private static View card(FriendListFragment page, int index) {
        RecyclerView recycler = findRecycler(page.getView());
        int position = ((HomListAdapter) recycler.getAdapter()).getHeaderLayoutCount() + index;
        recycler.scrollToPosition(position);
        MainLooper.idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The profile screen the intent opens, once the server's data for the user is shown. */
    private static FriendDetailsActivity profile(Intent intent, String userid) {
        assertEquals(FriendDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(userid, intent.getStringExtra("friendid"));
        FriendDetailsActivity details = Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        until(() -> ReflectionHelpers.getField(details, "mUserInfo") != null);
        assertTrue(name.getText().toString().startsWith("昵称："));
        return details;
    }

    /** The intent Navigator.openUserProfile makes for the user. */
    private Intent profileIntent(String userid) {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openUserProfile(top, userid);
        return nextStarted();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** A tap past the picture library's own 1 s double-tap guard, which some buttons use. */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(view);
    }

    /** Lets requests in flight finish. */
    private static void settle() {
        long end = System.nanoTime() + 500_000_000L;
        until(() -> System.nanoTime() > end);
    }

    /** The home tab's page that is shown. */
    private static FriendListFragment page(FragmentActivity main) {
        FriendListFragment[] found = new FriendListFragment[1];
        until(() -> (found[0] = shownPage(main.getSupportFragmentManager())) != null);
        return found[0];
    }

    private static FriendListFragment shownPage(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof FriendListFragment && fragment.getView() != null
                    && fragment.getUserVisibleHint()) {
                return (FriendListFragment) fragment;
            }
            FriendListFragment child = fragment.isAdded() ? shownPage(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The nicknames of the cards the page lists. */
    private static List<String> names(FriendListFragment page) {
        RecyclerView recycler = findRecycler(page.getView());
        HomListAdapter adapter = (HomListAdapter) recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            Friend friend = ((BaseMultiItem<Friend>) item).item;
            if (friend != null) {
                names.add(friend.realmGet$nickname());
            }
        }
        return names;
    }

    private static RecyclerView findRecycler(View view) {
        return findView(view, RecyclerView.class);
    }

}
