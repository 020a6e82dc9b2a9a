package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.mine.MineFragment;
import cn.galnenix.ss.module.mine.view.MineBaseView;

import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.SystemSettings;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/**
 * The mine area's jobs (M1-M26): the mine tab, profile editing, album, video, settings, prices,
 * feedback, report and log upload, each from the app's start with a stored login, against the
 * stand-in server; then the input checks and gates they rest on. Phones 13112xxxxxx.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static int nextPhone = 1;

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
    }

    // ---- M1-M4: the mine tab ----

    @Test
    public void mineTabShowsTheCardAndTheServersCoins() { // M1, M2
        String phone = account("阿杰", 1);
        Store.Account me = server.store().accountByPhone(phone);
        synchronized (server.store()) {
            me.gold = 321;
        }
        MineFragment mine = mineTab(phone);
        View view = mine.getView();
        assertEquals("阿杰", text(view, R.id.tv_name));
        assertTrue(text(view, R.id.tv_id).contains(me.userid));
        until(() -> "321".equals(text(view, R.id.coin_num_tv)));
        assertEquals("我的金币", text(view, R.id.coin_title));
        click(view.findViewById(R.id.charge_tv)); // M2: a man's box opens the recharge
        assertNotNull(nextStarted());
    }

    @Test
    public void mineMenuComesFromTheServerAndTheDisturbRowSwitchesCalls() { // M3, M4
        String phone = account("小美", 2);
        MineFragment mine = mineTab(phone);
        ViewGroup rows = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.content_rl)).getChildAt(0);
        until(() -> rows.getChildCount() > 0);
        // A woman's rows: income, not pay (the data file's gender filter).
        assertNotNull(find(rows, TextView.class, "我的收益"));
        assertNull(find(rows, TextView.class, "我的金币"));
        RecyclerView grid = mine.getView().findViewById(R.id.function_rv);
        until(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getItemCount());

        MineBaseView disturb = row(rows, "勿扰模式");
        View callSwitch = disturb.findViewById(R.id.call_switch);
        until(() -> !callSwitch.isSelected());
        idle();
        click(disturb);
        until(() -> callSwitch.isSelected());
        assertEquals(2, server.store().accountByPhone(phone).callaccept);
        assertEquals(2, await(SettingBiz.getFromCache().firstOrError()).realmGet$callaccept());

        click(row(rows, "设置")); // M4: a row's tag opens its screen
        assertEquals("cn.galnenix.ss.module.mine.SettingsActivity", nextStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    /** A new account with a complete profile; the app is left logged out. */
    private String account(String nickname, int gender) {
        String phone = String.format("13112%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, gender);
        return phone;
    }

    /**
     * Logs in as the account (the login screen's calls: LoginHelper, then the user's profile), then
     * launches the app: StartActivity with the stored login, MainActivity, the mine tab.
     */
    private MineFragment mineTab(String phone) {
        LoginInfo login = TestAccounts.logIn(phone);
        await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        MainActivity main = launchMain();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(MainActivity.TAB_MINE).select();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private MainActivity launchMain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static MineBaseView row(ViewGroup rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), TextView.class, label) != null) {
                return (MineBaseView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.pingan.baselibs.R.id.toast_text)).getText().toString();
    }
}
