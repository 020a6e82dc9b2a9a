package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.nextStarted;
import static cn.galnenix.ss.MainLooper.findView;
import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.run;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.dynamic.PostImgDynamicActivity;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.module.home.HomeFragment;
import cn.galnenix.ss.module.mine.ImageVideoActivity;
import cn.galnenix.ss.module.mine.SettingsActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoAuthPlayActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoRecordActivity;
import cn.galnenix.ss.ui.activity.UserEditInfoActivity;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.renbezo.record.widget.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/**
 * Verification and recording as a user reaches them, against the stand-in server: the face
 * check (its stand-in never passes), the ID card check the server's notice starts, the recorder on
 * the host's camera and the verification video it hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyRecordTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
        TestAccounts.endProcess();
    }

    /** Settings, the avatar step (the gallery picks a picture), the protocol, the face step. */
    @Test
    public void faceVerificationTakesTheAvatarThenShowsTheFaceCheckFailed() throws IOException {
        String me = loggedIn("13117200001", 2);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_rzzx));
        RealVerifyAct verify = Robolectric.buildActivity(RealVerifyAct.class, nextStarted()).setup().get();

        click(verify.findViewById(R.id.upload_ll));
        Intent gallery = nextStarted();
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture("avatar.png"));
        picked.setCutPath(picked.getPath());
        shadowOf(verify).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));
        until(() -> app.getString(R.string.upload_image_success).equals(toast()));
        Store.Upload avatar = server.store().file(server.store().account(me).avatar);
        assertNotNull(avatar);
        assertArrayEquals(Files.readAllBytes(new File(picked.getPath()).toPath()), avatar.bytes);

        click(find(verify.getWindow().getDecorView(), TextView.class, "下一步"));
        click(find(verify.getWindow().getDecorView(), TextView.class, "开始认证"));
        until(() -> find(verify.getWindow().getDecorView(), TextView.class, "认证失败，重新认证") != null);
        assertEquals(server.store().account(me).avatar, server.store().faceOrder(me).imageUrl);
        assertEquals(0, server.store().account(me).realVerified);
        assertEquals(0, UserBiz.getUserInfo().realmGet$is_real_verifty());

        // In the same session: the notice's face step asks with the avatar just uploaded.
        LocalClient system = sendCardNotice(me);
        until(() -> "认证失败,请重试".equals(toast()));
        assertEquals(server.store().account(me).avatar, server.store().faceOrder(me).imageUrl);
        system.logout();
    }

    /** The server's notice asks for the ID card check; the face step it starts is not passed. */
    @Test
    public void theIdCardNoticeStartsAFaceCheckThatFails() throws IOException {
        String me = loggedIn("13117200002", 1);
        String avatar = await(UserBiz.upload(picture("me.png")));
        await(UserBiz.updateHeadImage(avatar));
        await(UserBiz.getMyUserInfo(me));
        Robolectric.buildActivity(SettingsActivity.class).setup();
        LocalClient system = sendCardNotice(me);
        until(() -> "认证失败,请重试".equals(toast()));
        assertEquals(avatar, server.store().faceOrder(me).imageUrl);
        assertNull(server.store().idCard(me));
        system.logout();
    }

    /** The server's rules the face and ID card steps rest on: what the face service did not pass is refused. */
    @Test
    public void theServerRefusesFaceAndCardStepsTheFaceServiceDidNotPass() throws IOException {
        String me = loggedIn("13117200003", 1);
        assertEquals("请先上传本人头像", error(NearbyBiz.faceGetSign("http://elsewhere/a.png")));
        assertEquals("没有进行中的人脸认证", error(NearbyBiz.faceGetSignReslt()));
        String avatar = await(UserBiz.upload(picture("me.png")));
        await(NearbyBiz.faceGetSign(avatar));
        assertEquals("", await(NearbyBiz.faceGetSignReslt()).img);
        assertEquals("人脸认证未通过，请重试", error(NearbyBiz.uploadFaceImg(picture("face.png"), "")));
        assertEquals("人脸认证未通过，请重试", error(NearbyBiz.faceCompareVerify(avatar, "1")));
        String face = await(NearbyBiz.uploadFaceImg(picture("card.png"), "3"));
        assertEquals("请输入正确的身份证号", error(UserBiz.upUserCardInfo("张三", "110105194912310021", face)));
        assertEquals("请输入正确的姓名", error(UserBiz.upUserCardInfo("Z", "11010519491231002X", face)));
        await(UserBiz.upUserCardInfo("张三", "11010519491231002x", face));
        assertArrayEquals(new String[]{"张三", "11010519491231002X", face}, server.store().idCard(me));
        assertEquals(0, server.store().account(me).realVerified);
    }

    /**
     * The home tab's verification tip opens the recorder on the host's camera; it records
     * (the host's encoder writes the clip), hands the file to the verification screen, which submits
     * it: the account waits for review.
     */
    @Test
    public void theRecordedVerificationVideoIsSubmittedAndTheAccountWaits() throws Exception {
        String me = loggedIn("13117200004", 2);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = fragment(mainScreen.get(), HomeFragment.class);
        click(home.getView().findViewById(R.id.layout_video_verify_tip));
        Intent recorderIntent = nextStarted();
        assertEquals(201, recorderIntent.getIntExtra("jump_tag", 0));
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, recorderIntent).setup().get();
        byte[] recorded = "host camera clip".getBytes();
        String clip = record(recorder, recorded, 4000);
        Intent play = handedOn();
        assertEquals(VideoAuthPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, play.getStringExtra("video_path"));
        assertTrue(recorder.isFinishing());

        VideoAuthPlayActivity submit = Robolectric.buildActivity(VideoAuthPlayActivity.class, play).setup().get();
        click(submit.findViewById(R.id.btn_confirm));
        until(() -> app.getString(R.string.upload_success_and_wait_for_verify).equals(toast()));
        assertEquals(2, server.store().account(me).videoVerified);
        assertArrayEquals(recorded, server.store().verifyVideo(me).bytes);
        assertEquals(2, UserBiz.getUserInfo().realmGet$videoVerified());
        assertTrue(submit.isFinishing());
        mainScreen.destroy();
    }

    /** A verified account's profile video button records for the profile video's preview (jump tag 202). */
    @Test
    public void aProfileVideoRecordingGoesToItsPreview() throws Exception {
        String me = loggedIn("13117200006", 1);
        server.store().account(me).videoVerified = 1;
        await(UserBiz.getMyUserInfo(me));
        Activity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
        click(edit.findViewById(R.id.video_ll));
        Intent recorderIntent = nextStarted();
        assertEquals(202, recorderIntent.getIntExtra("jump_tag", 0));
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, recorderIntent).setup().get();
        String clip = record(recorder, "profile clip".getBytes(), 6500);
        Intent preview = handedOn();
        assertEquals(ImageVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(clip, preview.getStringExtra("video_path"));
        assertEquals(0, preview.getIntExtra("from_tag", -1));
    }

    /** A post's picker records a video and hands it back as the post's selection (jump tag 200). */
    @Test
    public void aPostsPickerTakesTheRecordingAsItsSelection() throws Exception {
        loggedIn("13117200007", 1);
        Navigator.startSendDynamic(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 2);
        PostImgDynamicActivity post = Robolectric.buildActivity(PostImgDynamicActivity.class, nextStarted()).setup().get();
        RecyclerView grid = post.findViewById(R.id.rv_pic);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picture));
        Intent pick = nextStarted();
        assertEquals(200, pick.getIntExtra("jump_tag", 0));
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, pick).setup().get();
        String clip = record(recorder, "post clip".getBytes(), 6500);
        until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return recorder.isFinishing();
        });
        assertEquals(99, shadowOf(recorder).getResultCode());
        shadowOf(post).receiveResult(pick, 99, null);
        assertEquals(1, grid.getAdapter().getItemCount()); // the one video, no add tile
        assertEquals(2, grid.getAdapter().getItemViewType(0));
        assertTrue(PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.SELECT_PIC, "").contains(clip));
    }

    /** The server refuses a video from an account verified already, and a submission with no file. */
    @Test
    public void aVerifiedAccountsVideoIsRefused() throws IOException {
        String me = loggedIn("13117200005", 1);
        File empty = new File(picture("empty.mp4"));
        assertTrue(empty.delete() && empty.createNewFile());
        assertEquals("请先录制认证视频", error(VideoBiz.videoverify(empty)));
        server.store().account(me).videoVerified = 1;
        assertEquals("你已通过视频认证", error(VideoBiz.videoverify(new File(picture("v.mp4")))));
        assertNull(server.store().verifyVideo(me));
    }

    // ---- helpers ----

    /**
     * Records with the recorder on the host's camera for ms (real time), the host's encoder
     * writing the bytes to the recording's file; the file's path.
     */
    private static String record(VideoRecordActivity recorder, byte[] bytes, long ms) throws Exception {
        CameraView camera = findView(recorder.getWindow().getDecorView(), CameraView.class);
        camera.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertNotNull(org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        click(recorder.findViewById(R.id.mCapture));
        until(() -> camera.isRecording() && camera.getSavePath() != null);
        String clip = camera.getSavePath();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(bytes);
        }
        Thread.sleep(ms);
        click(recorder.findViewById(R.id.mCapture));
        return clip;
    }

    /** The screen the recorder hands the file to, after its loading pause (1.5 s on the main looper's clock). */
    private Intent handedOn() {
        Intent[] next = new Intent[1];
        until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** The system account's notice that asks me for the ID card check; its client. */
    private static LocalClient sendCardNotice(String me) {
        LocalClient system = NIMClient.newClient(NimCustomMsgManager.SYSTEM_NUMBER);
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(me);
        notice.setSessionType(SessionTypeEnum.P2P);
        notice.setContent("{\"type\":100,\"info\":{\"cmd\":\"check_id_card\",\"name\":\"张三\",\"id_card\":\"11010519491231002X\"}}");
        system.getService(MsgService.class).sendCustomNotification(notice);
        idle();
        return system;
    }

    /** A new account, logged in, its user fetched as the main screen does. */
    private String loggedIn(String phone, int gender) {
        TestAccounts.signUp(server, phone, "认证" + phone.substring(9), gender);
        String me = TestAccounts.logIn(phone).realmGet$userid();
        await(UserBiz.getMyUserInfo(me));
        return me;
    }

    /** A small picture file, as the gallery or the camera leaves one. */
    private String picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String error(io.reactivex.Single<?> request) {
        TestObserver<?> observer = run(request);
        assertEquals(1, observer.errorCount());
        return observer.errors().get(0).getMessage();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(com.pingan.baselibs.R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

}
