package cn.galnenix.ss;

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
 * The start and app-wide jobs (S1 process start, S2 server response codes, S4 launch routing, L1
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
    }

    // ---- S1 ----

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

    // ---- S2 ----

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
        find(dialog.getWindow().getDecorView(), TextView.class, "去完善").performClick();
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

    // ---- S4 ----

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

    // ---- L1 ----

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
