package cn.galnenix.ss.tag;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.tag.action.BaseAction2;
import cn.galnenix.ss.tag.action.BeautySetAction;
import cn.galnenix.ss.tag.action.BlogMineAction;
import cn.galnenix.ss.tag.action.ClubInitAction;
import cn.galnenix.ss.tag.action.ClubInviteAction;
import cn.galnenix.ss.tag.action.ClubInviteAction2;
import cn.galnenix.ss.tag.action.DefaultAction;
import cn.galnenix.ss.tag.action.ExitAppAction;
import cn.galnenix.ss.tag.action.FastChargeCloseAction;
import cn.galnenix.ss.tag.action.FastVideoCheckAction;
import cn.galnenix.ss.tag.action.FinishAction;
import cn.galnenix.ss.tag.action.GiftPopAction;
import cn.galnenix.ss.tag.action.LiveRoomAction;
import cn.galnenix.ss.tag.action.LiveVideoAction;
import cn.galnenix.ss.tag.action.MainTabAction;
import cn.galnenix.ss.tag.action.ManageAlbumAction;
import cn.galnenix.ss.tag.action.OpenAction;
import cn.galnenix.ss.tag.action.OpenEditInfoAction;
import cn.galnenix.ss.tag.action.OpenFishActivityAction;
import cn.galnenix.ss.tag.action.OpenPageAction;
import cn.galnenix.ss.tag.action.OpenPermissionAction;
import cn.galnenix.ss.tag.action.OpenRandomBoxAction;
import cn.galnenix.ss.tag.action.OpenTaskAction;
import cn.galnenix.ss.tag.action.OpenUrlAction;
import cn.galnenix.ss.tag.action.OpenUserProfileAction;
import cn.galnenix.ss.tag.action.OpenVipCenterAction;
import cn.galnenix.ss.tag.action.OpenWebAction;
import cn.galnenix.ss.tag.action.P2PChatAction;
import cn.galnenix.ss.tag.action.PayAction;
import cn.galnenix.ss.tag.action.PolyRewardVideoAction;
import cn.galnenix.ss.tag.action.RedPacketAction;
import cn.galnenix.ss.tag.action.RequestGuardAction;
import cn.galnenix.ss.tag.action.RewardVideoAction;
import cn.galnenix.ss.tag.action.RoomEnterAction;
import cn.galnenix.ss.tag.action.RoomJoinAction;
import cn.galnenix.ss.tag.action.ShareAction;
import cn.galnenix.ss.tag.action.ShoppingCartAction;
import cn.galnenix.ss.tag.action.SimpleNavAction;
import cn.galnenix.ss.tag.action.TeamSessionAction;
import cn.galnenix.ss.tag.action.UploadLogAction;
import cn.galnenix.ss.tag.action.UserProfileAction;
import cn.galnenix.ss.tag.action.VideoCallAction;

/**
 * Routes the server's tag and target strings. A tag is an address in the app's own scheme,
 * ss://&lt;action&gt;?&lt;parameters&gt;, e.g. ss://redpacket?packetsid=12 or
 * ss://userprofile?userid=100: the host names the action (see createAction) and the query holds
 * its parameters. A web address (http, https) opens in the in-app browser. Anything else (another
 * app's scheme such as weixin:// or alipays://, plain text) is not handled here.
 */
public class TagNavigator {

    private static final String TAG = "TagNavigator";

    /** The scheme of the app's tag addresses. */
    public static final String SCHEME = "ss";

    /** The tag a popup button carries to close the popup and do nothing else. */
    public static final String CLOSE_POPUP = "closepopup";

    /**
     * True when link is one of the app's tag addresses.
     */
    public static boolean isTag(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link.trim());
        return SCHEME.equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * True when link is a web address.
     */
    public static boolean isWebUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String lower = link.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** A server button's or banner's tag or link. */
    public static void navigate(Activity activity, String tag) {
        route(activity, tag);
    }

    /** A banner's link. */
    public static void open(Activity activity, String href) {
        route(activity, href);
    }

    /** A list item's or menu item's target. */
    public static void openTarget(Activity activity, String target) {
        route(activity, target);
    }

    /** A page address the server returned: a web page or a tag. */
    public static void openUrl(Activity activity, String url) {
        route(activity, url);
    }

    /** A floating ad's target. */
    public static void jumpToTarget(Activity activity, String target) {
        route(activity, target);
    }

    /** The target of a club invitation message. */
    public static void openClubDetail(Activity activity, String target) {
        route(activity, target);
    }

    /** A dialog button's tag. */
    public static void handleTag(Activity activity, String tag) {
        route(activity, tag);
    }

    /** A banner's link. */
    public static void openLink(Activity activity, String link) {
        route(activity, link);
    }

    /** A prize button's tag. */
    public static void openTag(Activity activity, String tag) {
        route(activity, tag);
    }

