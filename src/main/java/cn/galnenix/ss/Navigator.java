package cn.galnenix.ss;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.apppublicmodule.FastChargeActivity;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.web.GoBackCustomAction;

import java.util.ArrayList;
import java.util.List;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.PartybmActivity;
import cn.galnenix.ss.module.blogs.BlogActivityList;
import cn.galnenix.ss.module.blogs.BlogDetailActivity;
import cn.galnenix.ss.module.club.activity.ClubApplyListActivity;
import cn.galnenix.ss.module.club.activity.ClubAvActivity;
import cn.galnenix.ss.module.club.activity.ClubAvPublicActivity;
import cn.galnenix.ss.module.club.activity.ClubCreateActivity;
import cn.galnenix.ss.module.club.activity.ClubInfoActivity;
import cn.galnenix.ss.module.club.activity.ClubInviteActivity;
import cn.galnenix.ss.module.club.activity.ClubListActivity;
import cn.galnenix.ss.module.club.activity.ClubMemberRemoveActivity;
import cn.galnenix.ss.module.club.activity.ClubTextEditActivity;
import cn.galnenix.ss.module.dynamic.PostImgDynamicActivity;
import cn.galnenix.ss.module.dynamic.PostVideoDynamicActivity;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.module.fastav.FastVideoActivity;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.home.FriendVideoActivity;
import cn.galnenix.ss.module.home.SearchActivity;
import cn.galnenix.ss.module.login.CompleteInfoActivity;
import cn.galnenix.ss.module.login.LoginPhoneActivity;
import cn.galnenix.ss.module.login.RedPacketDetailActivity;
import cn.galnenix.ss.module.login.RedPacketDialog;
import cn.galnenix.ss.module.login.TPLoginActivity;
import cn.galnenix.ss.module.lug.PartyActivity;
import cn.galnenix.ss.module.lug.PartyDetailsActivity;
import cn.galnenix.ss.module.lug.PostingGatheringsActivity;
import cn.galnenix.ss.module.lug.SetAddressJuHuiActivity;
import cn.galnenix.ss.module.lug.SetTitleJuhuiActivity;
import cn.galnenix.ss.module.mine.AboutActivity;
import cn.galnenix.ss.module.mine.FeedbackActivity;
import cn.galnenix.ss.module.mine.ImageVideoActivity;
import cn.galnenix.ss.module.mine.NotifySettingActivity;
import cn.galnenix.ss.module.mine.SetWeixinActivity;
import cn.galnenix.ss.module.mine.SettingsActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoAuthPlayActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoRecordActivity;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.tag.action.ClubInitAction;
import cn.galnenix.ss.thirdparty.wx.ShareInfo;
import cn.galnenix.ss.thirdparty.wx.WXActionActivity;
import cn.galnenix.ss.ui.activity.CoinChargeSsActivity;
import cn.galnenix.ss.ui.activity.PriceItemActivity;
import cn.galnenix.ss.ui.activity.PriceSettingActivity;
import cn.galnenix.ss.ui.activity.RandomBoxActivity;
import cn.galnenix.ss.ui.activity.RandomBoxPrizeActivity;
import cn.galnenix.ss.ui.activity.ReportActivity;
import cn.galnenix.ss.ui.activity.UserBlogActivity;
import cn.galnenix.ss.ui.activity.UserDaziLabelActivity;
import cn.galnenix.ss.ui.activity.UserEditInfoActivity;
import cn.galnenix.ss.web.BrowserActivity;

/**
 * The app's router: each method opens one screen with the intent extras that screen reads; several
 * names lead to the same screen. Methods whose screen does not exist in the app say so and do
 * nothing.
 */
public class Navigator {

    /**
     * Request code of the blog detail screen; BlogListFragment and FriendDetailsActivity read its
     * result under this code.
     */
    private static final int REQUEST_BLOG_DETAIL = 101;
    /**
     * Request code of the other screens opened for a result; their callers tell the results apart
     * by the result's "tag" extra or result code, never by this code (1 is the image picker's).
     */
    private static final int REQUEST_PICK = 100;

