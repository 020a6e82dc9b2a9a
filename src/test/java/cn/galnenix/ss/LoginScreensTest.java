package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.toast;
import static cn.galnenix.ss.MainLooper.nextStarted;
import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import cn.galnenix.ss.dialog.AgreementTipsDialog;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.mine.SetPasswordActivity;
import cn.galnenix.ss.thirdparty.wx.WXActionActivity;

import com.dalretec.modellib.data.model.WXUserInfo;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.pingan.baselibs.base.ActivityStack;

import java.time.Duration;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.adapter.RedPacketDetailAdapter;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.login.CompleteInfoActivity;
import cn.galnenix.ss.module.login.LoginPhoneActivity;
import cn.galnenix.ss.module.login.LoginPhoneCodeView;
import cn.galnenix.ss.module.login.LoginPhonePwdView;
import cn.galnenix.ss.module.login.RedPacketDetailActivity;
import cn.galnenix.ss.module.login.RedPacketDialog;
import cn.galnenix.ss.module.login.TPLoginActivity;
import cn.galnenix.ss.module.mine.NotifySettingActivity;
import cn.galnenix.ss.module.mine.SettingsActivity;
import cn.galnenix.ss.ui.login.RegisterActivity;

import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.UrlManager;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;
import server.Store;

/**
 * The login area's screens and the settings screens driven as a user
 * does, against the stand-in server; then the input checks those screens make before a request, and
 * the server's refusals they show.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, server.address());
        UrlManager.URL_DM = server.address(); // as StartActivity reads the setting
        UserBiz.logout();
    }

    @After
    public void tearDown() {
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenOpensMain() {
        String userid = account("13811110001", "secret1", true).realmGet$userid();
        Activity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, "13811110001");
        type(screen, R.id.et_verify, "wrong11");
        click(screen.findViewById(R.id.ccc));
        click(screen.findViewById(R.id.btn_login));
        until(() -> "密码错误".equals(toast()));

        type(screen, R.id.et_verify, "secret1");
        click(screen.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(userid, UserBiz.getLoginInfo().realmGet$userid());
    }

    @Test
    public void codeLoginOfANewAccountOpensCompleteInfo() {
        String userid = account("13811110002", "secret2", false).realmGet$userid();
        Activity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_change_login));
        type(screen, R.id.et_phone, "13811110002");
        click(screen.findViewById(R.id.tv_get_code));
        until(() -> server.store().lastCode("13811110002", Store.CODE_LOGIN) != null);
        type(screen, R.id.et_verify, server.store().lastCode("13811110002", Store.CODE_LOGIN));
        click(screen.findViewById(R.id.btn_login));
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(userid, UserBiz.getLoginInfo().realmGet$userid());
    }

    @Test
    public void registerStoresTheLoginAndOpensCompleteInfo() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_phone, "13811110003");
        click(screen.findViewById(R.id.tv_send_code));
        until(() -> server.store().lastCode("13811110003", Store.CODE_REGISTER) != null);
        type(screen, R.id.et_vert_code, server.store().lastCode("13811110003", Store.CODE_REGISTER));
        type(screen, R.id.et_password, "secret3");
        click(screen.findViewById(R.id.ccc));
        click(registerButton(screen));
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        String userid = server.store().accountByPhone("13811110003").userid;
        assertEquals(userid, UserBiz.getLoginInfo().realmGet$userid());
        assertTrue(PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.REGISTER_IN_LIST, "").contains(userid));
    }

    @Test
    public void completeInfoSavesTheProfileAndMainShowsTheSignUpRedPacket() {
        RedPacketDialog dialog = completeProfile("13811110004");
        Store.Account me = server.store().accountByPhone("13811110004");
        assertEquals(2, me.gender);
        assertEquals(0, me.setinfo);
        assertEquals("1998-2-8", me.birthday); // the picker's default date, as the app sends it
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.btn_open).getVisibility());
    }

    @Test
    public void openingTheRedPacketCreditsTheCoinsAndItsDetailListsWhoGrabbedIt() {
        RedPacketDialog dialog = completeProfile("13811110005");
        View opened = dialog.getView().findViewById(R.id.layout_opened);
        assertEquals(View.GONE, opened.getVisibility()); // no amount before it is opened
        click(dialog.getView().findViewById(R.id.btn_open));
        until(() -> opened.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_open).getVisibility());
        Store.Account me = server.store().accountByPhone("13811110005");
        assertTrue(me.gold > 0);
        assertEquals(String.valueOf(me.gold), ((TextView) dialog.getView().findViewById(R.id.tv_opened)).getText().toString());

        click(dialog.getView().findViewById(R.id.tv_detail_tips)); // the server's "查看领取详情" tag
        Activity detail = Robolectric.buildActivity(RedPacketDetailActivity.class, nextStarted()).setup().get();
        RedPacketDetailAdapter adapter = (RedPacketDetailAdapter) ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter();
        until(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size());
        assertEquals(me.nickname, adapter.getData().get(0).nickname);
        assertEquals(String.valueOf(me.gold), adapter.getData().get(0).goldnum);
    }

    @Test
    public void notifySettingsShowAndChangeTheServersCallSwitch() {
        UserBiz.setLoginInfo(account("13811110007", "secret7", true));
        await(SettingBiz.set(null, 2, null));
        Activity screen = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        TextView video = screen.findViewById(R.id.checkbox_accept_video);
        until(() -> video.getCompoundDrawables()[2] != null
                && shadowOf(video.getCompoundDrawables()[2]).getCreatedFromResId() == R.mipmap.ic_check);
        click(video);
        until(() -> app.getString(R.string.set_success).equals(toast()));
        assertEquals(1, server.store().accountByPhone("13811110007").callaccept);
        assertEquals(R.mipmap.ic_uncheck, shadowOf(video.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void logoutInSettingsClearsTheLoginAndOpensLogin() {
        UserBiz.setLoginInfo(account("13811110008", "secret8", true));
        Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_logout));
        assertEquals(TPLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(UserBiz.getLoginInfo());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginFormsCheckTheAgreementPhoneAndSecretBeforeAnyRequest() {
        account("13811110009", "secret9", true);
        Activity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, "13811110009");
        type(screen, R.id.et_verify, "secret9");
        click(screen.findViewById(R.id.btn_login));
        assertEquals("请勾选同意再进行登录", toast());
        click(screen.findViewById(R.id.ccc));
        type(screen, R.id.et_phone, " 1381111000 ");
        click(screen.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.input_correct_phone_please), toast());
        type(screen, R.id.et_phone, "13811110009");
        type(screen, R.id.et_verify, "secre");
        click(screen.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.input_correct_password_please), toast());

        click(screen.findViewById(R.id.tv_change_login)); // the code form: no agreement box
        type(screen, R.id.et_phone, "1381111000");
        click(screen.findViewById(R.id.tv_get_code));
        assertEquals(app.getString(R.string.input_correct_phone_please), toast());
        type(screen, R.id.et_phone, "13811110009");
        type(screen, R.id.et_verify, " ");
        click(screen.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.input_correct_verifycode_please), toast());
        settle();
        assertNull(server.store().lastCode("13811110009", Store.CODE_LOGIN));
        assertNull(UserBiz.getLoginInfo());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void registerAndCompleteInfoCheckTheirInputThenShowTheServersRefusal() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_phone, "13811110010");
        type(screen, R.id.et_vert_code, "123456");
        type(screen, R.id.et_password, "secret10");
        click(registerButton(screen));
        assertEquals("请勾选同意再进行注册", toast());
        click(screen.findViewById(R.id.ccc));
        type(screen, R.id.et_phone, "1381111001");
        click(screen.findViewById(R.id.tv_send_code));
        assertEquals(app.getString(R.string.input_correct_phone_please), toast());
        type(screen, R.id.et_phone, "13811110010");
        type(screen, R.id.et_vert_code, " ");
        click(registerButton(screen));
        assertEquals(app.getString(R.string.input_correct_verifycode_please), toast());
        type(screen, R.id.et_vert_code, "123456");
        type(screen, R.id.et_password, "12345");
        click(registerButton(screen));
        assertEquals(app.getString(R.string.input_correct_password_please), toast());
        type(screen, R.id.et_password, "secret10"); // a code that was never sent
        click(registerButton(screen));
        until(() -> "验证码错误或已过期，请重新获取".equals(toast()));
        assertNull(server.store().accountByPhone("13811110010"));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The profile screen without a login sends the user back to log in.
        Activity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        click(info.findViewById(R.id.btn_start));
        assertEquals(app.getString(R.string.login_invalid), toast());
        assertEquals(TPLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(info.isFinishing());

        // With a login, an emptied nickname is refused.
        UserBiz.setLoginInfo(account("13811110011", "secret11", false));
        info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        TextView nick = info.findViewById(R.id.nick_name_et);
        until(() -> nick.length() > 0); // the random names have come
        settle();
        nick.setText("");
        click(info.findViewById(R.id.btn_start));
        assertEquals("请输入昵称", toast());
        nick.setText("小雨");
        type(info, R.id.et_invite, "42"); // no such inviter: refused, the screen stays for a retry
        click(info.findViewById(R.id.btn_start));
        until(() -> "邀请码无效".equals(toast()));
        assertEquals(1, server.store().accountByPhone("13811110011").setinfo);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(info.isFinishing());

        // The red packet detail without a packet id.
        Robolectric.buildActivity(RedPacketDetailActivity.class).setup();
        assertEquals("获取红包信息失败", toast());
    }

    /** A stored login resumes to the main screen; the account logging in on another phone logs this one out. */
    @Test
    public void aStoredSessionResumesAndALoginElsewhereLogsItOutWithTheNotice() {
        TestAccounts.signUp(server, "13117100001", "续登", 1);
        String me = TestAccounts.logIn("13117100001").realmGet$userid();
        await(UserBiz.getMyUserInfo(me)); // as the main screen fetched it after the login
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(start.isFinishing());
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity screen = mainScreen.get();
        assertEquals(me, NIMClient.getCurrentAccount());
        settle(); // the main screen's first requests are answered before the kickout, else their 303 logs out first

        LocalClient otherPhone = NIMClient.newClient(me);
        MainLooper.idle();
        Intent login = nextStarted();
        assertEquals(TPLoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(UserBiz.getLoginInfo());
        assertTrue(screen.isFinishing());
        // The logout asks for the agreement again; once accepted, the screen tells why.
        TPLoginActivity again = Robolectric.buildActivity(TPLoginActivity.class, login).setup().get();
        click(again.findViewById(R.id.agreement_ll));
        agree(again);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.kickout_notify), shadowOf(notice).getTitle().toString());
        settle();
        assertNull(UserBiz.getLoginInfo()); // nothing logs in again
        otherPhone.logout();
        mainScreen.destroy();
    }

    /** One-tap login is not available here, so the login button goes to phone login. */
    @Test
    public void theLoginButtonGoesToPhoneLoginWithoutOneTapLogin() {
        TPLoginActivity screen = agreedLoginScreen();
        click(screen.findViewById(R.id.tv_login_or_regist));
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(UserBiz.getLoginInfo());
    }

    /** WeChat is not installed here; the WeChat account the app gets back logs in by its openid. */
    @Test
    public void weChatLoginEndsAtTheMissingAppAndItsOpenidLogsIn() {
        TPLoginActivity screen = agreedLoginScreen();
        click(screen.findViewById(R.id.fr_wenxin));
        Intent wx = nextStarted();
        assertEquals(WXActionActivity.class.getName(), wx.getComponent().getClassName());
        WXActionActivity weChat = Robolectric.buildActivity(WXActionActivity.class, wx).setup().get();
        assertEquals(app.getString(R.string.login_failed), toast());
        assertTrue(weChat.isFinishing());

        WXUserInfo user = new WXUserInfo();
        user.openid = "wx-openid-17";
        user.unionid = "wx-union-17";
        user.nickname = "微信用户";
        shadowOf(screen).receiveResult(wx, Activity.RESULT_OK, new Intent().putExtra("userInfo", user));
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        Store.Account account = server.store().account(UserBiz.getLoginInfo().realmGet$userid());
        assertEquals("微信用户", account.nickname);
        assertEquals(1, account.setinfo);
    }

    /** The password and code forms switch both ways; register; reset the password by SMS code. */
    @Test
    public void phoneLoginSwitchesFormsAndReachesRegisterAndThePasswordReset() {
        ActivityStack.getInstance().getStack().clear(); // no main screen left open by earlier tests
        account("13117100002", "secret1", true);
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ViewGroup form = screen.findViewById(R.id.fl_content);
        click(screen.findViewById(R.id.tv_change_login));
        assertTrue(form.getChildAt(0) instanceof LoginPhoneCodeView);
        click(screen.findViewById(R.id.tv_change_login));
        assertTrue(form.getChildAt(0) instanceof LoginPhonePwdView);
        click(screen.findViewById(R.id.tv_click_register));
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_reset_pwd));
        Activity reset = Robolectric.buildActivity(SetPasswordActivity.class, nextStarted()).setup().get();
        type(reset, R.id.et_phone, "13117100002");
        click(reset.findViewById(R.id.tv_send_code));
        until(() -> server.store().lastCode("13117100002", Store.CODE_FIND_PWD) != null);
        type(reset, R.id.et_code, server.store().lastCode("13117100002", Store.CODE_FIND_PWD));
        type(reset, R.id.et_pwd_new, "secret2");
        type(reset, R.id.et_pwd_sure, "secret2");
        click(reset.findViewById(R.id.btn_commit));
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app.getString(R.string.str_pwd_reset_success), toast());
        assertEquals(server.store().accountByPhone("13117100002").userid,
                await(UserBiz.login("13117100002", null, "secret2", "dt")).realmGet$userid());
    }

    /** The login screen after its first-launch agreement was accepted. */
    private TPLoginActivity agreedLoginScreen() {
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.FIRST_IN_LOGIN);
        TPLoginActivity screen = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        agree(screen);
        return screen;
    }

    private static void agree(TPLoginActivity screen) {
        MainLooper.idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementTipsDialog) {
                click(f.getView().findViewById(R.id.tv_agree));
            }
        }
        assertTrue(PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false));
    }

    /** Completing the profile as a user does it: gender, the random nickname, the birthday, start; then the main screen. */
    private RedPacketDialog completeProfile(String phone) {
        UserBiz.setLoginInfo(account(phone, "secret", false));
        Activity screen = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        TextView nick = screen.findViewById(R.id.nick_name_et);
        until(() -> nick.length() > 0);
        click(screen.findViewById(R.id.rb_female));
        click(screen.findViewById(R.id.birth_ll));
        click(MainLooper.inDialog("确定"));
        String name = nick.getText().toString();
        click(screen.findViewById(R.id.btn_start));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, server.store().accountByPhone(phone).nickname);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RedPacketDialog) {
                return (RedPacketDialog) fragment;
            }
        }
        throw new AssertionError("no red packet dialog on the main screen");
    }

    /** A registered account; complete: its profile is filled in. Leaves the app logged out. */
    private LoginInfo account(String phone, String password, boolean complete) {
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, phone));
        LoginInfo login = await(UserBiz.register(phone, server.store().lastCode(phone, Store.CODE_REGISTER), password, "dt"));
        if (complete) {
            UserBiz.setLoginInfo(login);
            await(UserBiz.completeUserInfo("用户" + phone.substring(7), "1990-01-01", 1, null, "", "", "0"));
        }
        UserBiz.logout();
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View registerButton(Activity activity) {
        return find(activity.getWindow().getDecorView(), Button.class, "注册");
    }

    /** Lets requests in flight finish. */
    private static void settle() {
        long end = System.nanoTime() + 500_000_000L;
        until(() -> System.nanoTime() > end);
    }
}
