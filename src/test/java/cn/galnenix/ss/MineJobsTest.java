package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.toast;
import static cn.galnenix.ss.MainLooper.nextStarted;
import static cn.galnenix.ss.MainLooper.findView;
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

import server.ApiServer;
import server.Store;

/**
 * The mine area's jobs: the mine tab, profile editing, album, video, settings, prices,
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
        // Once the requests in flight have landed, the main screens this test opened close, so none
        // of them hears later tests' IM messages.
        settle();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : controllers.values()) {
            if (controller.get() instanceof MainActivity) {
                controller.pause().stop().destroy();
            }
        }
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
    }

    // ---- the mine tab ----

    @Test
    public void mineTabShowsTheCardAndTheServersCoins() {
        String phone = account("阿杰", 1);
        Store.Account me = server.store().accountByPhone(phone);
        TestAccounts.logIn(account("阿粉", 2)); // a fan follows him
        await(UserBiz.addFollow(me.userid));
        UserBiz.logout();
        synchronized (server.store()) {
            me.gold = 321;
        }
        MineFragment mine = mineTab(phone);
        View view = mine.getView();
        assertEquals("阿杰", text(view, R.id.tv_name));
        assertTrue(text(view, R.id.tv_id).contains(me.userid));
        until(() -> "321".equals(text(view, R.id.coin_num_tv)));
        until(() -> "1".equals(text(view, R.id.tv_fans_num)));
        assertEquals("0", text(view, R.id.tv_attention_num));
        assertEquals("我的金币", text(view, R.id.coin_title));
        click(view.findViewById(R.id.charge_tv)); // a man's box opens the recharge
        assertNotNull(nextStarted());
    }

    @Test
    public void mineMenuComesFromTheServerAndTheDisturbRowSwitchesCalls() throws IOException {
        String phone = account("小美", 2);
        synchronized (server.store()) {
            server.store().accountByPhone(phone).gold = 12;
            server.store().accountByPhone(phone).income = 34;
        }
        MineFragment mine = mineTab(phone);
        ViewGroup rows = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.content_rl)).getChildAt(0);
        until(() -> rows.getChildCount() > 0);
        // A woman's rows: income, not pay (the data file's gender filter).
        assertNotNull(find(rows, TextView.class, "我的收益"));
        assertNull(find(rows, TextView.class, "我的金币"));
        RecyclerView grid = mine.getView().findViewById(R.id.function_rv);
        until(() -> grid.getAdapter() != null);
        assertEquals(8, grid.getAdapter().getItemCount());
        click(mine.getView().findViewById(R.id.charge_tv)); // a woman's box opens her earnings
        assertEquals("我的积分", text(mine.getView(), R.id.coin_title));
        // Her earnings page is served to her session, with her points and income.
        android.webkit.WebView web = Robolectric.buildActivity(cn.galnenix.ss.web.BrowserActivity.class, nextStarted())
                .setup().get().findViewById(R.id.webView);
        java.net.URLConnection earnings = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        shadowOf(web).getLastAdditionalHttpHeaders().forEach(earnings::setRequestProperty);
        assertTrue(new String(earnings.getInputStream().readAllBytes(), "UTF-8").contains("我的积分：12，礼物收益：34"));

        MineBaseView disturb = row(rows, "勿扰模式");
        View callSwitch = disturb.findViewById(R.id.call_switch);
        // The row's settings have come (setting/get): until then it holds empty ones, and a tap saves a default.
        until(() -> org.robolectric.util.ReflectionHelpers.<com.dalretec.modellib.data.model.SystemSettings>getField(disturb, "settings")
                .realmGet$callaccept() != 0);
        assertFalse(callSwitch.isSelected());
        click(disturb);
        until(() -> callSwitch.isSelected());
        assertEquals(2, server.store().accountByPhone(phone).callaccept);
        assertEquals(2, await(SettingBiz.getFromCache().firstOrError()).realmGet$callaccept());

        click(row(rows, "设置")); // a row's tag opens its screen
        assertEquals("cn.galnenix.ss.module.mine.SettingsActivity", nextStarted().getComponent().getClassName());
        // The grid's customer-service cell opens the chat with the service account.
        click(cell(grid, "联系客服"));
        Intent chat = nextStarted();
        assertTrue(chat.toUri(0).contains("10000"));
    }

    // ---- beauty preview, log upload ----

    @Test
    public void beautyCellShowsTheCameraPreview() {
        MineFragment mine = mineTab(account("阿美", 2));
        RecyclerView grid = mine.getView().findViewById(R.id.function_rv);
        until(() -> grid.getAdapter() != null);
        click(cell(grid, "美颜设置"));
        Activity beauty = start(nextStarted());
        assertEquals("美颜设置", text(beauty, R.id.trtc_tv_room_number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the screen asks for the camera 1.5 s later
        until(() -> ((ViewGroup) beauty.findViewById(R.id.large_size_preview)).getChildCount() == 1);
    }

    @Test
    public void logUploadCellSendsTheImLogsToTheServer() throws IOException {
        MineFragment mine = mineTab(account("阿志", 1));
        // The IM SDK's log files.
        File logs = new File(com.netease.nim.demo.NimSDKOptionConfig.getAppCacheDir(app), "log");
        logs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logs, "nim_sdk.log"))) {
            out.write("im log line".getBytes());
        }
        RecyclerView grid = mine.getView().findViewById(R.id.function_rv);
        until(() -> grid.getAdapter() != null);
        click(cell(grid, "上传日志"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("cn.galnenix.ss.service.NimLogUploadService", service.getComponent().getClassName());
        Robolectric.buildService(cn.galnenix.ss.service.NimLogUploadService.class, service).create().startCommand(0, 1);
        until(() -> "日志上传成功".equals(toast()));
        java.util.List<Store.Upload> kept = server.store().logs();
        assertEquals("im log line", new String(kept.get(kept.size() - 1).bytes));
        assertEquals("nim_sdk.log", kept.get(kept.size() - 1).name);
    }


    // ---- profile editing ----

    @Test
    public void editInfoShowsTheProfileAndANewAvatarIsUploadedAndShown() throws IOException {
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
    public void editMainSavesBirthdayJobHeightAndWeight() {
        String phone = account("阿强", 1);
        Activity edit = editInfo(mineTab(phone));
        click(edit.findViewById(R.id.edit_info_tv));
        Activity main = start(nextStarted());
        click(main.findViewById(R.id.ll_birthday));
        click(MainLooper.inDialog("确定"));
        until(() -> app.getString(R.string.update_success).equals(toast()));
        assertEquals("1998-2-8", server.store().accountByPhone(phone).birthday);

        for (int row : new int[]{R.id.job_ll, R.id.height_ll, R.id.wight_ll}) {
            until(() -> {
                click(main.findViewById(row)); // the job row waits for the server's job list
                return MainLooper.inDialog("确定") != null;
            });
            assertNotNull(MainLooper.inDialog(row == R.id.job_ll ? "职业选择" : row == R.id.height_ll ? "身高选择" : "体重选择"));
            click(MainLooper.inDialog("确定"));
        }
        until(() -> "40".equals(text(main, R.id.tv_weight)));
        assertEquals("学生", text(main, R.id.tv_job)); // the server's first job
        assertEquals("150", text(main, R.id.tv_height));
        Store.Account me = server.store().accountByPhone(phone);
        assertEquals("学生/150/40", me.job + "/" + me.height + "/" + me.weight);
    }

    @Test
    public void nicknameSignatureAndWeixinAreSavedAndShown() {
        String phone = account("旧名字", 2);
        Activity edit = editInfo(mineTab(phone));
        click(edit.findViewById(R.id.edit_info_tv));
        Activity main = start(nextStarted());
        click(main.findViewById(R.id.ll_nickname));
        Activity nick = start(nextStarted());
        assertEquals("旧名字", text(nick, R.id.et_nickname));
        type(nick, R.id.et_nickname, "新名字");
        click(nick.findViewById(R.id.tv_title_right));
        until(() -> "修改成功，等待后台审核".equals(toast()));
        assertTrue(nick.isFinishing());
        assertEquals("新名字", server.store().accountByPhone(phone).nickname);

        click(edit.findViewById(R.id.ll_signature));
        Activity sign = start(nextStarted());
        type(sign, R.id.et_signature, "周末爱爬山");
        assertEquals("25", text(sign, R.id.tv_num));
        click(sign.findViewById(R.id.tv_title_right));
        until(() -> "周末爱爬山".equals(server.store().accountByPhone(phone).signature));
        until(sign::isFinishing);

        click(edit.findViewById(R.id.ll_wx));
        Intent wxIntent = nextStarted();
        Activity wx = start(wxIntent);
        type(wx, R.id.set_weixin, "wx_abc123");
        click(wx.findViewById(R.id.tv_title_right));
        until(() -> "添加成功".equals(toast()));
        assertEquals("wx_abc123", server.store().accountByPhone(phone).weixin);
        shadowOf(edit).receiveResult(wxIntent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        assertEquals("wx_abc123", text(edit, R.id.wx_tv));

        // Back on the profile screen, the next viewinfo shows all three.
        resume(edit);
        until(() -> "新名字".equals(text(edit, R.id.tv_name)) && "周末爱爬山".equals(text(edit, R.id.sign_tv)));
    }

    @Test
    public void hobbyAndPartnerLabelsAreSavedOnLeaving() {
        String phone = account("阿兰", 2);
        Activity edit = editInfo(mineTab(phone));
        click(edit.findViewById(R.id.interest_tv));
        Activity labels = start(nextStarted());
        RecyclerView list = labels.findViewById(R.id.label_rv);
        until(() -> list.getAdapter().getItemCount() == 6);
        click(find(list, TextView.class, "旅行"));
        click(find(list, TextView.class, "电影"));
        labels.onBackPressed();
        until(labels::isFinishing);
        assertEquals(java.util.Arrays.asList("11", "13"), server.store().accountByPhone(phone).hobbyLabels);

        resume(edit);
        RecyclerView interests = edit.findViewById(R.id.interest_rv);
        until(() -> interests.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, edit.findViewById(R.id.empty_interest_tv).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.empty_want_tv).getVisibility());
    }

    @Test
    public void partyLabelsReturnTheSelectedOnes() { // UserDaziLabelActivity from the party form
        String phone = account("阿搭", 1);
        LoginInfo login = TestAccounts.logIn(phone);
        await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        MainActivity main = launchMain();
        click(main.findViewById(R.id.iv_tab_center));
        Fragment lug = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.galnenix.ss.module.lug.LugFragment) {
                lug = f;
            }
        }
        click(lug.getView().findViewById(R.id.btn_send));
        Activity form = start(nextStarted());
        click(form.findViewById(R.id.laybel_ll));
        Intent pickIntent = nextStarted();
        Activity pick = start(pickIntent);
        RecyclerView list = pick.findViewById(R.id.label_rv);
        until(() -> list.getAdapter().getItemCount() == 4);
        click(pick.findViewById(R.id.tv_title_right));
        assertEquals("请选择标签", toast()); // nothing selected yet
        click(find(list, TextView.class, "游戏搭子"));
        click(find(list, TextView.class, "运动搭子"));
        click(pick.findViewById(R.id.tv_title_right));
        assertTrue(pick.isFinishing());
        assertEquals("游戏搭子,运动搭子", shadowOf(pick).getResultIntent().getStringExtra("lay_str"));
        shadowOf(form).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("设置成功", text(form, R.id.laybel_text));
    }

    // ---- the album ----

    @Test
    public void albumPhotosAreAddedDeletedAndViewed() throws IOException {
        String phone = account("阿云", 2);
        Activity edit = editInfo(mineTab(phone));
        RecyclerView grid = edit.findViewById(R.id.rv_photo);
        until(() -> grid.getAdapter() != null && grid.getChildCount() == 1); // the add cell
        click(grid.getChildAt(0));
        Activity manage = start(nextStarted());
        RecyclerView slots = manage.findViewById(R.id.rv_manage_list);

        // Two photos picked from the title bar's add button, one at a time.
        for (byte b : new byte[]{1, 2}) {
            // The picker drops a second opening within its guard time; the user's pause.
            org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
            click(manage.findViewById(R.id.iv_title_right));
            click(dialogView(manage, R.id.rl_dialog_album));
            shadowOf(manage).receiveResult(nextStarted(), Activity.RESULT_OK, pick(image(new byte[]{b, b, b}), false));
            int photos = b;
            until(() -> server.store().accountByPhone(phone).album.size() == photos);
            until(() -> "相册保存成功".equals(toast()));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen shows the list 500 ms later
        assertEquals(9, slots.getAdapter().getItemCount()); // two photos and the free slots the server keeps
        java.util.List<Store.Photo> album = server.store().accountByPhone(phone).album;
        assertEquals(1, server.store().file(album.get(0).url).bytes[0]);
        assertEquals(2, server.store().file(album.get(1).url).bytes[0]);

        // The first photo opened and deleted.
        settle();
        click(slots.getChildAt(0).findViewById(R.id.iv_manage_photo));
        Intent deleteIntent = nextStarted();
        Activity delete = start(deleteIntent);
        click(delete.findViewById(R.id.tv_delete_report));
        click(MainLooper.inDialog(android.R.id.button1));
        until(() -> "照片删除成功".equals(toast()));
        assertEquals(1, album.size());
        assertEquals(2, server.store().file(album.get(0).url).bytes[0]);
        shadowOf(manage).receiveResult(deleteIntent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertEquals(9, slots.getAdapter().getItemCount());

        // Back on the profile, the album shows the photo and opens the viewer.
        resume(edit);
        until(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(1));
        Activity viewer = start(nextStarted());
        assertEquals(1, ((RecyclerView) viewer.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        until(() -> "1/1".equals(text(viewer, R.id.tv_title_name)));
    }

    // ---- the profile video ----

    @Test
    public void theRecordedProfileVideoIsPublishedAfterTheVerificationGate() throws Exception {
        String phone = account("阿晴", 2);
        Activity edit = editInfo(mineTab(phone));
        settle();
        click(edit.findViewById(R.id.video_ll)); // not verified: the gate's notice, no recorder
        assertNotNull(find(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class, "真人认证通过后即可上传形象视频哦"));
        assertNull(shadowOf(app).getNextStartedActivity());
        synchronized (server.store()) {
            server.store().accountByPhone(phone).videoVerified = 1; // the server's review passed it
        }
        resume(edit);
        // The screen loads the profile again; its loading dialog goes once the answer has come.
        until(() -> !((android.app.Dialog) org.robolectric.util.ReflectionHelpers.getField(edit, "mLoadingDialog")).isShowing());
        click(edit.findViewById(R.id.video_ll));
        Intent recorderIntent = nextStarted();
        assertEquals(202, recorderIntent.getIntExtra("jump_tag", 0));
        Activity recorder = start(recorderIntent);
        com.renbezo.record.widget.CameraView camera = findView(recorder.getWindow().getDecorView(), com.renbezo.record.widget.CameraView.class);
        camera.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 720, 1280);
        click(recorder.findViewById(R.id.mCapture));
        until(() -> camera.isRecording() && camera.getSavePath() != null);
        String clip = camera.getSavePath();
        byte[] recorded = "profile clip".getBytes();
        try (FileOutputStream out = new FileOutputStream(clip)) { // the host's encoder
            out.write(recorded);
        }
        // The host's decoder has the clip's first frame.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip, 1,
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        Thread.sleep(6500); // at least 5 s for a profile video (the recorder counts in 50 ms steps)
        click(recorder.findViewById(R.id.mCapture));
        Intent[] next = new Intent[1];
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals("cn.galnenix.ss.module.mine.ImageVideoActivity", next[0].getComponent().getClassName());
        Activity preview = start(next[0]);
        click(preview.findViewById(R.id.image_btn_send));
        until(() -> "发布成功，等待后台审核".equals(toast()));
        assertTrue(preview.isFinishing());
        Store.Account me = server.store().accountByPhone(phone);
        assertTrue(java.util.Arrays.equals(recorded, server.store().file(me.avatarVideo).bytes));
        assertTrue(server.store().file(me.avatarVideoPictures).bytes.length > 0); // the cover frame
        resume(edit);
        until(() -> edit.findViewById(R.id.default_video_img).getVisibility() == View.GONE);
    }

    // ---- settings ----

    @Test
    public void settingsFromTheMineMenuLogOut() {
        String phone = account("阿海", 1);
        Activity settings = settings(phone);
        settle(); // the mine tab's profile answer comes before the logout, else it stores the user again after it
        click(settings.findViewById(R.id.tv_logout));
        assertEquals("cn.galnenix.ss.module.login.TPLoginActivity", nextStarted().getComponent().getClassName());
        assertNull(UserBiz.getLoginInfo());
        assertNull(UserBiz.getUserInfo());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notifySettingsTurnMessagesOffOnTheServer() {
        String phone = account("阿雪", 2);
        Activity settings = settings(phone);
        click(settings.findViewById(R.id.tv_notify_hint));
        Activity notify = start(nextStarted());
        settle();
        click(notify.findViewById(R.id.checkbox_accept_msg));
        until(() -> app.getString(R.string.set_success).equals(toast()));
        assertEquals(2, server.store().accountByPhone(phone).msgaccept);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        click(notify.findViewById(R.id.checkbox_accept_msg));
        until(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts && app.getString(R.string.set_success).equals(toast()));
        assertEquals(1, server.store().accountByPhone(phone).msgaccept);
    }

    @Test
    public void passwordResetBySmsChangesTheLoginPassword() {
        String phone = account("阿山", 1);
        Activity settings = settings(phone);
        click(settings.findViewById(R.id.update_password));
        Activity reset = start(nextStarted());
        type(reset, R.id.et_phone, phone);
        click(reset.findViewById(R.id.tv_send_code));
        until(() -> app.getString(R.string.send_success).equals(toast()));
        type(reset, R.id.et_code, server.store().lastCode(phone, Store.CODE_FIND_PWD));
        type(reset, R.id.et_pwd_new, "newpass9");
        type(reset, R.id.et_pwd_sure, "newpass9");
        click(reset.findViewById(R.id.btn_commit));
        until(() -> app.getString(R.string.str_pwd_reset_success).equals(toast()));
        assertEquals("密码错误", MainLooper.run(UserBiz.login(phone, "", TestAccounts.PASSWORD, "dt")).errors().get(0).getMessage());
        MainLooper.run(UserBiz.login(phone, "", "newpass9", "dt")).assertNoErrors();
    }

    // ---- feedback, report, prices ----

    @Test
    public void feedbackIsKeptByTheServer() {
        String phone = account("阿月", 2);
        Activity settings = settings(phone);
        click(settings.findViewById(R.id.tv_suggest));
        Activity feedback = start(nextStarted());
        type(feedback, R.id.editText_description, "  ");
        click(feedback.findViewById(R.id.tv_title_right));
        assertEquals(app.getString(R.string.no_feedback_content), toast());
        type(feedback, R.id.editText_description, "希望增加夜间模式");
        type(feedback, R.id.editText_contact, "13900000000");
        click(feedback.findViewById(R.id.tv_title_right));
        until(() -> app.getString(R.string.feedback_success).equals(toast()));
        Store.Note note = server.store().feedbacks().get(server.store().feedbacks().size() - 1);
        assertEquals("希望增加夜间模式", note.text);
        assertEquals("13900000000", note.about);
        assertEquals(server.store().accountByPhone(phone).userid, note.userid);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void reportNeedsAReasonAndAnExistingId() {
        String other = server.store().accountByPhone(account("阿坏", 1)).userid;
        String phone = account("阿正", 2);
        Activity settings = settings(phone);
        click(settings.findViewById(R.id.tv_user_report));
        Activity report = start(nextStarted());
        type(report, R.id.et_content, other);
        click(report.findViewById(R.id.report_commit_btn));
        assertEquals("请选择举报内容", toast());
        RecyclerView reasons = report.findViewById(R.id.report_content_list);
        click(find(reasons, TextView.class, "广告骚扰"));
        type(report, R.id.et_content, "12345");
        click(report.findViewById(R.id.report_commit_btn));
        assertEquals("请输入正确被举报人id", toast());
        type(report, R.id.et_content, "999999"); // no such user: the server refuses
        click(report.findViewById(R.id.report_commit_btn));
        until(() -> app.getString(R.string.tip_off_failed).equals(toast()));
        assertFalse(report.isFinishing());
        type(report, R.id.et_content, other);
        click(report.findViewById(R.id.report_commit_btn));
        until(() -> app.getString(R.string.tip_off_success).equals(toast()));
        Store.Note note = server.store().reports().get(server.store().reports().size() - 1);
        assertEquals(other + "/2", note.about + "/" + note.type);
        assertTrue(report.isFinishing());
    }

    @Test
    public void priceTiersShowLockedSelectableAndCurrentAndTheChoiceIsKept() {
        String phone = account("阿琪", 2);
        synchronized (server.store()) {
            server.store().accountByPhone(phone).videoVerified = 1;
            server.store().accountByPhone(phone).charmLevel = 2;
        }
        MineFragment mine = mineTab(phone);
        ViewGroup rows = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.content_rl)).getChildAt(0);
        until(() -> rows.getChildCount() > 0);
        click(row(rows, "收费设置"));
        Activity prices = start(nextStarted());
        assertEquals("20金币/分钟", text(prices, R.id.tv_video_answer));
        click(prices.findViewById(R.id.ll_video_answer));
        Activity tiers = start(nextStarted());
        RecyclerView list = findView(tiers.getWindow().getDecorView(), RecyclerView.class);
        until(() -> list.getAdapter().getItemCount() >= 3);
        java.util.List<com.dalretec.modellib.data.model.FeeRate> rates =
                ((com.chad.library.adapter.base.BaseQuickAdapter<com.dalretec.modellib.data.model.FeeRate, ?>) list.getAdapter()).getData();
        assertEquals("2/1/0", rates.get(0).realmGet$selected() + "/" + rates.get(1).realmGet$selected() + "/" + rates.get(2).realmGet$selected());
        tap(list, find(list, TextView.class, "60金币/分钟")); // locked: nothing happens
        settle();
        assertNull(server.store().accountByPhone(phone).fees.get("video"));
        tap(list, find(list, TextView.class, "40金币/分钟"));
        until(() -> "v2".equals(server.store().accountByPhone(phone).fees.get("video")));
        until(() -> rates.get(1).realmGet$selected() == 2 && rates.get(0).realmGet$selected() == 1);
        resume(prices);
        assertEquals("40金币/分钟", text(prices, R.id.tv_video_answer));
        assertEquals("40金币/分钟", await(UserBiz.getMyUserInfo(server.store().accountByPhone(phone).userid)).realmGet$videoRateText());
    }

    // ---- the input checks, refusals and gates the jobs rest on ----

    @Test
    public void profileEditsCheckTheirInputAndShowTheServersRefusals() {
        String phone = account("阿东", 1);
        Activity edit = editInfo(mineTab(phone));
        click(edit.findViewById(R.id.ll_signature));
        Activity sign = start(nextStarted());
        type(sign, R.id.et_signature, "   ");
        click(sign.findViewById(R.id.tv_title_right));
        assertEquals(app.getString(R.string.input_correct_signature_please), toast());
        type(sign, R.id.et_signature, "这是一句超过三十个字的签名，用来检查服务器会不会拒绝太长的个性签名内容");
        click(sign.findViewById(R.id.tv_title_right));
        until(() -> "签名最多30个字".equals(toast()));
        assertFalse(sign.isFinishing());

        click(edit.findViewById(R.id.ll_wx));
        Activity wx = start(nextStarted());
        type(wx, R.id.set_weixin, "12ab");
        click(wx.findViewById(R.id.tv_title_right));
        until(() -> "请输入正确的微信号".equals(toast()));
        assertEquals("", server.store().accountByPhone(phone).weixin);

        click(edit.findViewById(R.id.edit_info_tv));
        Activity main = start(nextStarted());
        click(main.findViewById(R.id.ll_nickname));
        Activity nick = start(nextStarted());
        type(nick, R.id.et_nickname, " ");
        click(nick.findViewById(R.id.tv_title_right));
        assertEquals(app.getString(R.string.input_correct_nickname_please), toast());
        type(nick, R.id.et_nickname, "一二三四五六七八九十一二三四五六七");
        click(nick.findViewById(R.id.tv_title_right));
        until(() -> "昵称为1-16个字".equals(toast()));
        assertEquals("阿东", server.store().accountByPhone(phone).nickname);

        // The server's checks of what only another client could send.
        assertEquals("请选择正确的身高", error(UserBiz.completeUserInfo("学生", "220", "60")));
        assertEquals("请选择职业", error(UserBiz.completeUserInfo("宇航员", "170", "60")));
        assertEquals("最多选择5个标签", error(UserBiz.saveLabelExa("hobby", "[\"11\",\"12\",\"13\",\"14\",\"15\",\"16\"]")));
        assertEquals("标签不存在", error(UserBiz.saveLabelExa("expects", "[\"11\"]")));
    }

    @Test
    public void uploadsAndTheAlbumAcceptOnlyTheUsersOwnFiles() throws IOException {
        String other = account("阿甲", 1);
        String phone = account("阿乙", 1);
        TestAccounts.logIn(other);
        String theirs = await(UserBiz.uploadHeard(image(new byte[]{9}).getPath()));
        UserBiz.logout();
        TestAccounts.logIn(phone);
        assertEquals("请选择要上传的文件", error(UserBiz.uploadHeard(File.createTempFile("empty", ".png").getPath())));
        assertEquals("照片上传失败，请重新上传", error(UserBiz.album_photo("[{\"url\":\"" + theirs + "\",\"order\":0,\"status\":\"0\"}]")));
        assertEquals("照片不存在", error(UserBiz.album_photo("[{\"id\":\"p999\",\"order\":1,\"status\":\"2\"}]")));
        for (int i = 0; i < 9; i++) {
            String mine = await(UserBiz.uploadHeard(image(new byte[]{(byte) i}).getPath()));
            await(UserBiz.album_photo("[{\"url\":\"" + mine + "\",\"order\":0,\"status\":\"0\"}]"));
        }
        String tenth = await(UserBiz.uploadHeard(image(new byte[]{10}).getPath()));
        assertEquals("相册最多9张照片", error(UserBiz.album_photo("[{\"url\":\"" + tenth + "\",\"order\":0,\"status\":\"0\"}]")));
        // A photo moved to the front (status 1 with its new order).
        java.util.List<Store.Photo> album = server.store().accountByPhone(phone).album;
        String last = album.get(8).id;
        await(UserBiz.album_photo("[{\"id\":\"" + last + "\",\"order\":1,\"status\":\"1\"}]"));
        assertEquals(last, album.get(0).id);
        // The profile video needs the verification, and the user's own uploads.
        assertEquals("真人认证通过后即可上传形象视频哦", error(UserBiz.updateVideo(tenth, tenth)));
        synchronized (server.store()) {
            server.store().accountByPhone(phone).videoVerified = 1;
        }
        assertEquals("文件上传失败，请重新上传", error(UserBiz.updateVideo(theirs, tenth)));
    }

    @Test
    public void priceSettingsWaitForTheVerificationAndLockedTiersAreRefused() {
        String phone = account("阿芳", 2);
        MineFragment mine = mineTab(phone);
        ViewGroup rows = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.content_rl)).getChildAt(0);
        until(() -> rows.getChildCount() > 0);
        click(row(rows, "收费设置"));
        Activity prices = start(nextStarted());
        click(prices.findViewById(R.id.ll_video_answer));
        assertNotNull(find(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class, "您当前还未认证，认证通过即可设置收费哦"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("您当前还未认证，认证通过后才能设置价格", error(SettingBiz.setfee(0, "v2")));
        synchronized (server.store()) {
            server.store().accountByPhone(phone).videoVerified = 1;
        }
        assertEquals("该价格暂未解锁", error(SettingBiz.setfee(1, "a2")));
        assertEquals("参数错误: cid", error(SettingBiz.setfee(2, "v1")));
        await(SettingBiz.setfee(2, "c1"));
        assertEquals("c1", server.store().accountByPhone(phone).fees.get("chat"));
    }

    // ---- parts nothing opened, joined to the screens that hold them ----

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

    /** The mine menu's settings row: SettingsActivity. */
    private Activity settings(String phone) {
        MineFragment mine = mineTab(phone);
        ViewGroup rows = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.content_rl)).getChildAt(0);
        until(() -> rows.getChildCount() > 0);
        click(row(rows, "设置"));
        return start(nextStarted());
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

    /** A finger's tap on the view inside the list (a touch, not a click). */
    private static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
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
        org.robolectric.android.controller.ActivityController<StartActivity> launcher =
                Robolectric.buildActivity(StartActivity.class).setup();
        controllers.put(launcher.get(), launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next);
    }

    /** The grid's cell that shows the label. */
    private static View cell(RecyclerView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), TextView.class, label) != null) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + label);
    }

    private static MineBaseView row(ViewGroup rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), TextView.class, label) != null) {
                return (MineBaseView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the request's failure. */
    private static String error(io.reactivex.Single<?> request) {
        io.reactivex.observers.TestObserver<?> observer = MainLooper.run(request);
        observer.assertNotComplete();
        return observer.errors().get(0).getMessage();
    }

    /** Lets requests in flight finish. */
    private static void settle() {
        long end = System.nanoTime() + 800_000_000L;
        until(() -> System.nanoTime() > end);
    }

    // ---- the album: several photos picked at once ----

    @Test
    public void photosPickedAtOnceIntoAFreeSlotKeepThePickedOrder() throws IOException {
        String phone = account("阿雪", 2);
        Activity edit = editInfo(mineTab(phone));
        RecyclerView grid = edit.findViewById(R.id.rv_photo);
        until(() -> grid.getAdapter() != null && grid.getChildCount() == 1); // the add cell
        click(grid.getChildAt(0));
        Activity manage = start(nextStarted());
        RecyclerView slots = manage.findViewById(R.id.rv_manage_list);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        click(manage.findViewById(R.id.iv_title_right));
        click(dialogView(manage, R.id.rl_dialog_album));
        shadowOf(manage).receiveResult(nextStarted(), Activity.RESULT_OK, pick(image(new byte[]{1, 1, 1}), false));
        java.util.List<Store.Photo> album = server.store().accountByPhone(phone).album;
        until(() -> "相册保存成功".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the grid shows the free slots
        until(() -> slots.getChildCount() > 1);

        // The first free slot, then two pictures picked at once; the phone sends one request at a time.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        click(slots.getChildAt(1).findViewById(R.id.iv_manage_photo));
        click(dialogView(manage, R.id.rl_dialog_album));
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> two = new java.util.ArrayList<>();
        two.addAll(com.luck.picture.lib.PictureSelector.obtainMultipleResult(pick(image(new byte[]{2, 2, 2}), false)));
        two.addAll(com.luck.picture.lib.PictureSelector.obtainMultipleResult(pick(image(new byte[]{3, 3, 3}), false)));
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.single());
        try {
            shadowOf(manage).receiveResult(nextStarted(), Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(two));
            until(() -> album.size() == 3);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(1, server.store().file(album.get(0).url).bytes[0]);
        assertEquals(2, server.store().file(album.get(1).url).bytes[0]);
        assertEquals(3, server.store().file(album.get(2).url).bytes[0]);
    }

    /** A reason tapped off and on again shows as chosen, and it is the one reported. */
    @Test
    public void reportReasonTappedOffAndOnAgainShowsChosen() {
        String other = server.store().accountByPhone(account("阿坏", 1)).userid;
        click(settings(account("阿正", 2)).findViewById(R.id.tv_user_report));
        Activity report = start(nextStarted());
        TextView ad = find(report.findViewById(R.id.report_content_list), TextView.class, "广告骚扰");
        click(ad);
        click(ad);
        click(ad);
        assertEquals(app.getColor(R.color.white), ad.getCurrentTextColor());
        type(report, R.id.et_content, other);
        click(report.findViewById(R.id.report_commit_btn));
        until(() -> app.getString(R.string.tip_off_success).equals(toast()));
        assertEquals(2, server.store().reports().get(server.store().reports().size() - 1).type);
    }
}
