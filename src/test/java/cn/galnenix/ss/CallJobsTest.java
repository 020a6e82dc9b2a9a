package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.video.VideoChatItemView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.DoubleUtils3;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.nertc.view.NertcVideoView;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.modellib.biz.UserBiz;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import server.Store;

/**
 * The call jobs (C1-C10): calls placed from the app's own buttons to another account whose phone
 * the test drives through the call kit stand-in (accept, reject, hang up, no answer), the server's
 * checks and billing, the fast match and the video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private static int nextPhone = 1;

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestAccounts.startServer();
        ActivityStack.getInstance().getStack().clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        NERTCVideoCall.destroySharedInstance();
        NIMClient.getService(AuthService.class).logout();
        server.stop();
    }

    // ---- helpers ----

    private static String phone() {
        return String.format("131014%05d", nextPhone++);
    }

    /** A new account with a complete profile; the app is left logged out. */
    private Store.Account account(String nickname, int gender) {
        String phone = phone();
        TestAccounts.signUp(server, phone, nickname, gender);
        return server.store().accountByPhone(phone);
    }

    /** Logs the app in as the account and opens the main screen on the tab. */
    private MainActivity main(Store.Account account, int tab) {
        TestAccounts.logIn(account.phone);
        // As the login screens' presenter does after the login: the user's own profile.
        MainLooper.await(UserBiz.getMyUserInfo(account.userid));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(tab).select();
        idle();
        return main;
    }

    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> ActivityController<A> open(Class<A> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    /** The other person's phone: its call kit, with the events it hears. */
    private static final class Phone implements NERTCCallingDelegate {
        final NERTCVideoCall kit;
        final List<String> heard = new ArrayList<>();
        InvitedEvent invite;

        Phone(String account) {
            kit = NERTCVideoCall.newPhone(account);
            kit.addDelegate(this);
        }

        void accept(String self) {
            kit.accept(new InviteParamBuilder(invite.getChannelBaseInfo().getChannelId(), invite.getFromAccountId(),
                    invite.getRequestId()), self, new JoinChannelCallBack() {
                @Override
                public void onJoinChannel(ChannelFullInfo info, Long cid) {
                    heard.add("joined");
                }

                @Override
                public void onJoinFail(String message, int code) {
                    heard.add("join failed " + code);
                }
            });
            idle();
        }

        @Override public void onCallTypeChange(ChannelType type) { }
        @Override public void onInvited(InvitedEvent event) { invite = event; heard.add("invited " + event.getFromAccountId()); }
        @Override public void onUserEnter(String uid) { heard.add("enter " + uid); }
        @Override public void onCallEnd(String uid) { heard.add("end " + uid); }
        @Override public void onUserLeave(String uid) { heard.add("leave " + uid); }
        @Override public void onUserDisconnect(String uid) { }
        @Override public void onUserBusy(String uid) { }
        @Override public void onAudioAvailable(String uid, boolean available) { }
        @Override public void onCameraAvailable(String uid, boolean available) { }
        @Override public void onFirstVideoFrameDecoded(String uid, int width, int height) { }
        @Override public void timeOut() { heard.add("timeout"); }
        @Override public void onDisconnect(int reason) { }
        @Override public void onError(int error, String message, boolean needFinish) { }
        @Override public void onRejectByUserId(String uid) { heard.add("reject " + uid); }
        @Override public void onCancelByUserId(String uid) { heard.add("cancel " + uid); }
        @Override public void onUserNetworkQuality(Entry<String, Integer>[] stats) { }
    }

    // ---- C8, C1, C2 ----

    @Test
    public void videoTabCallIsAnsweredBilledAndSummed() {
        // C8 / C1 / C2 / C5
        Store.Account her = account("视频小姐", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("打电话的", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);

        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        TextView name = main.findViewById(R.id.nick_name_tv);
        assertEquals("视频小姐", name.getText().toString());

        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(main.findViewById(R.id.video_tv));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<NertcCallActivity> call = open(NertcCallActivity.class);
        until(() -> herPhone.invite != null);
        assertEquals(me.userid, herPhone.invite.getFromAccountId());

        herPhone.accept(her.userid);
        until(() -> call.get().findViewById(R.id.fl_content) != null
                && ((android.view.ViewGroup) call.get().findViewById(R.id.fl_content)).getChildCount() > 0);
        herPhone.kit.hangup(null, null);
        until(() -> call.get().isFinishing());
        until(() -> server.store().calls().get(0).status != null);
        Store.CallRecord record = server.store().calls().get(0);
        assertEquals("success", record.status);
        assertEquals(20, record.coins);
        assertEquals(80, me.gold);
    }
}
