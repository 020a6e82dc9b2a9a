package com.dalretec.modellib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;
import com.pingan.baselibs.BaseLib;
import com.pingan.baselibs.utils.HashUtil;
import com.pingan.baselibs.utils.XorUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the model layer that every request and the login cache rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {

    private final List<Message> posted = new ArrayList<>();

    @Before
    public void setUp() {
        BaseLib.init(RuntimeEnvironment.getApplication());
        SpecialRespCodeHandler.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(Message.obtain(msg));
            }
        });
    }

    private static <T> BaseResp<T> resp(int code, String msg, T data) {
        BaseResp<T> resp = new BaseResp<>();
        resp.code = code;
        resp.msg = msg;
        resp.data = data;
        return resp;
    }

    /** Runs a response through RespTransformer as the biz classes do; returns the data or the error text. */
    private static <T> Object deliver(BaseResp<T> resp, java.lang.reflect.Type type) {
        final Object[] out = new Object[1];
        Single.just(resp).compose(RespTransformer.<T>newInstance(type)).subscribe(new BaseRespObserver<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
            }

            @Override
            public void onError(String msg) {
                out[0] = "error:" + msg;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (out[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    /** Answers of each shape, read through ApiGenerator's own BaseResp parsing. */
    interface Probe {
        @GET("probe/user")
        Single<BaseResp<UserInfo>> user();

        @GET("probe/list")
        Single<BaseResp<List<Friend>>> list();

        @GET("probe/void")
        Single<BaseResp<VoidObject>> none();

        @GET("probe/whole")
        Single<BaseResp<ChargeShop>> whole();

        @GET("probe/broken")
        Single<BaseResp<UserInfo>> broken();
    }

    @Test
    public void apiGeneratorParsesEachResponseShape() throws Exception {
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        java.util.Map<String, String> answers = new java.util.HashMap<>();
        answers.put("user", "{\"code\":0,\"msg\":\"\",\"data\":{\"userid\":\"7\",\"nickname\":\"amy\"}}");
        answers.put("list", "{\"code\":0,\"data\":[{\"userid\":\"1\"},{\"userid\":\"2\"}]}");
        answers.put("void", "{\"code\":0,\"msg\":\"ok\"}");
        answers.put("whole", "{\"code\":0,\"data\":[{\"id\":\"p1\"}]}");
        answers.put("broken", "{\"code\":5,\"msg\":\"x\",\"data\":\"not an object\",\"nickname\":\"top\"}");
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = answers.get(path.substring(path.lastIndexOf('/') + 1)).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            UrlManager.URL_DM = "127.0.0.1:" + http.getAddress().getPort();
            Probe probe = ApiGenerator.createApi(Probe.class);
            BaseResp<UserInfo> user = probe.user().blockingGet();
            assertEquals("amy", user.data.realmGet$nickname());
            List<Friend> friends = probe.list().blockingGet().data;
            assertEquals("2", friends.get(1).userid);
            assertSame(VoidObject.getInstance(), probe.none().blockingGet().data);
            assertEquals("p1", probe.whole().blockingGet().data.data.get(0).id);
            // A body that doesn't parse becomes code 0 with the whole answer read as the data class.
            BaseResp<UserInfo> broken = probe.broken().blockingGet();
            assertEquals(0, broken.code);
            assertEquals("top", broken.data.realmGet$nickname());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void respTransformerGivesDataOrTheServerMessage() {
        assertEquals("hello", deliver(resp(0, null, "hello"), String.class));
        assertSame(VoidObject.getInstance(), deliver(resp(0, null, null), VoidObject.class));
        assertEquals(new ArrayList<>(), deliver(resp(0, null, null), List.class));
        assertEquals("error:密码错误", deliver(resp(501, "密码错误", null), String.class));
        assertTrue(posted.isEmpty());
    }

    @Test
    public void specialCodesReachTheAppHandler() {
        assertEquals("error:余额不足", deliver(resp(200, "余额不足", null), String.class));
        BaseResp<String> dialog = resp(207, "", null);
        dialog.data_err = new ErrorDialogInfo();
        deliver(dialog, String.class);
        deliver(resp(303, null, null), String.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, posted.size());
        assertEquals(200, posted.get(0).what);
        assertEquals("余额不足", posted.get(0).obj);
        assertSame(dialog.data_err, posted.get(1).obj);
        assertEquals(303, posted.get(2).what);
        assertEquals("", posted.get(2).obj);
    }

    @Test
    public void requestParamsAreXorBase64AndSignedInKeyOrder() {
        String json = "{\"mobile\":\"13800000000\"}";
        String enc = CommonUtils.encryptReqParam(json);
        byte[] raw = Base64.decode(enc, Base64.DEFAULT);
        assertEquals(json, new String(XorUtil.xorBytes(raw, CommonUtils.REQ_SECRET)));
        assertEquals(json, CommonUtils.decryptResp(XorUtil.xorString(json, CommonUtils.REQ_SECRET)));

        String sign = CommonUtils.genReqParamSign("mobile", "138", "areacode", "0086");
        assertEquals(HashUtil.md5(HashUtil.md5("0086138") + CommonUtils.REQ_SECRET), sign);
        assertEquals(sign, CommonUtils.genReqParamSign("areacode", "0086", "mobile", "138"));
    }

    @Test
    public void loginCacheKeepsOneLoginUserAndConfigUntilLogout() {
        DBManager.init(RuntimeEnvironment.getApplication());
        DbCacheManager cache = DbCacheManager.getInstance();
        cache.loginOut();
        assertNull(cache.getLoginInfo());

        LoginInfo login = new LoginInfo();
        login.realmSet$userid("1001");
        login.realmSet$token("t1");
        InitConfig config = new InitConfig();
        config.config = new InitConfig_Config();
        config.config.realmSet$limited(1);
        login.realmSet$sysinit(config);
        cache.setLoginInfo(login);
        UserInfo user = new UserInfo();
        user.realmSet$userid("1001");
        cache.setUserInfo(user, null);
        UserInfo second = new UserInfo();
        second.realmSet$userid("1002");
        cache.setUserInfo(second, null);
        // Read back from the store, not the cache.
        DbCacheManager fresh = newCache();
        assertEquals("t1", fresh.getLoginInfo().realmGet$token());
        assertEquals("1002", fresh.getUserInfo().realmGet$userid());
        assertTrue(fresh.limited());

        fresh.loginOut();
        DbCacheManager after = newCache();
        assertNull(after.getLoginInfo());
        assertNull(after.getUserInfo());
        assertNull(after.getInitConfig());
    }

    private static DbCacheManager newCache() {
        try {
            java.lang.reflect.Constructor<DbCacheManager> c = DbCacheManager.class.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