    /**
     * Runs target when it is a tag. False for anything else (a web address included), which the
     * caller then handles itself.
     */
    public static boolean handleTarget(Activity activity, String target) {
        if (activity == null || !isTag(target)) {
            return false;
        }
        return runTag(activity, target);
    }

    /**
     * Runs a tag or opens a web address in the in-app browser. False when url is neither (e.g. a
     * payment client's address), which the caller then handles itself.
     */
    public static boolean handleUrl(Activity activity, String url) {
        return route(activity, url);
    }

    /**
     * A tag runs its action, a web address opens in the in-app browser. False when link is
     * neither or there is no activity.
     */
    private static boolean route(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return false;
        }
        if (isTag(link)) {
            return runTag(activity, link);
        }
        if (isWebUrl(link)) {
            Navigator.openBrowser(activity, link.trim(), null, true);
            return true;
        }
        return false;
    }

    /**
     * Builds and runs the tag's action. False for an action name this app doesn't know; a known
     * action that fails while it is built or run counts as handled.
     */
    private static boolean runTag(Activity activity, String tag) {
        Uri uri = Uri.parse(tag.trim());
        String name = uri.getHost().toLowerCase(Locale.US);
        if (CLOSE_POPUP.equals(name)) {
            // The popup that shows the button closes itself.
            return true;
        }
        BaseAction2 action;
        try {
            action = createAction(activity, name, uri);
        } catch (Exception e) {
            Log.w(TAG, "bad tag " + tag, e);
            return true;
        }
        if (action == null) {
            Log.w(TAG, "unknown tag " + tag);
            return false;
        }
        try {
            action.run();
        } catch (Exception e) {
            Log.w(TAG, "tag failed " + tag, e);
        }
        return true;
    }

    /**
     * The action named by the tag's host, built from the tag's parameters; null for an unknown
     * name.
     */
    static BaseAction2 createAction(Activity activity, String name, Uri uri) {
        switch (name) {
            case "beautyset":
                return BeautySetAction.create(activity);
            case "blogmine":
                return BlogMineAction.create(activity);
            case "clubinit":
                return ClubInitAction.create(activity, uri);
            case "clublist":
                return new BaseAction2(activity) {
                    @Override
                    public void run() {
                        Navigator.openClubList(context);
                    }
                };
            case "clubinvite":
                return ClubInviteAction.create(activity, uri);
            case "clubinviteoption":
                return ClubInviteAction2.create(activity, uri);
            case "default":
                return DefaultAction.create(activity);
            case "exitapp":
                return ExitAppAction.create(activity);
            case "fastchargeclose":
                return FastChargeCloseAction.create(activity);
            case "fastvideocheck":
                return FastVideoCheckAction.fromUri(activity, uri);
            case "finish":
                return FinishAction.create(activity);
            case "giftpop":
                return GiftPopAction.create(activity);
            case "liveroom":
                return LiveRoomAction.fromUri(activity, uri);
            case "livevideo":
                return LiveVideoAction.create(activity);
            case "maintab":
                return MainTabAction.create(activity);
            case "managealbum":
                return ManageAlbumAction.create(activity);
            case "open":
                return OpenAction.create(activity);
            case "editinfo":
                return OpenEditInfoAction.create(activity);
            case "fish":
                return OpenFishActivityAction.create(activity);
            case "openpage":
                return OpenPageAction.create(activity, uri);
            case "permission":
                return OpenPermissionAction.create(activity);
            case "randombox":
                return OpenRandomBoxAction.fromUri(activity, uri);
            case "task":
                return OpenTaskAction.create(activity);
            case "openurl":
                return OpenUrlAction.fromUri(activity, uri);
            case "openuserprofile":
                return OpenUserProfileAction.fromUri(activity, uri);
            case "vipcenter":
                return OpenVipCenterAction.create(activity);
            case "openweb":
                return OpenWebAction.create(activity, uri);
            case "p2pchat":
                return P2PChatAction.create(activity, uri);
            case "pay":
                return PayAction.fromUri(activity, uri);
            case "polyrewardvideo":
                return PolyRewardVideoAction.create(activity, uri);
            case "redpacket":
                return RedPacketAction.create(activity, uri);
            case "requestguard":
                return RequestGuardAction.fromUri(activity, uri);
            case "rewardvideo":
                return RewardVideoAction.create(activity, uri);
            case "roomenter":
                return RoomEnterAction.create(activity, uri);
            case "roomjoin":
                return RoomJoinAction.create(activity, uri);
            case "share":
                return ShareAction.create2(activity, uri);
            case "shoppingcart":
                return ShoppingCartAction.create(activity, uri);
            case "nav":
                return SimpleNavAction.create(activity);
            case "teamsession":
                return TeamSessionAction.create(activity, uri);
            case "uploadlog":
                return UploadLogAction.create(activity);
            case "userprofile":
                return UserProfileAction.create(activity, uri);
            case "videocall":
                return VideoCallAction.create(activity, uri);
            default:
                return null;
        }
    }
}
