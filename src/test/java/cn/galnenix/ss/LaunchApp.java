package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Store;

/**
 * The host's part of the start command (AppLauncher runs it): the stand-in server starts on a free
 * port and the stored URL_DM setting points the app at it; Robolectric has created RabbitApplication
 * from the manifest; the manifest's launcher activity is started as Android starts it, the main
 * looper runs its timers, and every activity the app starts next is started in turn. Each screen
 * shown is printed and saved as a PNG under target/screens (or -Dscreens.dir). Everything between
 * is the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private ApiServer server;
    private File screens;
    private int shot;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, server.address());
        screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A first launch: the login screen with the agreement dialog. */
    @Test
    public void firstLaunch() throws Exception {
        run("first");
    }

    /** A launch with a stored login of a complete profile: the main screen. */
    @Test
    public void storedLogin() throws Exception {
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        com.dalretec.modellib.net.UrlManager.URL_DM = server.address();
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, "13900000000"));
        String code = server.store().lastCode("13900000000", Store.CODE_REGISTER);
        LoginInfo login = await(UserBiz.register("13900000000", code, "launch1", ""));
        UserBiz.setLoginInfo(login);
        await(UserBiz.completeUserInfo("launch", "1995-05-05", 1, null, "", "", "0"));
        UserInfo me = await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        System.out.println("stored login: " + me.realmGet$userid() + " " + me.realmGet$nickname());
        run("login");
    }

    private void run(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent, name);
        for (int second = 0; second < 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                activity = start(next, name);
                second = 0;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog shown: " + dialog.getClass().getName());
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private Activity start(Intent intent, String name) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity shown: " + cls.getName());
        save(activity.getWindow().getDecorView(), name + "-" + cls.getSimpleName());
        return activity;
    }

    private void save(View view, String name) throws Exception {
        int w = 720;
        int h = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
