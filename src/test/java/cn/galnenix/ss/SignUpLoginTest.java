package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.pingan.baselibs.BaseLib;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.netease.nimlib.local.LocalServer;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import server.ApiServer;
import server.Store;

/**
 * Sign-up and login and the start's init calls, through the app's biz
 * classes against the stand-in server, which the stored URL_DM setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        BaseLib.init(RuntimeEnvironment.getApplication());
        DBManager.init(RuntimeEnvironment.getApplication());
        server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, server.address());
        // As StartActivity reads the setting.
        UrlManager.URL_DM = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.URL_DM, UrlManager.URL_DM);
        UserBiz.logout();
        SpecialRespCodeHandler.setHandler(null);
    }

    @After
    public void tearDown() {
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void registerThenLogInWithPasswordAndCode() {
        LoginInfo registered = register("13800000001", "secret1");
        assertEquals(1, registered.realmGet$setinfo());
        assertNotNull(registered.realmGet$imtoken());

        LoginInfo byPassword = await(UserBiz.login("13800000001", "", "secret1", "dt"));
        assertEquals(registered.realmGet$userid(), byPassword.realmGet$userid());

        await(UserBiz.verifycode(UserBiz.VerifyCodeType.CODE_LOGIN, "13800000001"));
        String code = server.store().lastCode("13800000001", Store.CODE_LOGIN);
        LoginInfo byCode = await(UserBiz.codeLogin("13800000001", code, "dt"));
        assertEquals(registered.realmGet$userid(), byCode.realmGet$userid());
        assertFalse(byCode.realmGet$token().equals(byPassword.realmGet$token()));
    }

    @Test
    public void wrongPasswordWrongCodeAndSecondRegisterAreRefused() {
        register("13800000002", "secret2");
        assertRefused(UserBiz.login("13800000002", "", "wrong22", "dt"), "密码错误");
        assertRefused(UserBiz.login("13900000009", "", "secret2", "dt"), "该手机号未注册");
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.CODE_LOGIN, "13800000002"));
        String code = server.store().lastCode("13800000002", Store.CODE_LOGIN);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertRefused(UserBiz.codeLogin("13800000002", wrong, "dt"), "验证码错误");
        assertRefused(UserBiz.register("13800000002", "123456", "secret2", "dt"), "该手机号已注册，请直接登录");
        assertRefused(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, "13800000002"), "该手机号已注册，请直接登录");
    }

    @Test
    public void completeProfileThenGrabTheRedPacket() {
        LoginInfo login = register("13800000003", "secret3");
        UserBiz.setLoginInfo(login);
        String nickname = await(UserBiz.getRandName("2")).get("nickname");
        UserUpdateResp updated = await(UserBiz.completeUserInfo(nickname, "1998-02-08", 2, null, "dt", "", "0"));
        assertNotNull(updated.redpacket);

        UserInfo me = await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        assertEquals(nickname, me.realmGet$nickname());
        assertEquals(2, me.realmGet$gender());
        assertEquals(0, me.realmGet$setinfo());
        assertEquals("水瓶座", me.realmGet$constellation());
        assertEquals(nickname, LocalServer.get().userInfo(login.realmGet$userid()).getName());

        RedpacketMoney money = await(UserBiz.getRedPacket(updated.redpacket.redpacketId));
        assertEquals(updated.redpacket.money, money.money);
        assertEquals(money.money, await(UserBiz.getUserExt().singleOrError()).gold_balance);
        assertRefused(UserBiz.getRedPacket(updated.redpacket.redpacketId), "你已经领过这个红包了");

        RedPacketDetailResult detail = await(UserBiz.getPacketDetail(updated.redpacket.redpacketId,
                String.valueOf(System.currentTimeMillis())).singleOrError());
        assertEquals(1, detail.list.size());
        assertEquals(nickname, detail.list.get(0).nickname);
        assertEquals(money.money, detail.list.get(0).goldnum);
    }

    @Test
    public void startInitDeviceInfoAndSettings() {
        InitConfig config = await(GlobalBiz.init());
        assertFalse(config.realmGet$hometab().isEmpty());
        await(GlobalBiz.deviceInfoInit());
        assertEquals(1, server.store().deviceCount());

        UserBiz.setLoginInfo(register("13800000004", "secret4"));
        await(SettingBiz.set(null, 2, null));
        SystemSettings settings = await(SettingBiz.getFromNet());
        assertEquals(2, settings.realmGet$callaccept());
        UserBiz.logout();
        assertRefused(SettingBiz.set(null, 1, null), "登录已失效，请重新登录");
    }

    private LoginInfo register(String phone, String password) {
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, phone));
        String code = server.store().lastCode(phone, Store.CODE_REGISTER);
        return await(UserBiz.register(phone, code, password, "dt"));
    }

    private static void assertRefused(Single<?> single, String message) {
        TestObserver<?> observer = run(single);
        observer.assertError(ApiError.class);
        ApiError error = (ApiError) observer.errors().get(0);
        assertEquals(message, error.getMsg());
        assertTrue(error.getCode() != 0);
    }
}