    private static final String TASK_CENTER_URL = "https://app.example/user/task_center.php";

    // ---------------------------------------------------------------- shared helpers

    /**
     * An intent for the screen; with no context an empty one, which go() then drops.
     */
    private static Intent intent(Context context, Class<?> cls) {
        return context == null ? new Intent() : new Intent(context, cls);
    }

    /**
     * Starts the intent; a context that is not an activity starts it in a new task.
     */
    private static void go(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void go(Context context, Class<?> cls) {
        go(context, intent(context, cls));
    }

    private static void goForResult(Activity activity, Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The main screen at a tab (a negative tab keeps the current one). Entering after login or
     * start clears the task, so the login screens close; otherwise the open main screen is
     * brought back to the front.
     */
    private static void main(Context context, int tab, boolean clearTask) {
        Intent intent = intent(context, MainActivity.class);
        if (tab >= 0) {
            intent.putExtra(MainActivity.EXTRA_TAB, tab);
        }
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        go(context, intent);
    }

    private static void web(Context context, String url, String title, boolean showTitleBar) {
        if (context != null && !TextUtils.isEmpty(url)) {
            BrowserActivity.start(context, url, title, showTitleBar);
        }
    }

    private static void login(Context context) {
        go(context, TPLoginActivity.class);
    }

    private static void setInfo(Context context, TPUserInfo userInfo) {
        go(context, intent(context, CompleteInfoActivity.class).putExtra("userInfo", userInfo));
    }

    private static void profile(Context context, String userid) {
        go(context, intent(context, FriendDetailsActivity.class).putExtra("friendid", userid));
    }

    private static void friendVideo(Context context, String userid) {
        go(context, intent(context, FriendVideoActivity.class).putExtra("friendid", userid));
    }

    private static void withExtra(Context context, Class<?> cls, String key, String value) {
        go(context, intent(context, cls).putExtra(key, value));
    }

    /**
     * The recorder: jumpTag 200 returns the selection, 201 records the verification video, 202
     * records the profile video; type 0 is video only, 1 photo only, other values both.
     */
    private static Intent recorder(Context context, int jumpTag, int type) {
        return intent(context, VideoRecordActivity.class).putExtra("jump_tag", jumpTag).putExtra("type", type);
    }

    private static void publish(Context context, int type) {
        go(context, intent(context, PostImgDynamicActivity.class).putExtra("type", type));
    }

    private static void blogDetail(Activity activity, String blogJson, int position) {
        goForResult(activity, blogDetailIntent(activity, blogJson, position), REQUEST_BLOG_DETAIL);
    }

    private static Intent blogDetailIntent(Context context, String blogJson, int position) {
        return intent(context, BlogDetailActivity.class).putExtra("data", blogJson).putExtra("from_tag", position);
    }

    private static void videoPlay(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            go(context, intent(context, VideoAuthPlayActivity.class).putExtra("video_path", url)
                    .putExtra("from_tag", 0));
        }
    }

    private static void fastVideo(Context context, String roomName, String state) {
        go(context, intent(context, FastVideoActivity.class).putExtra("room_id", roomName)
                .putExtra("accepted_state", state));
    }

    private static void sayHello(Context context) {
        go(context, intent(context, UsefulLanguageActivity.class).putExtra(UsefulLanguageActivity.IS_HELLO, true));
    }

    private static void pickForResult(Activity activity, Class<?> cls, String tag) {
        goForResult(activity, intent(activity, cls).putExtra("tag", tag), REQUEST_PICK);
    }

    private static void room(Activity activity, String roomId) {
        if (activity != null && !TextUtils.isEmpty(roomId)) {
            new ClubInitAction(activity, roomId).run();
        }
    }

    private static void randomBox(Context context, IMMessage message) {
        if (message != null) {
            go(context, intent(context, RandomBoxActivity.class).putExtra("data", message));
        }
    }

    private static void prize(Context context, RandomBoxPrizeResult result) {
        go(context, intent(context, RandomBoxPrizeActivity.class).putExtra("data", result));
    }

    private static void wx(Context context, String appId, ShareInfo info, int action) {
        go(context, intent(context, WXActionActivity.class).putExtra("action", action)
                .putExtra("appId", appId).putExtra("shareInfo", info));
    }

    // ---------------------------------------------------------------- start and login

    /** Teen mode: the app has no teen-mode screen, so nothing opens. */
    public static void startTeenMode(Context context) {
    }

    public static void startLogin(Context context) {
        login(context);
    }

    public static void toLogin(Context context) {
        login(context);
    }

    public static void onRegisterBack(Context context) {
        login(context);
    }

    /**
     * After a logout: the login screen in a fresh task; a non-zero logout keeps it from logging
     * in again by itself.
     */
    public static void startLoginActivity(Context context, int logout) {
        Intent intent = intent(context, TPLoginActivity.class).putExtra("logout", logout)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(context, intent);
    }

    public static void startPhoneLogin(Context context) {
        go(context, LoginPhoneActivity.class);
    }

    public static void startActivity(Context context, Class<?> cls) {
        go(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls, String key, String value) {
        withExtra(context, cls, key, value);
    }

    public static void start(Context context, Class<?> cls, String key, String value) {
        withExtra(context, cls, key, value);
    }

    public static void startWithExtra(Context context, Class<?> cls, String key, String value) {
        withExtra(context, cls, key, value);
    }

    public static void openWithJson(Context context, Class<?> cls, String key, String json) {
        withExtra(context, cls, key, json);
    }

    public static void startSetInfo(Context context, TPUserInfo userInfo) {
        setInfo(context, userInfo);
    }

    public static void startSetUserInfo(Context context, TPUserInfo userInfo) {
        setInfo(context, userInfo);
    }

    public static void openSetInfo(Context context) {
        setInfo(context, null);
    }

    public static void toNextPage(Context context) {
        setInfo(context, null);
    }

    public static void navigateOnLoginStart(Context context) {
        setInfo(context, null);
    }

    /**
     * After the profile is completed: the main screen, and the sign-up red packet (if any) over
     * it once it is shown.
     */
    public static void showRedpacket(Activity activity, final UserUpdateResp.Redpacket redpacket) {
        if (activity == null) {
            return;
        }
        if (redpacket != null) {
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity resumed) {
                    if (resumed instanceof MainActivity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        new RedPacketDialog().setRedpacket(redpacket).setOpened(false)
                                .show(((FragmentActivity) resumed).getSupportFragmentManager(), null);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                }
            });
        }
        main(activity, -1, true);
    }

