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
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;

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
        // Any video the screens play is a second long (Robolectric's player needs to be told).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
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

    /** The user's pause between taps: the app's tap guards let the next one through. */
    private static void pause() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(DoubleUtils3.class, "LAST_CLICK_TIMES")).clear();
    }

    /** The text of the app's latest toast (ToastUtil's own view), or null. */
    private static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest == null || latest.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = latest.getView().findViewById(com.pingan.baselibs.R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Taps the video feed's call button on the shown card; the call screen that opens. */
    private ActivityController<NertcCallActivity> callFromFeed(MainActivity main) {
        pause();
        click(main.findViewById(R.id.video_tv));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(NertcCallActivity.class);
    }

    private static boolean connected(Activity screen) {
        android.view.ViewGroup content = screen.findViewById(R.id.fl_content);
        return content.getChildCount() > 0;
    }

    private Store.CallRecord lastCall() {
        List<Store.CallRecord> calls = server.store().calls();
        return calls.get(calls.size() - 1);
    }

    // ---- C2 (and C1 from the video feed, C5 the caller's summary) ----

    @Test
    public void outgoingCallIsAnsweredBilledAndSummed() {
        // C2: out, answered, hung up by the other side; C5: the caller's summary
        Store.Account other = account("别的主播", 2);
        other.avatarVideo = "http://127.0.0.1/w.mp4";
        Store.Account her = account("视频小姐", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("打电话的", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);

        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        ActivityController<NertcCallActivity> call = callFromFeed(main);
        until(() -> herPhone.invite != null);
        assertEquals(me.userid, herPhone.invite.getFromAccountId());
        TextView price = call.get().findViewById(R.id.tv_income_tips);
        assertEquals("20金币/分钟", price.getText().toString());

        herPhone.accept(her.userid);
        until(() -> connected(call.get()));
        assertTrue(((android.view.ViewGroup) call.get().findViewById(R.id.fl_content)).getChildAt(0) instanceof NertcVideoView);
        assertNotNull(call.get().findViewById(R.id.avchat_video_time));
        herPhone.kit.hangup(null, null);
        until(() -> call.get().isFinishing());
        until(() -> lastCall().status != null);
        assertEquals("success", lastCall().status);
        assertEquals(20, lastCall().coins);
        assertEquals(80, me.gold);

        // C5: the end screen asks the server for the summary: the caller is shown others with a video.
        ActivityController<AvEndCallActivity> end = open(AvEndCallActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = end.get().findViewById(R.id.rv_def);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void outgoingCallRejectedUnansweredAndCancelled() {
        // C2: the other side rejects, nobody answers, the caller cancels
        Store.Account her = account("不接的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("被拒的", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);

        ActivityController<NertcCallActivity> call = callFromFeed(main);
        until(() -> herPhone.invite != null);
        herPhone.kit.reject(null, null);
        until(() -> call.get().isFinishing());
        assertEquals("对方已经拒绝", toast());
        until(() -> "reject".equals(lastCall().status));

        herPhone.invite = null;
        ActivityController<NertcCallActivity> unanswered = callFromFeed(main);
        until(() -> herPhone.invite != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        until(() -> unanswered.get().isFinishing());
        assertEquals("呼叫超时", toast());
        assertTrue(herPhone.heard.contains("timeout"));
        until(() -> "timeout".equals(lastCall().status));

        herPhone.invite = null;
        ActivityController<NertcCallActivity> cancelled = callFromFeed(main);
        until(() -> herPhone.invite != null);
        pause();
        click(cancelled.get().findViewById(R.id.refuse));
        until(() -> cancelled.get().isFinishing());
        until(() -> herPhone.heard.contains("cancel " + me.userid));
        until(() -> "caller_hangup".equals(lastCall().status));
        assertEquals(100, me.gold);
        assertEquals(3, server.store().calls().size());
    }

    // ---- C1 ----

    @Test
    public void callChecksOfTheServerDecide() {
        // C1: the peer's call switch, too few coins (501 -> recharge)
        Store.Account her = account("关了的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        her.callaccept = 2;
        Store.Account me = account("没钱的", 1);
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);

        pause();
        click(main.findViewById(R.id.video_tv));
        until(() -> "对方已关闭音视频通话".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());

        her.callaccept = 1;
        pause();
        click(main.findViewById(R.id.video_tv));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(server.store().calls().isEmpty());
    }

    // ---- C2 in, C4, C5, C6 ----

    @Test
    public void incomingCallAnsweredAndEndedShowsTheEarnings() {
        // C2: in (the call kit opens the call screen), C6: the hang-up pop, C5: her summary
        Store.Account him = account("来电的", 1);
        him.gold = 100;
        Store.Account me = account("接电话的", 2);
        // His phone: his app joins the call at the server, then his call kit rings mine.
        TestAccounts.logIn(him.phone);
        MainLooper.await(com.dalretec.modellib.biz.VideoBiz.join(me.userid));
        MainActivity main = main(me, MainActivity.TAB_HOME);
        Phone hisPhone = new Phone(him.userid);
        hisPhone.kit.call(me.userid, him.userid, ChannelType.VIDEO, null);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<NertcCallActivity> call = open(NertcCallActivity.class);
        until(() -> call.get().findViewById(R.id.receive) != null);
        TextView name = call.get().findViewById(R.id.avchat_video_nickname);
        until(() -> "来电的".contentEquals(name.getText()));

        pause();
        click(call.get().findViewById(R.id.receive));
        until(() -> connected(call.get()));
        until(() -> lastCall().answeredAt > 0);
        assertTrue(hisPhone.heard.contains("enter " + me.userid));

        // C6: she hangs up within the first minute: the pop asks first.
        pause();
        click(call.get().findViewById(R.id.btn_endcall));
        TextView stay = shownText("再聊一会");
        assertNotNull(stay);
        click(stay);
        assertFalse(call.get().isFinishing());
        pause();
        click(call.get().findViewById(R.id.btn_endcall));
        click(shownText("去意已决"));
        until(() -> call.get().isFinishing());
        until(() -> "success".equals(lastCall().status));
        assertEquals(20, lastCall().coins);
        until(() -> hisPhone.heard.contains("end " + me.userid));

        ActivityController<AvEndCallActivity> end = open(AvEndCallActivity.class);
        TextView income = end.get().findViewById(R.id.tv_desc2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        until(() -> "20".contentEquals(income.getText()));
    }

    /** The text view that shows the text in any window shown now (pops and dialogs), or null. */
    private TextView shownText(String text) {
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            return MainLooper.find(pop.getContentView(), TextView.class, text);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? MainLooper.find(dialog.getWindow().getDecorView(), TextView.class, text) : null;
    }
}
