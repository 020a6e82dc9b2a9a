package cn.galnenix.ss.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.ChargePopManager;
import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.dialog.GreetDialog;
import cn.galnenix.ss.dialog.HeadTipsDialog;
import cn.galnenix.ss.dialog.MatchDialog;
import cn.galnenix.ss.dialog.UpdateApkDialog;
import cn.galnenix.ss.module.blogs.BlogFragment;
import cn.galnenix.ss.module.face.FaceVerifyHelper;
import cn.galnenix.ss.module.home.HomeFragment;
import cn.galnenix.ss.module.home.adapter.RecommendAdapter;
import cn.galnenix.ss.module.lug.LugFragment;
import cn.galnenix.ss.module.mine.MineFragment;
import cn.galnenix.ss.module.msg.MsgFragment;
import cn.galnenix.ss.module.video.VideoChatFragment;
import cn.galnenix.ss.mvp.presenter.HomePresenter;
import cn.galnenix.ss.mvp.view.HomeAdView;
import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.web.BrowserView;

import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.PipeiResult;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.WebMessageAdInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;


import java.util.List;

/**
 * Main screen: six tab fragments shown and hidden in one container (home, video, party under the
 * centre button, blogs, messages, mine), the home popups of HomePresenter, and a full-screen web
 * layer (rl_web) for pushed pages and the web ads.
 */
public class MainActivity extends BaseActivity implements HomeAdView {

    /**
     * Intent extra: index of the tab to open, TAB_HOME to TAB_MINE.
     */
    public static final String EXTRA_TAB = "tab";
    public static final int TAB_HOME = 0, TAB_VIDEO = 1, TAB_CENTER = 2, TAB_DYNAMIC = 3, TAB_MSG = 4, TAB_MINE = 5;
    private static final int TAB_COUNT = 6;

    BrowserView webView;
    ImageView iv_hide;
    RelativeLayout rl_web;
    TabLayout bottomNavigation;
    ImageView iv_tab_center;
    RelativeLayout rl_fast_tips;

    Drawable icBottomTabMsg;
    Drawable icBottomTagDynamic;
    Drawable icBottomTabDiscoverMale;
    Drawable icBottomTabMine;
    Drawable icBottomTabVideo;
    String msg;
    String home;
    String mine;
    String dynamic;
    String video;