    // ---------------------------------------------------------------- main screen

    public static void startMain(Context context) {
        main(context, -1, true);
    }

    public static void toMain(Context context) {
        main(context, -1, true);
    }

    public static void navigateAfterLogin(Context context) {
        main(context, -1, true);
    }

    public static void openMain(Context context) {
        main(context, -1, false);
    }

    /** Tab indexes are MainActivity.TAB_HOME to TAB_MINE. */
    public static void openMainTab(Context context, int tab) {
        main(context, tab, false);
    }

    public static void openDefaultPage(Context context) {
        main(context, MainActivity.TAB_HOME, false);
    }

    public static void openNavPage(Context context) {
        main(context, -1, false);
    }

    public static void openPage(Context context) {
        main(context, -1, false);
    }

    // ---------------------------------------------------------------- web pages

    public static void openWeb(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    public static void openWebPage(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    public static void openWebView(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    public static void openLink(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    public static void launchWeb(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    public static void openBrowser(Context context, String url, String title, boolean showTitleBar) {
        web(context, url, title, showTitleBar);
    }

    /**
     * A tag runs its action; a web address opens in the in-app page. goBackAction and the last
     * flag have no counterpart there (an action cannot travel in an intent), so the page steps
     * back as usual.
     */
    public static void openPage(Activity activity, String url, String title, boolean showTitleBar,
                                GoBackCustomAction goBackAction, boolean flag) {
        if (TagNavigator.isTag(url)) {
            TagNavigator.navigate(activity, url);
        } else {
            web(activity, url, title, showTitleBar);
        }
    }

    public static void openUrl(Context context, String url) {
        web(context, url, null, true);
    }

    public static void openTask(Context context) {
        if (context != null) {
            web(context, TASK_CENTER_URL, context.getString(R.string.task_center), true);
        }
    }

    // ---------------------------------------------------------------- users

    public static void openUserProfile(Context context, String userid) {
        profile(context, userid);
    }

    /** A user's posts (from a shared post in a chat). */
    public static void openUserProfile(Context context, String userid, String username) {
        go(context, intent(context, UserBlogActivity.class).putExtra("userid", userid)
                .putExtra("username", username));
    }

    public static void openUserInfo(Context context, String userid) {
        profile(context, userid);
    }

    public static void openUserPage(Context context, String userid) {
        profile(context, userid);
    }

    public static void openUserHome(Context context, String userid) {
        profile(context, userid);
    }

    /** From a chat: the profile's chat button goes back to that chat. */
    public static void openUserDetail(Context context, String userid) {
        go(context, intent(context, FriendDetailsActivity.class).putExtra("friendid", userid)
                .putExtra("ISP2P_JUMP", true));
    }

    public static void openProfile(Context context, String userid) {
        profile(context, userid);
    }

    public static void startUserHome(Context context, String userid) {
        profile(context, userid);
    }

    public static void startUserInfo(Context context, String userid) {
        profile(context, userid);
    }

    public static void openFriendDetails(Context context, String userid) {
        profile(context, userid);
    }

    public static void openFriendHome(Context context, String userid) {
        profile(context, userid);
    }

    public static void openFriendVideo(Context context, String userid) {
        friendVideo(context, userid);
    }

    public static void openAvatarVideo(Context context, String userid) {
        friendVideo(context, userid);
    }

    /** The own profile's edit screen. */
    public static void openMorePage(Context context) {
        go(context, UserEditInfoActivity.class);
    }

    public static void openSearch(Context context) {
        go(context, SearchActivity.class);
    }

    /** A chat with the user; closeCaller closes the calling screen first. */
    public static void openP2PChat(Activity activity, String userid, boolean closeCaller) {
        if (activity == null || TextUtils.isEmpty(userid)) {
            return;
        }
        if (closeCaller) {
            activity.finish();
        }
        SessionHelper.startP2PSession(activity, userid);
    }

    // ---------------------------------------------------------------- charge and pay

    public static void openRecharge(Context context) {
        go(context, ChargeCoinActivity.class);
    }

    /** A finished recharge: the success page for the amount charged. */
    public static void openRecharge(Context context, String recharge) {
        withExtra(context, CoinChargeSsActivity.class, "success_tip", recharge);
    }

    public static void openRechargePage(Context context) {
        go(context, ChargeCoinActivity.class);
    }

    public static void openPayPage(Context context) {
        go(context, ChargeCoinActivity.class);
    }

    public static void openMoreCombo(Context context) {
        go(context, ChargeCoinActivity.class);
    }

    public static void launchWxPay(Context context, WxpayArgs args) {
        if (args != null) {
            go(context, intent(context, WXPayEntryActivity.class).putExtra("payargs", args));
        }
    }

    public static void openShoppingCart(Context context, Product product) {
        if (product != null) {
            go(context, intent(context, SelectChargeWayActivity.class).putExtra("product", product));
        }
    }

    /** action is WXActionActivity's: 1 logs in, any other value shares info. */
    public static void share(Context context, ShareInfo info, int action) {
        wx(context, null, info, action);
    }

    public static void shareToWeixin(Context context, String appId, ShareInfo info, int action) {
        wx(context, appId, info, action);
    }

    /** Closes every fast-charge screen still open. */
    public static void closeFastCharge(Context context) {
        List<Activity> open = new ArrayList<>(ActivityStack.getInstance().getStack());
        for (Activity activity : open) {
            if (activity instanceof FastChargeActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    // ---------------------------------------------------------------- settings and mine

    public static void openSetting(Context context) {
        go(context, SettingsActivity.class);
    }

    public static void openSettings(Context context) {
        go(context, SettingsActivity.class);
    }

    public static void openAbout(Context context) {
        go(context, AboutActivity.class);
    }

    public static void openFeedback(Context context) {
        go(context, FeedbackActivity.class);
    }

    public static void openNotifyHint(Context context) {
        go(context, NotifySettingActivity.class);
    }

    public static void openUserReport(Context context) {
        go(context, ReportActivity.class);
    }

    /** Anti-harassment mode: the app has no such screen, so nothing opens. */
    public static void openBlockedMode(Context context) {
    }

    public static void openSfsz(Context context) {
        go(context, PriceSettingActivity.class);
    }

    public static void openChargeSetting(Context context) {
        go(context, PriceSettingActivity.class);
    }

    public static void openChargeSettings(Context context) {
        go(context, PriceSettingActivity.class);
    }

    /** type 0 video, 1 voice, 2 message price. */
    public static void launchPriceItem(Context context, int type) {
        go(context, intent(context, PriceItemActivity.class).putExtra("type", type));
    }

    public static void openWeChat(Context context) {
        go(context, SetWeixinActivity.class);
    }

    /** The WeChat id editor; its result carries tag "wx" and the id in "num". */
    public static void startWechatEdit(Activity activity) {
        goForResult(activity, intent(activity, SetWeixinActivity.class), REQUEST_PICK);
    }

    /** The greeting phrases (打招呼). */
    public static void openDzh(Context context) {
        sayHello(context);
    }

    public static void openSayHello(Context context) {
        sayHello(context);
    }

    public static void openMySayHello(Context context) {
        sayHello(context);
    }

    // ---------------------------------------------------------------- party

    public static void openParty(Context context) {
        go(context, PartyActivity.class);
    }

    /** The home screen's party (搭子) banner. */
    public static void openAdPage(Context context) {
        go(context, PartyActivity.class);
    }

    /** A new party; the result, if any, goes to the calling screen. */
    public static void openPublish(Activity activity) {
        goForResult(activity, intent(activity, PostingGatheringsActivity.class), REQUEST_PICK);
    }

    /** tab "all" is the listing of every party; the result carries tag "detail". */
    public static void openLugDetail(Activity activity, String partyId, String partyTags, String tab) {
        goForResult(activity, intent(activity, PartyDetailsActivity.class).putExtra("party_id", partyId)
                .putExtra("party_tags", partyTags).putExtra("tag", tab), REQUEST_PICK);
    }

    /** The sign-up form; its result carries tag "bm". The title key is spelt as the form reads it. */
    public static void openEnroll(Activity activity, String id, String title, String startTime, String endTime,
                                  String address, String startTimeStamp) {
        Intent intent = intent(activity, PartybmActivity.class).putExtra("id", id).putExtra("titlt", title)
                .putExtra("start_time", startTime).putExtra("end_time", endTime).putExtra("address", address)
                .putExtra("party_start_time_stamp", startTimeStamp);
        goForResult(activity, intent, REQUEST_PICK);
    }

    public static void openChooseAddress(Activity activity, String tag) {
        pickForResult(activity, SetAddressJuHuiActivity.class, tag);
    }

    public static void openSetTitle(Activity activity, String tag) {
        pickForResult(activity, SetTitleJuhuiActivity.class, tag);
    }

    public static void openLabelChoice(Activity activity, String tag) {
        goForResult(activity, intent(activity, UserDaziLabelActivity.class).putExtra("tag", tag)
                .putExtra("type", tag), REQUEST_PICK);
    }

    // ---------------------------------------------------------------- blogs

    /** type: 0 one video, 1 up to nine pictures, 2 nothing picked yet. */
    public static void openPublish(Activity activity, int type) {
        publish(activity, type);
    }

    public static void openBlogPublish(Context context, int type) {
        publish(context, type);
    }

    public static void startSendBlog(Context context, int type) {
        publish(context, type);
    }

    public static void startSendDynamic(Context context, int type) {
        publish(context, type);
    }

    /** The posts of a topic (tab), or of every topic when tab is null. */
    public static void openSuperPage(Context context, String tab, String title) {
        go(context, intent(context, BlogActivityList.class).putExtra("tab", tab).putExtra("title", title));
    }

    public static void openBlogDetail(Activity activity, String blogJson, int position) {
        blogDetail(activity, blogJson, position);
    }

    public static void openDetail(Activity activity, String blogJson, int position) {
        blogDetail(activity, blogJson, position);
    }

    public static void startBlogDetail(Activity activity, String blogJson, int position) {
        blogDetail(activity, blogJson, position);
    }

    /** The result comes back to the fragment. */
    public static void startBlogDetail(Fragment fragment, String blogJson, int position) {
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(blogDetailIntent(fragment.getContext(), blogJson, position),
                    REQUEST_BLOG_DETAIL);
        }
    }

    public static void startVideoPlay(Context context, String url) {
        videoPlay(context, url);
    }

    public static void openVideo(Context context, String url) {
        videoPlay(context, url);
    }

    // ---------------------------------------------------------------- recording and verification

    /**
     * The picker of a post: the recorder returns the selection as result 99 (one video) or 100
     * (pictures), the selection kept under SELECT_PIC.
     */
    public static void startMediaSelect(Activity activity, int type) {
        goForResult(activity, recorder(activity, 200, type).putExtra("RESULT", true), REQUEST_PICK);
    }

    /** A picked video of a post: the video post screen; the file is the user's, so it is kept. */
    public static void startVideoPreview(Activity activity, String path) {
        if (!TextUtils.isEmpty(path)) {
            go(activity, intent(activity, PostVideoDynamicActivity.class).putExtra("video_path", path)
                    .putExtra("from_tag", 1));
        }
    }

    /** The profile video upload; photoSize 0 is a recording (deleted when dropped), 1 a picked file. */
    public static void startVideoPreview(Activity activity, String path, int photoSize) {
        if (!TextUtils.isEmpty(path)) {
            go(activity, intent(activity, ImageVideoActivity.class).putExtra("video_path", path)
                    .putExtra("from_tag", photoSize));
        }
    }

    public static void startVideoRecord(Activity activity, int jumpTag, int type) {
        go(activity, recorder(activity, jumpTag, type));
    }

    public static void openForResult(Activity activity, int jumpTag, int type) {
        goForResult(activity, recorder(activity, jumpTag, type), jumpTag);
    }

    public static void navigate(Activity activity, int jumpTag, int type) {
        go(activity, recorder(activity, jumpTag, type));
    }

    /** After recording without a caller waiting for the result: the post screen of that type. */
    public static void startPublish(Activity activity, int recordType) {
        publish(activity, recordType);
    }

    /** The verification video's upload screen. */
    public static void startAuthVideo(Activity activity, String filePath, boolean nameAuth) {
        if (!TextUtils.isEmpty(filePath)) {
            go(activity, intent(activity, VideoAuthPlayActivity.class).putExtra("video_path", filePath)
                    .putExtra("from_tag", 1).putExtra("name_auth", nameAuth));
        }
    }

    public static void openVideoVerify(Context context) {
        go(context, recorder(context, 201, 0));
    }

    /**
     * The live (real-person) video is recorded like the verification video, after the same
     * permissions.
     */
    public static void openLiveVideo(Context context) {
        openVideoVerify(context);
    }

    /** After the verification video is uploaded in the name check: the face check. */
    public static void continueNameAuth(Context context) {
        go(context, RealVerifyAct.class);
    }

    /** A dropped verification upload goes back to the recorder for another take. */
    public static void handleVideoAuthCancel(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Intent from = activity.getIntent();
        if (from.getIntExtra("from_tag", 0) == 1) {
            boolean nameAuth = from.getBooleanExtra("name_auth", false);
            go(activity, recorder(activity, 201, 0).putExtra("name_auth", nameAuth));
        }
    }

    // ---------------------------------------------------------------- boxes, packets, fast video

    public static void open(Context context, IMMessage message) {
        randomBox(context, message);
    }

    public static void openRandomBox(Context context, IMMessage message) {
        randomBox(context, message);
    }

    public static void openRandomBoxPrize(Context context, RandomBoxPrizeResult result) {
        prize(context, result);
    }

    public static void showPrizeDialog(Context context, RandomBoxPrizeResult result) {
        prize(context, result);
    }

    public static void openRedPacket(Context context, String packetId) {
        withExtra(context, RedPacketDetailActivity.class, "data", packetId);
    }

    /** state null means accepted ("1"). */
    public static void showFastVideoRoom(Context context, String roomName, String state) {
        fastVideo(context, roomName, state);
    }

    /** Quick match (速配); with no room the match starts from the beginning. */
    public static void openShare(Context context, String roomName, String state) {
        fastVideo(context, roomName, state);
    }

    // ---------------------------------------------------------------- clubs

    /** A club room: the JSON of its ClubInitInfo, or a bare room id, which is fetched first. */
    public static void startClub(Activity activity, String clubJsonOrId) {
        if (activity == null || TextUtils.isEmpty(clubJsonOrId)) {
            return;
        }
        if (!clubJsonOrId.trim().startsWith("{")) {
            room(activity, clubJsonOrId);
            return;
        }
        go(activity, intent(activity, ClubAvActivity.class).putExtra("data", clubJsonOrId));
    }

    /** A public chat club room (club_type "1"), from the JSON of its ClubInitInfo. */
    public static void startChatClub(Activity activity, String clubJson) {
        if (!TextUtils.isEmpty(clubJson)) {
            go(activity, intent(activity, ClubAvPublicActivity.class).putExtra("data", clubJson));
        }
    }

    public static void enterRoom(Activity activity, String roomId) {
        room(activity, roomId);
    }

    public static void joinRoom(Activity activity, String roomId) {
        room(activity, roomId);
    }

    public static void openClubList(Context context) {
        go(context, ClubListActivity.class);
    }

    public static void startCreateClub(Context context) {
        go(context, ClubCreateActivity.class);
    }

    public static void startClubInvite(Context context, String roomId) {
        withExtra(context, ClubInviteActivity.class, "data", roomId);
    }

    public static void startClubMemberRemove(Context context, String membersJson) {
        withExtra(context, ClubMemberRemoveActivity.class, "data", membersJson);
    }

    /** type 1 edits the club's name, 2 its notice. */
    public static void startEditClubInfo(Context context, String roomId, String text, int type) {
        go(context, intent(context, ClubTextEditActivity.class).putExtra("PARTY_ID", roomId)
                .putExtra("data", text).putExtra("type", type));
    }

    public static void openClubApply(Context context, String roomId) {
        withExtra(context, ClubApplyListActivity.class, "data", roomId);
    }

    public static void openClubHost(Context context, String roomId) {
        withExtra(context, ClubInfoActivity.class, "data", roomId);
    }

    public static void openClubManage(Context context, String roomId) {
        withExtra(context, ClubInfoActivity.class, "data", roomId);
    }
}
