package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.run;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import cn.galnenix.ss.download.DownFileService;
import cn.galnenix.ss.download.utils.DownLoadUtil;
import cn.galnenix.ss.dialog.UpdateApkDialog;
import cn.galnenix.ss.dialog.UploadApkProgressDialog;
import cn.galnenix.ss.module.blogs.BlogMineActivity;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.login.RedPacketDetailActivity;
import cn.galnenix.ss.module.mine.AboutActivity;
import cn.galnenix.ss.module.mine.SettingsActivity;
import cn.galnenix.ss.module.mine.VipCenterActivity;
import cn.galnenix.ss.web.BrowserActivity;
import cn.galnenix.ss.web.FishActivity;

import com.dalretec.modellib.biz.GlobalBiz;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.IOException;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.dialog.AgreementTipsDialog;
import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.login.CompleteInfoActivity;
import cn.galnenix.ss.module.login.TPLoginActivity;
import cn.galnenix.ss.ui.activity.UserEditInfoActivity;

import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;

import java.lang.reflect.Field;
import java.time.Duration;

import io.reactivex.Single;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The start and app-wide jobs (process start, server response codes, launch routing,
 * the agreement) through RabbitApplication as Robolectric creates it from the manifest, the
 * screens, and the stand-in server that the stored URL_DM setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(SpKey.URL_DM, server.address());
        UrlManager.URL_DM = server.address();
        UserBiz.logout();
        // The activity stack and the fast-click guard are process-wide: drop what earlier tests left.
        ActivityStack.getInstance().getStack().clear();
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void processStartSetsUpTheAppWideServices() {
        assertSame(app, AppContextHolder.getApplication());
        assertTrue(AppBridgeHolder.getBridge() instanceof AppModuleBridgeImpl);
        assertSame(RabbitApplication.class, SpecialRespCodeHandler.getHandler().getClass().getEnclosingClass());
        assertEquals(128L * 1024 * 1024, HttpResponseCache.getInstalled().maxSize());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));

        // A later start of the process, with the agreement and a stored login, logs the IM in.
        UserBiz.setLoginInfo(login("20001", 0));
        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        NIMClient.getService(AuthService.class).logout();
        setStatic(NIMClient.class, "initialized", false);
        app.onCreate();
        idle();
        assertEquals("20001", NIMClient.getCurrentAccount());
        assertEquals("im-20001", Realm.getDefaultInstance().where(LoginInfo.class).findFirst().realmGet$imtoken());
    }

    @Test
    public void serverCodesReachTheirHandlers() {
        FragmentActivity top = Robolectric.buildActivity(StartActivity.class).setup().get();

        deliver(resp(200, "余额不足"));
        assertTrue(ShadowToast.showedCustomToast("余额不足", com.pingan.baselibs.R.id.toast_text));
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView()
                .findViewById(com.pingan.baselibs.R.id.toast_img).getVisibility());
        deliver(resp(201, "已关注"));
        assertTrue(ShadowToast.showedCustomToast("已关注", com.pingan.baselibs.R.id.toast_text));
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView()
                .findViewById(com.pingan.baselibs.R.id.toast_img).getVisibility());

        // 202: a hint dialog whose action button runs the button's tag.
        BaseResp<String> hint = resp(202, "请先完善资料");
        hint.button = new ButtonInfo();
        hint.button.realmSet$text("去完善");
        hint.button.realmSet$tag("ss://editinfo");
        deliver(hint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, "请先完善资料"));
        click(find(dialog.getWindow().getDecorView(), TextView.class, "去完善"));
        assertFalse(dialog.isShowing());
        assertEquals(UserEditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 207: the server's dialog, or the charge sheet for "new_open_goods".
        BaseResp<String> error = resp(207, "");
        error.data_err = new ErrorDialogInfo();
        error.data_err.title = "余额不足";
        deliver(error);
        ErrorCode207Dialog shown = fragment(top, ErrorCode207Dialog.class);
        assertNotNull(shown);
        assertNotNull(find(shown.getView(), TextView.class, "余额不足"));
        error.data_err = new ErrorDialogInfo();
        error.data_err.status = "new_open_goods";
        deliver(error);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // 303, as the server answers a request with a session it doesn't know: logged out, back to login.
        LoginInfo stale = login("20002", 0);
        stale.realmSet$token("expired");
        UserBiz.setLoginInfo(stale);
        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        run(SettingBiz.set(null, 1, null));
        idle();
        assertNull(UserBiz.getLoginInfo());
        assertFalse(agreed());
        Intent next = nextStarted();
        assertEquals(TPLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(top.isFinishing());
    }

    @Test
    public void launchRoutesByAgreementAndStoredLogin() {
        assertEquals(TPLoginActivity.class.getName(), launch());

        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        UserBiz.setLoginInfo(login("20003", 0));
        UserBiz.setUserInfo(user("20003", 1));
        assertEquals(CompleteInfoActivity.class.getName(), launch());
        UserBiz.setUserInfo(user("20003", 0));
        assertEquals(MainActivity.class.getName(), launch());
        assertTrue(agreed());
    }

    @Test
    public void launchWithoutAStoredUserAsksForLoginAgain() {
        // A login without its user: the agreement is cleared, unless the profile is still to be filled in.
        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        UserBiz.setLoginInfo(login("20004", 0));
        assertEquals(TPLoginActivity.class.getName(), launch());
        assertFalse(agreed());
        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        UserBiz.setLoginInfo(login("20004", 1));
        assertEquals(CompleteInfoActivity.class.getName(), launch());

        // A user without a login is logged out.
        UserBiz.logout();
        UserBiz.setUserInfo(user("20004", 0));
        assertEquals(TPLoginActivity.class.getName(), launch());
        assertNull(UserBiz.getUserInfo());
        assertTrue(agreed());
    }

    @Test
    public void acceptingTheAgreementStoresItAndStartsTheSdks() {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        idle();
        AgreementTipsDialog dialog = fragment(login, AgreementTipsDialog.class);
        assertNotNull("first launch shows the agreement", dialog);
        click(dialog.getView().findViewById(R.id.tv_agree));

        assertNull(fragment(login, AgreementTipsDialog.class));
        assertTrue(agreed());
        assertEquals("我已阅读并同意", text(login, R.id.tv_agreement_check));
        assertTrue(PropertiesUtil.getInstance().getKeyBoolean(SpKey.INIT_AD_SUCESS, false));
        // The init config and the device info reach the server, as the login screen asks.
        until(() -> DbCacheManager.getInstance().getInitConfig() != null && server.store().deviceCount() == 1);

        // The agreement row turns the agreement off again.
        click(login.findViewById(R.id.agreement_ll));
        assertFalse(agreed());
        assertEquals("请阅读并同意", text(login, R.id.tv_agreement_check));
    }

    @Test
    public void refusingTheAgreementKeepsLoginClosed() {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        idle();
        click(fragment(login, AgreementTipsDialog.class).getView().findViewById(R.id.tv_disagree));
        assertNull(fragment(login, AgreementTipsDialog.class));
        assertFalse(agreed());
        assertEquals("请阅读并同意", text(login, R.id.tv_agreement_check));

        // The login button only shows the agreement again; nothing was started or sent.
        click(login.findViewById(R.id.tv_login_or_regist));
        assertNotNull(fragment(login, AgreementTipsDialog.class));
        assertNull(nextStarted());
        assertFalse(PropertiesUtil.getInstance().getKeyBoolean(SpKey.INIT_AD_SUCESS, false));
        assertEquals(0, server.store().deviceCount());

        // Agreed before but no stored user: the next visit asks again, without the first-launch dialog.
        PropertiesUtil.getInstance().putKeyBoolean(SpKey.AGREE_AGREEMENT, true);
        TPLoginActivity again = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        idle();
        assertNull(fragment(again, AgreementTipsDialog.class));
        assertFalse(agreed());
    }

    @Test
    public void aMessageWithTheScreenOffGoesToANotificationAndWithItOnToTheFloat() {
        TestAccounts.signUp(server, "13117000001", "屏幕", 1);
        String me = TestAccounts.logIn("13117000001").realmGet$userid();
        LocalClient other = NIMClient.newClient("s3" + System.nanoTime());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ShadowSettings.setCanDrawOverlays(true);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        other.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "screen off"), false);
        idle();
        assertEquals(1, shadowOf(notifications).size());
        assertFalse(floating("screen off"));

        notifications.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        other.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "screen on"), false);
        idle();
        assertTrue(floating("screen on"));
        assertEquals(0, shadowOf(notifications).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        other.logout();
    }

    @Test
    public void theServersTagsRunTheirActionsFromADialogButton() {
        TestAccounts.signUp(server, "13117000002", "标签", 2);
        String me = TestAccounts.logIn("13117000002").realmGet$userid();
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[][] tags = {
                {"ss://openuserprofile?userid=" + me, FriendDetailsActivity.class.getName()},
                {"ss://redpacket?packetsid=rp9", RedPacketDetailActivity.class.getName()},
                {"ss://vipcenter", VipCenterActivity.class.getName()},
                {"ss://blogmine", BlogMineActivity.class.getName()},
                {"ss://editinfo", UserEditInfoActivity.class.getName()},
                {"ss://maintab", MainActivity.class.getName()},
                {"ss://fish", FishActivity.class.getName()},
                {"ss://task", BrowserActivity.class.getName()},
                {"ss://openurl?url=https%3A%2F%2Fapp.example%2Fhelp%2Fprivacy.php", BrowserActivity.class.getName()},
                {"https://app.example/help/policy.html", BrowserActivity.class.getName()},
                {"ss://nosuchaction", null},
                {"ss://closepopup", null},
        };
        for (String[] tag : tags) {
            BaseResp<String> error = resp(207, "");
            error.data_err = new ErrorDialogInfo();
            error.data_err.title = tag[0];
            ButtonInfo button = new ButtonInfo();
            button.realmSet$text("去看看");
            button.realmSet$tag(tag[0]);
            error.data_err.button = java.util.Collections.singletonList(button);
            deliver(error);
            ErrorCode207Dialog dialog = fragment(top, ErrorCode207Dialog.class);
            click(find(dialog.getView(), Button.class, "去看看"));
            idle();
            assertNull(tag[0], fragment(top, ErrorCode207Dialog.class));
            Intent next = nextStarted();
            assertEquals(tag[0], tag[1], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aPolicyPageOpensFromSettingsFromThisMachineAndItsBridgeClosesIt() throws Exception {
        TestAccounts.signUp(server, "13117000003", "网页", 1);
        TestAccounts.logIn("13117000003");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_user_policy));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, nextStarted()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://" + server.address() + "/help/policy.html", url);
        assertEquals(UserBiz.getLoginInfo().realmGet$token(), shadowOf(web).getLastAdditionalHttpHeaders().get("TOKEN"));
        String html = fetch(url, 200);
        assertTrue(html.contains("用户协议") && html.contains("window.android.closeWeb()"));

        // The task page's tag link runs its action; the page's close button closes the screen.
        assertTrue(fetch("http://" + server.address() + "/user/task_center.php", 200).contains("href=\"ss://editinfo\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ss://editinfo");
        assertEquals(UserEditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        call(shadowOf(web).getJavascriptInterface("android"), "closeWeb");
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theGamePageOpensWithANewGameTokenAndRefusesAStaleOne() throws Exception {
        TestAccounts.signUp(server, "13117000004", "捕鱼", 1);
        LoginInfo login = TestAccounts.logIn("13117000004");
        await(GlobalBiz.init());
        String stale = login.realmGet$ftoken();
        login.ftoken = null; // a login stored before the server handed out game tokens
        UserBiz.setLoginInfo(login);
        FishActivity game = Robolectric.buildActivity(FishActivity.class).setup().get();
        WebView web = webView(game.getWindow().getDecorView());
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + server.address() + "/game/fish.html?time="));
        String fresh = UserBiz.getLoginInfo().realmGet$ftoken();
        assertNotNull(fresh);
        assertTrue(fetch(url, 200).contains("gameSDKInstance.onFinish()"));
        fetch(url.replace(fresh, stale), 403);
        call(shadowOf(web).getJavascriptInterface("gameSDKInstance"), "onFinish");
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aboutOffersTheServersReleaseAndDownloadsItFromThisMachine() throws Exception {
        TestAccounts.signUp(server, "13117000005", "升级", 1);
        TestAccounts.logIn("13117000005");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        click(about.findViewById(R.id.tv_update));
        until(() -> ShadowToast.showedCustomToast(app.getString(R.string.no_update), com.pingan.baselibs.R.id.toast_text));
        assertNull(fragment(about, UpdateApkDialog.class));

        // A release the user may skip: the dialog closes.
        synchronized (server.store()) {
            server.store().publishRelease("1.3.10", "发现新版本", "体验优化", false);
        }
        click(about.findViewById(R.id.tv_update));
        until(() -> fragment(about, UpdateApkDialog.class) != null);
        click(fragment(about, UpdateApkDialog.class).getView().findViewById(R.id.tv_dismiss));
        assertNull(fragment(about, UpdateApkDialog.class));

        synchronized (server.store()) {
            server.store().publishRelease("1.4.0", "发现新版本", "修复了已知问题", true);
        }
        click(about.findViewById(R.id.tv_update));
        until(() -> fragment(about, UpdateApkDialog.class) != null);
        UpdateApkDialog offer = fragment(about, UpdateApkDialog.class);
        assertNotNull(find(offer.getView(), TextView.class, "修复了已知问题"));
        assertEquals(View.GONE, offer.getView().findViewById(R.id.tv_dismiss).getVisibility());
        assertFalse(offer.isCancelable());
        click(offer.getView().findViewById(R.id.tv_option));
        UploadApkProgressDialog progress = fragment(about, UploadApkProgressDialog.class);
        assertNotNull(progress);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("http://" + server.address() + "/download/ss-1.4.0.apk", service.getStringExtra(DownFileService.EXTRA_URL));
        Robolectric.buildService(DownFileService.class, service).create().startCommand(0, 1);
        TextView done = progress.getView().findViewById(R.id.progress_tv);
        until(() -> "下载完成".contentEquals(done.getText()));
        try (java.util.zip.ZipFile apk = new java.util.zip.ZipFile(DownLoadUtil.instance.getApkFile())) {
            assertNotNull(apk.getEntry("version.txt"));
        }
        assertEquals("点击安装", ((TextView) progress.getView().findViewById(R.id.sure_tv)).getText().toString());
    }

    @Test
    public void eachMorerubbishScreenShowsItsLayout() throws Exception {
        String pkg = "cn.galnenix.ss.morerubbish.auhudlb37.";
        int shown = 0;
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(pkg)) {
                continue;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            String layout = "obscure_cn_galnenix_ss_morerubbish_auhudlb37_activity_"
                    + info.name.substring(pkg.length(), info.name.length() - "Activity".length()).toLowerCase(java.util.Locale.US);
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertNotNull(info.name, content);
            int id = app.getResources().getIdentifier(layout, "layout", app.getPackageName());
            assertTrue(info.name, id != 0);
            View expected = android.view.LayoutInflater.from(screen).inflate(id, null);
            assertEquals(info.name, expected.getClass(), content.getClass());
            assertEquals(info.name, ((ViewGroup) expected).getChildCount(), ((ViewGroup) content).getChildCount());
            shown++;
        }
        assertEquals(40, shown);
    }

    // ---- helpers ----

    /** Starts StartActivity and runs its 2 s timer; the screen it goes to next. */
    private String launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the splash waits its 2 s", nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    /** A page of the server as the web view gets it (spaces escaped): its text, after checking the status. */
    private static String fetch(String url, int status) throws IOException {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url.replace(" ", "%20")).openConnection();
        assertEquals(status, page.getResponseCode());
        try (java.io.InputStream in = status < 400 ? page.getInputStream() : page.getErrorStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A page script's call of the bridge object's method, as the web view makes it. */
    private static void call(Object bridge, String method) throws ReflectiveOperationException {
        java.lang.reflect.Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        idle();
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the message float shows the text. */
    private boolean floating(String text) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            TextView content = view.findViewById(R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) {
                return true;
            }
        }
        return false;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean agreed() {
        return PropertiesUtil.getInstance().getKeyBoolean(SpKey.AGREE_AGREEMENT, false);
    }

    private static LoginInfo login(String userid, int setinfo) {
        LoginInfo login = new LoginInfo();
        login.realmSet$userid(userid);
        login.realmSet$token("t-" + userid);
        login.realmSet$imtoken("im-" + userid);
        login.realmSet$setinfo(setinfo);
        return login;
    }

    private static UserInfo user(String userid, int setinfo) {
        UserInfo user = new UserInfo();
        user.realmSet$userid(userid);
        user.realmSet$setinfo(setinfo);
        return user;
    }

    private static BaseResp<String> resp(int code, String msg) {
        BaseResp<String> resp = new BaseResp<>();
        resp.code = code;
        resp.msg = msg;
        return resp;
    }

    /** A response as a request gets it: through RespTransformer, then the main looper. */
    private static void deliver(BaseResp<String> resp) {
        run(Single.just(resp).compose(RespTransformer.<String>newInstance(String.class)));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
