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
 * The call jobs: calls placed from the app's own buttons to another account whose phone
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
        // The calls a test leaves going end with it: the app-wide "in a call" marks go back.
        com.netease.nim.demo.avchat.AVChatProfile.getInstance().setAVChatting(false);
        com.dalretec.modellib.util.MsgNotificationUtil.getInstance().setChatting("none", null);
        NERTCVideoCall.destroySharedInstance();
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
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

    // ---- outgoing calls, placed from the video feed, and the caller's summary ----

    @Test
    public void outgoingCallIsAnsweredBilledAndSummed() {
        // Out, answered, hung up by the other side; then the caller's summary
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

        // The end screen asks the server for the summary: the caller is shown others with a video.
        ActivityController<AvEndCallActivity> end = open(AvEndCallActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = end.get().findViewById(R.id.rv_def);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void outgoingCallRejectedUnansweredAndCancelled() {
        // The other side rejects, nobody answers, the caller cancels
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

    @Test
    public void shortVideoPageFromTheHomeTab() {
        // The home tab's video button opens VideoChatActivity: the two tabs of accounts with a video
        Store.Account her = account("短视频的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("看短视频", 1);
        MainActivity main = main(me, MainActivity.TAB_HOME);
        until(() -> main.findViewById(R.id.tv_shipin) != null);
        click(main.findViewById(R.id.tv_shipin));
        ActivityController<cn.galnenix.ss.module.mine.VideoChatActivity> page = open(cn.galnenix.ss.module.mine.VideoChatActivity.class);
        until(() -> page.get().findViewById(R.id.nick_name_tv) != null);
        assertEquals("短视频的", textOf(page.get(), R.id.nick_name_tv));
        click(page.get().findViewById(R.id.nearly_ll));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.nearly_view).getVisibility());
        assertEquals(View.GONE, page.get().findViewById(R.id.brisk_view).getVisibility());
        click(page.get().findViewById(R.id.back));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void voiceCallFromTheChatToolbar() {
        // A voice call (NertcVoiceView) placed from the chat's toolbar, billed at her voice price
        Store.Account her = account("语音的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("打语音的", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.chat_tv) != null);
        click(main.findViewById(R.id.chat_tv));
        ActivityController<com.netease.nim.uikit.business.session.activity.P2PMessageActivity> chat =
                open(com.netease.nim.uikit.business.session.activity.P2PMessageActivity.class);
        until(() -> chat.get().findViewById(R.id.buttonVoiceCall) != null);
        pause();
        click(chat.get().findViewById(R.id.buttonVoiceCall));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<NertcCallActivity> call = open(NertcCallActivity.class);
        until(() -> herPhone.invite != null);
        assertEquals(ChannelType.AUDIO, herPhone.invite.getChannelBaseInfo().getType());
        herPhone.accept(her.userid);
        until(() -> connected(call.get()));
        assertTrue(((android.view.ViewGroup) call.get().findViewById(R.id.fl_content)).getChildAt(0)
                instanceof com.netease.nim.nertc.view.NertcVoiceView);
        herPhone.kit.hangup(null, null);
        until(() -> "success".equals(lastCall().status));
        assertFalse(lastCall().video);
        assertEquals(10, lastCall().coins);
    }

    @Test
    public void callChecksOfTheServerDecide() {
        // The peer's call switch, too few coins (501 -> recharge)
        Store.Account her = account("关了的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        her.callaccept = 2;
        Store.Account me = account("没钱的", 1);
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);

        // From her profile (the card's avatar opens it): her call switch is off.
        click(main.findViewById(R.id.avatar_image));
        ActivityController<cn.galnenix.ss.module.home.FriendDetailsActivity> profile = open(cn.galnenix.ss.module.home.FriendDetailsActivity.class);
        until(() -> ReflectionHelpers.getField(profile.get(), "mUserInfo") != null); // her profile has come
        pause();
        click(profile.get().findViewById(R.id.btn_video));
        until(() -> "对方已关闭音视频通话".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        profile.pause().stop().destroy();

        her.callaccept = 1;
        pause();
        click(main.findViewById(R.id.video_tv));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(server.store().calls().isEmpty());
    }

    @Test
    public void aWomanCallerMeetsTheFaceCheckFirst() {
        // A caller who is not a man gets the face check pop (PopCallFaceView) before any join; she closes it
        Store.Account him = account("视频男", 1);
        him.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("要露脸的", 2);
        me.gold = 100;
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        pause();
        click(main.findViewById(R.id.video_tv));
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.camera_surface));
        click(pop.getContentView().findViewById(R.id.close_iv));
        assertFalse(pop.isShowing());
        assertTrue(server.store().calls().isEmpty());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    // ---- incoming calls ----

    @Test
    public void incomingCallAnsweredAndEndedShowsTheEarnings() {
        // In (the call kit opens the call screen), the hang-up pop, her summary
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

        // She hangs up within the first minute: the pop asks first.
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

    /** An outgoing video call from the feed, answered by her phone; the call screen. */
    private ActivityController<NertcCallActivity> answeredCall(Store.Account me, Store.Account her, Phone herPhone) {
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        ActivityController<NertcCallActivity> call = callFromFeed(main);
        until(() -> herPhone.invite != null);
        herPhone.accept(her.userid);
        until(() -> connected(call.get()));
        return call;
    }

    /** What her IM client is told (custom notifications), as it comes. */
    private static List<String> notifications(com.netease.nimlib.local.LocalClient client) {
        List<String> contents = new java.util.concurrent.CopyOnWriteArrayList<>();
        client.getService(com.netease.nimlib.sdk.msg.MsgServiceObserve.class)
                .observeCustomNotification(n -> contents.add(n.getContent()), true);
        return contents;
    }

    private static boolean any(List<String> contents, String part) {
        for (String content : contents) {
            if (content.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void inCallActionsReachTheEngineThePeerAndTheServer() {
        // Speaker, mute, camera switch, text, dice, follow, gift
        Store.Account her = account("聊天的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("动手的", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);
        com.netease.nimlib.local.LocalClient herIm = NIMClient.newClient(her.userid);
        List<String> told = notifications(herIm);
        ActivityController<NertcCallActivity> call = answeredCall(me, her, herPhone);
        Activity screen = call.get();

        click(screen.findViewById(R.id.btn_speaker));
        assertFalse(com.netease.lava.nertc.sdk.NERtcEx.getInstance().isSpeakerphoneOn());
        click(screen.findViewById(R.id.btn_mute));
        assertTrue((Boolean) ReflectionHelpers.getField(NERTCVideoCall.sharedInstance(), "localAudioMuted"));
        boolean front = (Boolean) ReflectionHelpers.getField(com.netease.lava.nertc.sdk.NERtcEx.getInstance(), "frontCamera");
        click(screen.findViewById(R.id.btn_switch_camera));
        assertEquals(!front, ReflectionHelpers.getField(com.netease.lava.nertc.sdk.NERtcEx.getInstance(), "frontCamera"));

        click(screen.findViewById(R.id.btn_msg));
        ((TextView) screen.findViewById(R.id.et_input)).setText("你好呀");
        click(screen.findViewById(R.id.btn_send));
        until(() -> any(told, "你好呀"));

        click(screen.findViewById(R.id.btn_dice));
        until(() -> any(told, "LIVE_DICE"));

        click(screen.findViewById(R.id.attention_tv));
        until(() -> server.store().follows(me.userid, her.userid));
        until(() -> screen.findViewById(R.id.attention_tv).getVisibility() == View.GONE);

        click(screen.findViewById(R.id.btn_gift));
        assertNotNull(((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.galnenix.ss.dialog.gift.GiftShopDialog).findFirst().orElse(null));
        herIm.logout();
    }

    @Test
    public void legacyCallsOutAndInWhenTheServerSaysSo() {
        // The server's join names the legacy stack: AvCallActivity out (answered, hung up by her) and in (refused)
        server.store().audioEdition = "1.0";
        Store.Account her = account("老版本的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        her.gold = 100;
        Store.Account me = account("老用户", 1);
        me.gold = 100;
        com.netease.nimlib.sdk.avchat.AVChatManager herPhone = com.netease.nimlib.sdk.avchat.AVChatManager.newPhone(her.userid);
        List<com.netease.nimlib.sdk.avchat.model.AVChatData> rings = new ArrayList<>();
        herPhone.observeIncomingCall(rings::add, true);

        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        pause();
        click(main.findViewById(R.id.video_tv));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<com.netease.nim.rabbit.AvCallActivity> out = open(com.netease.nim.rabbit.AvCallActivity.class);
        until(() -> !rings.isEmpty());
        assertEquals(me.userid, rings.get(0).getAccount());
        herPhone.accept2(rings.get(0).getChatId(), null);
        until(() -> connected(out.get()));
        assertNull(com.netease.nim.demo.avchat.AVChatSoundPlayer.instance().getPlaying());
        assertTrue(((android.view.ViewGroup) out.get().findViewById(R.id.fl_content)).getChildAt(0)
                instanceof com.netease.nim.rabbit.view.VideoCallControlView);
        herPhone.hangUp2(rings.get(0).getChatId(), null);
        until(() -> out.get().isFinishing());
        assertEquals("通话已结束", toast());
        until(() -> "success".equals(lastCall().status));
        assertEquals(80, me.gold);
        assertEquals(com.netease.nim.rabbit.AvEndCallActivity.class.getName(), next().getComponent().getClassName());

        // In: her app joins a call to me at the server, her phone rings mine; I refuse it.
        TestAccounts.logIn(her.phone);
        MainLooper.await(com.dalretec.modellib.biz.VideoBiz.join(me.userid));
        main(me, MainActivity.TAB_HOME);
        shadowOf(app).clearNextStartedActivities();
        List<com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent> acks = new ArrayList<>();
        herPhone.observeCalleeAckNotification(acks::add, true);
        herPhone.call2(me.userid, com.netease.nimlib.sdk.avchat.constant.AVChatType.VIDEO, null, null);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<com.netease.nim.rabbit.AvCallActivity> in = open(com.netease.nim.rabbit.AvCallActivity.class);
        until(() -> in.get().findViewById(R.id.receive) != null && in.get().findViewById(R.id.receive).isShown());
        assertEquals(com.netease.nim.demo.avchat.AVChatSoundPlayer.RingerTypeEnum.RING,
                com.netease.nim.demo.avchat.AVChatSoundPlayer.instance().getPlaying());
        pause();
        click(in.get().findViewById(R.id.refuse));
        until(() -> in.get().isFinishing());
        assertNull(com.netease.nim.demo.avchat.AVChatSoundPlayer.instance().getPlaying());
        until(() -> !acks.isEmpty());
        assertEquals(com.netease.nimlib.sdk.avchat.constant.AVChatEventType.CALLEE_ACK_REJECT, acks.get(0).getEvent());
        until(() -> "reject".equals(lastCall().status));
        assertEquals(100, her.gold);
    }

    /** From the main screen's fast video tip to the match screen's start: the match screen. */
    private ActivityController<cn.galnenix.ss.module.fastav.FastVideoActivity> startFastMatch(MainActivity main) {
        until(() -> main.findViewById(R.id.rl_fast_tips).getVisibility() == View.VISIBLE);
        pause();
        click(main.findViewById(R.id.tv_option));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<cn.galnenix.ss.module.fastav.FastVideoActivity> fast = open(cn.galnenix.ss.module.fastav.FastVideoActivity.class);
        until(() -> "正在为您寻找在线的视频用户".equals(textOf(fast.get(), R.id.tv_tips_title)));
        pause();
        click(fast.get().findViewById(R.id.btn_start));
        return fast;
    }

    private static String textOf(Activity screen, int id) {
        TextView text = screen.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void fastMatchWaitsMatchesAndQuits() {
        // Nobody waiting (he waits, then quits); a woman waiting: matched, both in the room, she leaves
        // The server's configuration switches the fast video tip on.
        com.google.gson.JsonObject config = server.store().config().getAsJsonObject("config");
        config.addProperty("fastAvShow", "1");
        config.addProperty("fastAvTips", "快速视频，马上开聊");
        account("有视频的", 2).avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account her = account("速配的", 2);
        Store.Account me = account("找速配的", 1);
        me.gold = 100;

        MainActivity main = main(me, MainActivity.TAB_HOME);
        ActivityController<cn.galnenix.ss.module.fastav.FastVideoActivity> alone = startFastMatch(main);
        until(() -> server.store().fastWaiting(me.userid));
        alone.get().onBackPressed();
        until(() -> !server.store().fastWaiting(me.userid));
        assertTrue(alone.get().isFinishing());

        // She waits (her app started the match), then he starts: the server matches them.
        TestAccounts.logIn(her.phone);
        MainLooper.await(UserBiz.startFastAvMatch("0", "video_joinroom_invite", "3").singleOrError());
        assertTrue(server.store().fastWaiting(her.userid));
        MainActivity again = main(me, MainActivity.TAB_HOME);
        com.netease.nimlib.local.LocalClient herIm = NIMClient.newClient(her.userid);
        List<String> told = notifications(herIm);
        ActivityController<cn.galnenix.ss.module.fastav.FastVideoActivity> fast = startFastMatch(again);
        until(() -> any(told, "video_supei_valid"));
        Store.FastMatch match = server.store().fastMatch(new com.google.gson.JsonParser().parse(told.get(0))
                .getAsJsonObject().get("channelid").getAsString());
        until(() -> "1".equals(match.state));
        until(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(fast.get(), "isInvited")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // Her phone's engine joins the match's room; the two see each other.
        com.netease.lava.nertc.sdk.NERtc herEngine = com.netease.lava.nertc.sdk.NERtc.newPhone();
        List<Long> herSees = new java.util.concurrent.CopyOnWriteArrayList<>();
        herEngine.init(app, "local-app-key", engineCallback(herSees), null);
        herEngine.joinChannel("t", match.roomName, Long.parseLong(her.userid));
        until(() -> herSees.contains(Long.parseLong(me.userid)));
        until(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(fast.get(), "callConnected")));
        until(() -> her.nickname.equals(textOf(fast.get(), R.id.tv_nickname)));

        herEngine.leaveChannel();
        until(() -> fast.get().isFinishing());
        until(() -> "3".equals(match.state));
        // The match is a call: billed as one, and the end screen's summary finds it.
        assertEquals("success", lastCall().status);
        assertEquals(100 - lastCall().feeRate, me.gold);
        ActivityController<AvEndCallActivity> end = open(AvEndCallActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = end.get().findViewById(R.id.rv_def);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        herIm.logout();
    }

    /** A call engine callback that notes who joins. */
    private static com.netease.lava.nertc.sdk.NERtcCallback engineCallback(List<Long> joined) {
        return (com.netease.lava.nertc.sdk.NERtcCallback) java.lang.reflect.Proxy.newProxyInstance(
                CallJobsTest.class.getClassLoader(), new Class<?>[]{com.netease.lava.nertc.sdk.NERtcCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onUserJoined") && args.length == 1) {
                        joined.add((Long) args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void guardFromACallEndsUnpaidAndTheGuardNoticeShowsItsPopup() {
        // The guard condition from the call's guard button, the purchase without the coins, the success popup
        Store.Account her = account("被守护的", 2);
        her.avatarVideo = "http://127.0.0.1/v.mp4";
        Store.Account me = account("守护者", 1);
        me.gold = 100;
        Phone herPhone = new Phone(her.userid);
        ActivityController<NertcCallActivity> call = answeredCall(me, her, herPhone);

        click(call.get().findViewById(R.id.ll_guard));
        until(() -> shownText("守护之心 X 1") != null);
        assertNotNull(shownText("守护TA"));
        pause();
        shadowOf(app).clearNextStartedActivities();
        click(call.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.netease.nim.uikit.rabbit.guard.GuardDialog).findFirst().get()
                .getView().findViewById(R.id.btn_send));
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(100, me.gold);

        // The server's notice that the two now guard each other opens the success popup.
        com.netease.nimlib.local.LocalClient system = NIMClient.newClient(Store.SYSTEM_USERID);
        com.netease.nimlib.sdk.msg.model.CustomNotification notice = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        notice.setSessionId(me.userid);
        notice.setContent("{\"type\":100,\"info\":{\"cmd\":\"guard\",\"msg\":\"守护成功\",\"tips\":\"你们互相守护\","
                + "\"user1\":{\"userid\":\"" + me.userid + "\",\"guardscore\":3},\"user2\":{\"userid\":\"" + her.userid + "\",\"guardscore\":4}}}");
        system.getService(com.netease.nimlib.sdk.msg.MsgService.class).sendCustomNotification(notice);
        idle();
        ActivityController<com.netease.nim.uikit.rabbit.guard.GuardSuccessDialogActivity> popup =
                open(com.netease.nim.uikit.rabbit.guard.GuardSuccessDialogActivity.class);
        assertNotNull(MainLooper.find(popup.get().getWindow().getDecorView(), TextView.class, "守护成功"));
        assertNotNull(MainLooper.find(popup.get().getWindow().getDecorView(), TextView.class, "7"));
        system.logout();
    }

    @Test
    public void videoTabSwipesMutesChatsAndGifts() {
        // The accounts with a video, swiped; mute; chat; gift; follow
        Store.Account first = account("第一位", 2);
        first.avatarVideo = "http://127.0.0.1/1.mp4";
        Store.Account second = account("第二位", 2);
        second.avatarVideo = "http://127.0.0.1/2.mp4";
        account("没视频的", 2);
        Store.Account me = account("刷视频的", 1);
        MainActivity main = main(me, MainActivity.TAB_VIDEO);
        until(() -> main.findViewById(R.id.video_tv) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_VIDEO);
        List<Fragment> pages = ReflectionHelpers.getField(tab, "pageFragments");
        Fragment hot = pages.get(0);
        List<VideoChatItemView> cards = ReflectionHelpers.getField(hot, "views");
        assertEquals(2, cards.size());
        assertEquals("第二位", ((TextView) cards.get(0).findViewById(R.id.nick_name_tv)).getText().toString());
        fr.castorflex.android.verticalviewpager.VerticalViewPager pager = ReflectionHelpers.getField(hot, "view_pager");
        pager.setCurrentItem(1, false); // the swipe, settled (Robolectric draws no frames to run the smooth scroll)
        idle();
        VideoChatItemView card = cards.get(1);
        assertEquals("第一位", ((TextView) card.findViewById(R.id.nick_name_tv)).getText().toString());

        click(ReflectionHelpers.getField(tab, "iv_mute"));
        assertTrue((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(hot, "singleVideoView"), "isMute"));

        click(card.findViewById(R.id.attention_iv));
        until(() -> server.store().follows(me.userid, first.userid));

        click(card.findViewById(R.id.gift_tv));
        assertNotNull(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.galnenix.ss.dialog.gift.GiftShopDialog).findFirst().orElse(null));

        click(card.findViewById(R.id.chat_tv));
        assertEquals(first.userid, next().getStringExtra("account"));
    }

    /** The text view that shows the text in any window shown now (pops and dialogs), or null. */
    private TextView shownText(String text) {
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            return MainLooper.find(pop.getContentView(), TextView.class, text);
        }
        return MainLooper.inDialog(text);
    }
}
