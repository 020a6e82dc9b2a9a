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
        // The user allows storage, camera and microphone when the app asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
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
        settle(); // the row's settings have come (setting/get)
        assertFalse(callSwitch.isSelected());
        click(disturb);
        until(() -> callSwitch.isSelected());
        assertEquals(2, server.store().accountByPhone(phone).callaccept);
        assertEquals(2, await(SettingBiz.getFromCache().firstOrError()).realmGet$callaccept());

        click(row(rows, "设置")); // M4: a row's tag opens its screen
        assertEquals("cn.galnenix.ss.module.mine.SettingsActivity", nextStarted().getComponent().getClassName());
    }


    // ---- M5-M11: profile editing ----

    @Test
    public void editInfoShowsTheProfileAndANewAvatarIsUploadedAndShown() throws IOException { // M5, M6
        String phone = account("阿明", 1);
        Activity edit = editInfo(mineTab(phone));
        until(() -> "阿明".equals(text(edit, R.id.tv_name)));
        assertEquals("31", text(edit, R.id.tv_age)); // born 1995-05-05
        RecyclerView profile = edit.findViewById(R.id.info_rv);
        until(() -> profile.getAdapter().getItemCount() == 1); // the constellation row
        assertEquals(View.VISIBLE, edit.findViewById(R.id.empty_sign_tv).getVisibility());

        click(edit.findViewById(R.id.avatar_ll));
        click(dialogView(edit, R.id.rl_dialog_album));
        Intent picker = nextStarted();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, pick(image(png), true));
        until(() -> app.getString(R.string.upload_image_success).equals(toast()));
        String avatar = server.store().accountByPhone(phone).avatar;
        assertTrue(java.util.Arrays.equals(png, server.store().file(avatar).bytes));
        assertTrue(java.util.Arrays.equals(png, fetch(avatar)));
        // Back on the screen (its onResume) the profile comes again with the new avatar.
        resume(edit);
        until(() -> avatar.equals(UserBiz.getUserInfo().realmGet$avatarL()));
    }

    @Test
    public void editMainSavesBirthdayJobHeightAndWeight() { // M7
        String phone = account("阿强", 1);
        Activity edit = editInfo(mineTab(phone));
        click(edit.findViewById(R.id.edit_info_tv));
        Activity main = start(nextStarted());
        click(main.findViewById(R.id.ll_birthday));
        click(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        until(() -> app.getString(R.string.update_success).equals(toast()));
        assertEquals("1998-2-8", server.store().accountByPhone(phone).birthday);

        for (int row : new int[]{R.id.job_ll, R.id.height_ll, R.id.wight_ll}) {
            until(() -> {
                click(main.findViewById(row)); // the job row waits for the server's job list
                return org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            });
            click(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        }
        until(() -> "40".equals(text(main, R.id.tv_weight)));
        assertEquals("学生", text(main, R.id.tv_job)); // the server's first job
        assertEquals("150", text(main, R.id.tv_height));
        Store.Account me = server.store().accountByPhone(phone);
        assertEquals("学生/150/40", me.job + "/" + me.height + "/" + me.weight);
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

    /** The mine card's tap: UserEditInfoActivity, as the fragment starts it. */
    private Activity editInfo(MineFragment mine) {
        click(mine.getView().findViewById(R.id.bar_base_info));
        return start(nextStarted());
    }

    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers =
            new java.util.HashMap<>();

    /** Starts the activity the app asked for, with the intent it made. */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to the screen (after the screen it opened closed). */
    private void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** A view of the dialog fragment the screen shows. */
    private static View dialogView(Activity activity, int id) {
        idle();
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with the view");
    }

    /** A file on the phone with the bytes (a picture the user picks). */
    private static File image(byte[] bytes) throws IOException {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** What the picker hands back when the user picks the file: cropped (avatar) or compressed. */
    private static Intent pick(File file, boolean cropped) {
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        if (cropped) {
            media.setCutPath(file.getPath());
        } else {
            media.setCompressPath(file.getPath());
        }
        return com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media)));
    }

    /** The bytes the server serves at the URL. */
    private static byte[] fetch(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets requests in flight finish. */
    private static void settle() {
        long end = System.nanoTime() + 800_000_000L;
        until(() -> System.nanoTime() > end);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.pingan.baselibs.R.id.toast_text)).getText().toString();
    }
}
