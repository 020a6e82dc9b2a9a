package cn.galnenix.ss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.web.GoBackCustomAction;

import java.util.ArrayList;
import java.util.List;

import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.live.view.ManagerMenuDialog;
import cn.galnenix.ss.module.mine.VipCenterActivity;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.tag.TagSpanUtils;
import cn.galnenix.ss.web.BrowserView;

/**
 * The app's side of the bridge: the base modules (public module, IM kit, call screens) reach the
 * app's screens, tags, text styling and login state through here. Where a module calls a method
 * for something other than its name says, the callers' use decides (noted at the method).
 */
public class AppModuleBridgeImpl implements AppModuleBridge {

    private static final String HELP_URL = "https://service.example/nearby/new_guide.php";
    private static final String RANK_URL = "https://app.example/user/topusers.php";

    /**
     * The conversations of the last query; the IM service answers later, on the main thread.
     */
    private final List<RecentContact> recentContacts = new ArrayList<>();

    @Override
    public Class getMainClass() {
        return MainActivity.class;
    }

    /**
     * from shows the page's title bar; the in-app page has no custom go-back step (see
     * Navigator.openPage).
     */
    @Override
    public void openWebPage(Context context, String url, String title, boolean from,
                            GoBackCustomAction goBackCustomAction) {
        Navigator.openWebPage(context, url, title, from);
    }

    /** No module calls this; the app has nothing to attach. */
    @Override
    public void attachView(View root, Context context) {
    }

    /**
     * The charge page's web banner: a web view showing the page at the given address (the
     * caller passes an address, not a title).
     */
    @Override
    public View createTitleView(Activity act, String title) {
        View view = LayoutInflater.from(act).inflate(R.layout.header_friend_list_banner_webview, null);
        BrowserView browserView = view.findViewById(R.id.webView);
        browserView.setFocusableInTouchMode(false);
        browserView.load(title);
        return view;
    }

    /**
     * Called by ChargeLauncher when a paid action needs more coins, so it opens the recharge
     * page.
     */
    @Override
    public void openSettingsPage(Context context) {
        Navigator.openRechargePage(context != null ? context : AppContextHolder.getContext());
    }

    @Override
    public void startP2PSession(Context context, String account) {
        if (context != null && !TextUtils.isEmpty(account)) {
            SessionHelper.startP2PSession(context, account);
        }
    }

    @Override
    public void openHelpPage(Activity act) {
        Navigator.openWebPage(act, HELP_URL, null, true);
    }

    /** The logged-in user's own profile. */
    @Override
    public void openProfilePage(Activity act) {
        UserInfo me = UserBiz.getUserInfo();
        if (me != null) {
            Navigator.openUserProfile(act, me.realmGet$userid());
        }
    }

    @Override
    public void openUserProfile(Activity act, String account) {
        Navigator.openUserProfile(act, account);
    }

    @Override
    public void openMessagePage(Activity act) {
        Navigator.openMainTab(act, MainActivity.TAB_MSG);
    }

    /** The friend list is the main screen's home tab. */
    @Override
    public void openFriendsPage(Activity act) {
        Navigator.openMainTab(act, MainActivity.TAB_HOME);
    }

    @Override
    public void openRankPage(Activity act) {
        Navigator.openWebPage(act, RANK_URL, null, true);
    }

    /** The coin wallet is the recharge page. */
    @Override
    public void openWalletPage(Activity act) {
        Navigator.openRecharge(act);
    }

    /**
     * Called by the charge page's VIP buttons, so it opens the VIP centre.
     */
    @Override
    public void openHomePage(Activity act) {
        if (act != null) {
            act.startActivity(new Intent(act, VipCenterActivity.class));
        }
    }

    @Override
    public void openSearchPage(Activity act) {
        Navigator.openSearch(act);
    }

    /**
     * The callers pass a user's account (a greeting row's contact, a visitor), so this opens the
     * chat with that user.
     */
    @Override
    public void openChatRoom(Activity act, String roomId) {
        startP2PSession(act, roomId);
    }

    @Override
    public void openRechargePage(Context context) {
        Navigator.openRechargePage(context);
    }

    @Override
    public void closeActivity(Activity act) {
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }

    @Override
    public void showManagerMenu(Activity act, UserInfo info, List<ManagerMenuItemInfo> data) {
        if (act != null && !act.isFinishing()) {
            new ManagerMenuDialog(act).addMenuItems(info, data).show();
        }
    }

    @Override
    public void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorDialogInfo) {
        if (activity != null && !activity.isFinishing() && errorDialogInfo != null) {
            new ErrorCode207Dialog().setErrorDialogInfo(errorDialogInfo)
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * The text with its tags as links (tappable when highlight), after the drawable icon when
     * icon is a resource id (-1: none).
     */
    @Override
    public SpannableString createStyledText(Context context, String text, boolean highlight, int icon) {
        SpannableStringBuilder builder = TagSpanUtils.makeSpannableStringTags(context, text, highlight);
        if (icon > 0 && context != null) {
            builder.insert(0, "  ");
            builder.setSpan(new ImageSpan(context, icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return new SpannableString(builder);
    }

    /**
     * A notice in the given colour (the callers pass a colour as messageType); with a link in
     * replaceUser, a tap on the notice runs that tag or opens that page.
     */
    @Override
    public CharSequence formatMessage(String text, int messageType, final String replaceUser) {
        Context context = AppContextHolder.getContext();
        SpannableStringBuilder builder = TagSpanUtils.makeSpannableStringTags(context, text, true, messageType);
        builder.setSpan(new ForegroundColorSpan(messageType), 0, builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(replaceUser)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Context c = widget.getContext();
                    Activity activity = c instanceof Activity ? (Activity) c
                            : ActivityStack.getInstance().getTopActivity();
                    TagNavigator.navigate(activity, replaceUser);
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetAvailable(context != null ? context : AppContextHolder.getContext());
    }

    @Override
    public boolean isLoggedIn(Context context) {
        return UserBiz.getLoginInfo() != null;
    }

    /**
     * The modules hand server buttons' tags and links here: a tag runs its action, a web address
     * opens in the in-app page. True when it was handled.
     */
    @Override
    public boolean checkPermission(Activity activity, String permission) {
        return TagNavigator.handleUrl(activity, permission);
    }

    /**
     * The conversations known from the last query; each call also starts a new query.
     */
    @Override
    public List<RecentContact> getRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        if (result != null) {
                            synchronized (recentContacts) {
                                recentContacts.clear();
                                recentContacts.addAll(result);
                            }
                        }
                    }
                });
        synchronized (recentContacts) {
            return new ArrayList<>(recentContacts);
        }
    }

    /** Module events (e.g. a finished payment) go out on the app's RxBus. */
    @Override
    public void onEventReceived(Object event) {
        if (event != null) {
            RxBus.getDefault().post(event);
        }
    }

    /**
     * PayAction posts its PayRecord through here (the interface has no such method yet); it goes
     * out on the RxBus like any module event.
     */
    public void post(Object event) {
        onEventReceived(event);
    }
}