    private HomePresenter presenter;
    private int currentTab = -1;
    private InitConfig initConfig;
    /**
     * Whether the user takes calls (callaccept == 1); the fast-video tip shows only then.
     */
    private boolean online;
    private GreetDialog greetDialog;
    private LoadingDialog2 loadingDialog;
    private long lastBackTime;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        Drawable[] icons = {icBottomTabDiscoverMale, icBottomTabVideo, null, icBottomTagDynamic, icBottomTabMsg, icBottomTabMine};
        String[] titles = {home, video, "", dynamic, msg, mine};
        for (int i = 0; i < TAB_COUNT; i++) {
            bottomNavigation.addTab(bottomNavigation.newTab().setIcon(icons[i]).setText(titles[i]));
        }
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        iv_hide.setOnClickListener(this);
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this);
        presenter = new HomePresenter(this);
        selectTab(getIntent().getIntExtra(EXTRA_TAB, TAB_HOME));
        // The call kit that brings in incoming calls (NertcCallActivity) is set up once logged in.
        NimManager.initVideoCall(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        presenter.loadInitConfig();
        presenter.loadHomePopups();
        presenter.loadMatchResult();
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null) presenter.loadUserInfoAndAccount(userInfo.realmGet$userid());
        SettingBiz.get(false).subscribe(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings settings) {
                if (settings != null) setOnline(settings.realmGet$callaccept() == 1);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) selectTab(intent.getIntExtra(EXTRA_TAB, TAB_HOME));
    }

    /**
     * Selects a bottom tab; an index out of range opens the home tab.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= TAB_COUNT) index = TAB_HOME;
        TabLayout.Tab tab = bottomNavigation.getTabAt(index);
        if (tab.isSelected()) {
            showTab(index);
        } else {
            tab.select();
        }
    }

    /**
     * Adds the tab's fragment the first time, then only shows and hides, so the fragments get
     * onHiddenChanged. Fragments restored by the FragmentManager are found again by their tags.
     */
    private void showTab(int index) {
        if (index == currentTab) return;
        currentTab = index;
        iv_tab_center.setSelected(index == TAB_CENTER);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment fragment = fm.findFragmentByTag("main_tab_" + i);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_main_content, createFragment(i), "main_tab_" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_VIDEO:
                return new VideoChatFragment();
            case TAB_CENTER:
                return new LugFragment();
            case TAB_DYNAMIC:
                return new BlogFragment();
            case TAB_MSG:
                return new MsgFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_tab_center:
                selectTab(TAB_CENTER);
                break;
            case R.id.tv_option:
                rl_fast_tips.setVisibility(View.GONE);
                UserBiz.checkFastAv(null).subscribe(new BaseRequestObserver<FastCheckResult>() {
                    @Override
                    public void onSafeNext(FastCheckResult result) {
                        if (!isFinishing() && result != null) {
                            Navigator.showFastVideoRoom(MainActivity.this, result.roomName, result.state);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showPlainToast(message);
                    }
                });
                break;
            case R.id.iv_hide:
                rl_web.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens a pushed page (FULLSCREEN notification) in the full-screen web layer.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        rl_web.setVisibility(View.VISIBLE);
        webView.load(url);
    }

    /**
     * Called when the call-accept setting changes; online means the user takes calls.
     */
    public void setOnline(boolean online) {
        this.online = online;
        updateFastTips();
    }

    /**
     * The fast-video tip over the centre button: shown while the init config switches it on and
     * the user takes calls; tv_option carries the tip text and starts the fast video check.
     */
    private void updateFastTips() {
        if (rl_fast_tips == null) return;
        InitConfig_Config config = initConfig == null ? null : initConfig.realmGet$config();
        boolean show = online && config != null && "1".equals(config.realmGet$fastAvShow())
                && !TextUtils.isEmpty(config.realmGet$fastAvTips());
        if (show) {
            ((TextView) findViewById(R.id.tv_option)).setText(config.realmGet$fastAvTips());
        }
        rl_fast_tips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void loadWebAd() {
        if (presenter != null) presenter.loadAdPopup();
    }

    public void loadMessageAd() {
        if (presenter != null) presenter.loadMessagePopup();
    }

    /**
     * CUSTOM_BOX messages with code 207/208: the charge popup for "new_open_goods", else the
     * server's dialog.
     */
    public void onCommonTextMsg(CommonTextMsg textMsg) {
        ErrorDialogInfo info = textMsg == null ? null : textMsg.errorDialogInfo;
        if (info == null || isFinishing()) return;
        if ("new_open_goods".equals(info.status)) {
            new ChargePopManager().init(this);
        } else {
            new ErrorCode207Dialog().setErrorDialogInfo(info).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The server asks for a face check of the logged-in user ("face_detection" message).
     */
    public void showLoginFacePopup() {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_face_verify_tips)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.main_face_verify_go, (dialog, which) -> {
                    UserInfo userInfo = UserBiz.getUserInfo();
                    FaceVerifyHelper helper = FaceVerifyHelper.create(this);
                    helper.setLoadingDialog(loadingDialog);
                    helper.startVerify(userInfo == null ? null : userInfo.realmGet$avatar());
                })
                .show();
    }

    /**
     * Result of the face check started by showLoginFacePopup; a failure asks again.
     */
    public void onFaceVerified(boolean success) {
        if (success) {
            ToastUtil.showToastRes(R.string.main_face_verify_success);
        } else {
            showLoginFacePopup();
        }
    }

    @Override
    public void onBackPressed() {
        if (rl_web.getVisibility() == View.VISIBLE) {
            rl_web.setVisibility(View.GONE);
        } else if (System.currentTimeMillis() - lastBackTime < 2000) {
            moveTaskToBack(true);
        } else {
            // The first back press offers the recommended users; a second one within 2 s leaves.
            lastBackTime = System.currentTimeMillis();
            presenter.loadLeaveRecommend();
        }
    }

    @Override
    public void showRecommendList(List<LeaveRecommendInfo> list) {
        if (isFinishing()) return;
        if (list == null || list.isEmpty()) {
            refreshHomeAds();
            return;
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecommendAdapter adapter = new RecommendAdapter();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_recommend_title)
                .setView(recyclerView)
                .setNegativeButton(R.string.main_stay, null)
                .setPositiveButton(R.string.main_exit, (dialog, which) -> moveTaskToBack(true))
                .show();
    }

    @Override
    public void refreshHomeAds() {
        loadWebAd();
        loadMessageAd();
    }

    /**
     * The greeting popup first, then the avatar tip, then the web ad, each after the previous one
     * closes. All three are null when a request failed.
     */
    @Override
    public void showGreetResult(GreetResult result, ErrorDialogInfo errorDialogInfo, WebAdInfo adInfo) {
        if (isFinishing()) return;
        if (result != null && result.list != null && !result.list.isEmpty()) {
            greetDialog = new GreetDialog().setGreetResult(result);
            greetDialog.setResultListener((requestCode, resultIntent) -> {
                greetDialog = null;
                showGreetResult(null, errorDialogInfo, adInfo);
            });
            greetDialog.show(getSupportFragmentManager(), null);
        } else if (errorDialogInfo != null && !TextUtils.isEmpty(errorDialogInfo.content)) {
            // An avatar in the info is the one that did not pass review.
            new HeadTipsDialog().setErrorInfo(!TextUtils.isEmpty(errorDialogInfo.avatar), errorDialogInfo)
                    .setResultListener((requestCode, resultIntent) -> showGreetResult(null, null, adInfo))
                    .show(getSupportFragmentManager(), null);
        } else if (adInfo != null) {
            showWebAd(adInfo);
        }
    }

    /**
     * The user and the match the server picked; the button greets the match. No one matched, no dialog.
     */
    @Override
    public void showMatchResult(PipeiResult result) {
        UserInfo me = UserBiz.getUserInfo();
        if (isFinishing() || me == null || TextUtils.isEmpty(result.userid)) return;
        MatchDialog dialog = new MatchDialog(this).setName1(me.realmGet$nickname()).setAvatarUrl1(me.realmGet$avatar())
                .setName2(result.nickname).setAvatarUrl2(result.avatar);
        dialog.setConfirmListener(v -> {
            dialog.dismiss();
            presenter.greetMatch(result.userid);
        }).setCancelListener(v -> dialog.dismiss()).show();
    }

    /**
     * The home ad's page in the web layer (none when the answer names no page).
     */
    @Override
    public void showWebAd(WebAdInfo info) {
        loadUrl(info.url);
    }

    /**
     * The message ad's page in the web layer (none when the answer names no page).
     */
    @Override
    public void showMessageAd(WebMessageAdInfo messageAdInfo) {
        loadUrl(messageAdInfo.url);
    }

    /**
     * Offers an update when the init config names one (upgrade 1 optional, 2 forced), and sets the
     * fast-video tip.
     */
    @Override
    public void showInitConfig(InitConfig config) {
        initConfig = config;
        updateFastTips();
        InitConfig_Upgrade upgrade = config == null ? null : config.realmGet$upgrade();
        if (upgrade != null && upgrade.realmGet$upgrade() > 0 && !isFinishing()) {
            new UpdateApkDialog().setUpgrade(upgrade).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * UserBiz.getMyUserInfo has already cached the fresh user; the tabs read it when shown.
     */
    @Override
    public void showUserInfo(UserInfo info) {
    }

    @Override
    public void onTipMsg(int tipRes) {
        ToastUtil.showToastRes(tipRes);
    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtil.showPlainToast(tip);
    }

    /** The account logged in on another phone: logged out here, and the login screen says why. */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                LoginHelper.logout(StatusCode.KICKOUT.getValue());
            }
        }
    };

    @Override
    protected void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }
}
