/*
 * Hosts the home screen: a pager of friend-list tabs built from the home-tab list in the init
 * config, plus banners for call settings, overlay permission and video verification, and a pop
 * that shows incoming one-to-one messages. onCreate reads the cached config from Realm and
 * registers the NIM receive-message observer, which onDestroy removes. initView builds the tab
 * adapter from that cached list and fetches the config from the network only when the list is
 * missing or empty. onResume and onHiddenChanged refresh the banners through updateUI, which
 * checks the verify flag and fetches the call settings. currentIndex, initConfig, systemSettings
 * and isHidden are shared by these callbacks and by the click handler.
 */
package cn.galnenix.ss.module.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.app.base.BaseMainFragment;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.mine.VideoChatActivity;
import cn.galnenix.ss.utils.FloatDaziView;
import cn.galnenix.ss.utils.ScrollVisibilityListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoManager;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.NotificationUtils;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.Realm;

import java.util.List;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_video_setting)
    RelativeLayout rl_video_setting;
    @BindView(R.id.rl_alert_setting)
    RelativeLayout rl_alert_setting;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.layout_video_verify_tip)
    View layoutVideoVerifyTip;
    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;
    @BindView(R.id.btn_search)
    ImageButton btn_search;
    @BindView(R.id.action_drag_iv)
    View action_drag_iv;
    @BindView(R.id.pop_msg_view)
    PopNewMsgView pop_msg_view;

    @BindView(R.id.fl_dazi_ad)
    FloatDaziView fl_ad;
    @BindView(R.id.tv_shipin)
    TextView tv_shipin;
    /**
     * Index of the page last reported by onPageSelected, starting at 0; used to shrink the
     * previous title and to pick the page for refreshFriendList and onHiddenChanged.
     */
    private int currentIndex;
    private TabAdapter tabAdapter;
    /**
     * Replaced by the result of SettingBiz.get in updateUI; the rl_video_setting click reads
     * callaccept from it.
     */
    private SystemSettings systemSettings;
    private LoadingDialog2 loadingDialog;
    /**
     * Mirrors the last onHiddenChanged value; while true, onResume skips updateUI and the pop
     * reset.
     */
    private boolean isHidden;
    /**
     * Null or empty means no tabs are known yet, which makes initView fetch the config and show
     * tv_fail_tips until tabs arrive.
     */
    private List<InitConfig_Tab> data = null;//tab数据
    private InitConfig initConfig;
    private ScrollVisibilityListener floatAdController;
    /**
     * When true, updateAlertSetting leaves rl_alert_setting as it is.
     */
    private boolean isLimited = false;
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // copyFromRealm detaches the config so it and its hometab list stay readable after the
        // Realm instance is closed below; managed Realm objects become invalid once their instance
        // closes.
        Realm defaultInstance = Realm.getDefaultInstance();
        initConfig = defaultInstance.where(InitConfig.class).findFirst();
        if (initConfig != null) {
            initConfig = defaultInstance.copyFromRealm(initConfig);
        }
        if (initConfig != null)
            data = initConfig.realmGet$hometab();
        defaultInstance.close();
        // Passing true registers the observer; onDestroy passes false with the same instance to
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(newMessageObserve, true);
    }

    @Override
    public void init() {

    }

    /**
     * A new dialog replaces loadingDialog on each call, including retries from tapping
     * tv_fail_tips.
     */
    private void getInitData() {
        loadingDialog = new LoadingDialog2(getContext());
        loadingDialog.show();
        GlobalBiz.init().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onSuccess(InitConfig initConfig) {
                handleConfig(initConfig);
            }

            @Override
            public void onError(String msg) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }

            // A null config leaves data at its previous value but still sets the initConfig field
            // to null. Example: a response with three home tabs puts three pages in the adapter
            // and hides the retry tip.
            public void handleConfig(InitConfig initConfig) {
                if (initConfig != null) {
                    data = initConfig.realmGet$hometab();
                }
                HomeFragment.this.initConfig = initConfig;

                if (data == null || data.isEmpty()) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                } else {
                    tabAdapter.setData(data);
                    tabAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    public void initView() {
        // The adapter is built from the tabs read in onCreate; if there were none, getInitData
        // fills it in later through setData and notifyDataSetChanged.
        tabAdapter = new TabAdapter();
        tabAdapter.setData(data);
        viewPager.setAdapter(tabAdapter);
        if (data != null && !data.isEmpty()) {
            tv_fail_tips.setVisibility(View.GONE);
        } else {
            getInitData();
        }
        // Keeps the selected title at size 20 and the others at 16. Title 0 is the only one made
        // bold below, so leaving page 0 resets its typeface. Example: moving from page 0 to page 2
        // sets title 0 to normal size 16, title 2 to size 20, and currentIndex to 2.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(tabAdapter) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (currentIndex == 0)
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(20);
                currentIndex = position;
            }
        });
        tabLayout.setViewPager(viewPager);
        // Title 0 is styled only when at least one tab exists after setViewPager.
        if (tabLayout.getTabCount() > 0) {
            TextView textView = tabLayout.getTitleView(0);
            textView.setTextSize(20);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Only resizes the titles; currentIndex is updated in onPageSelected.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("查看数量", "onTabSelect: " + initConfig.realmGet$hometab().size());
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(20);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);
        // Placeholder until updateUI's settings request succeeds, so a rl_video_setting click made
        // before then reads callaccept from a fresh SystemSettings.
        systemSettings = new SystemSettings();
        // The controller is created only once per fragment instance and is given state 0 first.
        if (floatAdController == null) {
            floatAdController = new ScrollVisibilityListener(fl_ad);
            floatAdController.onScrollStateChanged(0);
        }
        if (initConfig != null) {
            // Stays false when no config was cached before initView runs.
            isLimited = initConfig.realmGet$config().realmGet$limited() == 1 ? true : false;
        }

    }

    /**
     * Any exception is printed and dropped. This includes the NullPointerException raised when the
     * method is called before initView has created the controller.
     */
    public void setAdScrollState(int state) {
        try {
            floatAdController.onScrollStateChanged(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single handler for every bound clickable view, dispatched by view id.
     */
    @OnClick({R.id.tv_shipin, R.id.tv_fail_tips, R.id.btn_search, R.id.layout_video_verify_tip, R.id.rl_video_setting, R.id.rl_alert_setting, R.id.action_drag_iv, R.id.fl_dazi_ad})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_dazi_ad:
                Navigator.openAdPage(getContext());
                break;
            case R.id.tv_shipin:
                // When open_playlet is 1, the tap does nothing.
                if (UserBiz.getUserInfo().realmGet$open_playlet() == 1) {
                    break;
                }
                startActivity(new Intent(getActivity(), VideoChatActivity.class));
                break;
            case R.id.layout_video_verify_tip:
                PermissionUtils.requestCameraStorageAudio(getActivity(), getString(R.string.live_video_target),
                        new PermissionUtils.PermissionSuccessCallback() {
                            @Override
                            public void onRequestSuccess() {
                                Navigator.openVideoVerify(getActivity());
                            }
                        });
                break;
            case R.id.rl_video_setting:
                // Toggles call acceptance: a current callaccept of 1 sends 2, and any other value
                // sends 1; msgaccept is passed as null.
                setVideoSetting(null, systemSettings.realmGet$callaccept() == 1 ? 2 : 1);
                break;
            case R.id.rl_alert_setting:
                NotificationUtils.openNotificationSettings(getActivity());
                break;
            case R.id.tv_fail_tips:
                getInitData();
                break;
            case R.id.action_drag_iv:
                // prize_url comes from the config that onResume reloads from DbCacheManager.
                Navigator.openWebPage(getActivity(), initConfig.realmGet$prize_url(), null, true);
                break;
            case R.id.btn_search:
                Navigator.openSearch(getActivity());
                UMengAgentUtil.addMobileClickAgent(getContext(), "SearchBtn_Click");
                break;
        }
    }

    /**
     * Any exception from the page lookup or the cast to FriendListFragment is printed and ignored,
     * so nothing refreshes in that case.
     */
    public void refreshFriendList() {
        try {
            FriendListFragment discoveryFragment = (FriendListFragment) tabAdapter.getItem(currentIndex);
            discoveryFragment.refreshWithIndicator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * On success it hides the call-setting banner, re-checks the overlay banner and marks the host
     * MainActivity online; it casts the context to MainActivity to do that.
     */
    public void setVideoSetting(Integer msgaccept, final Integer callaccept) {
        loadingDialog = new LoadingDialog2(getContext());
        loadingDialog.show();
        SettingBiz.set(msgaccept, callaccept, null).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtil.showToastRes(R.string.set_success);
                rl_video_setting.setVisibility(View.GONE);
                updateAlertSetting();
                loadingDialog.dismiss();
                ((MainActivity) getContext()).setOnline(true);
            }

            @Override
            public void onError(String msg) {
                // On failure only a toast is shown, and the banner keeps its state.
                ToastUtil.showToastRes(R.string.set_failed);

                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Settings.canDrawOverlays exists from API 23, hence the version check; below it the banner is
     * never changed here. When shown, the banner means overlay permission is missing.
     */
    private void updateAlertSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rl_alert_setting != null && !isLimited) {
                rl_alert_setting.setVisibility(Settings.canDrawOverlays(getActivity()) ? View.GONE : View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // updateAlertSetting below runs even while the fragment is hidden.
        if (!isHidden) {
            updateUI();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
                pop_msg_view.inMain = true;
            }
            // Reloads the config on every visible resume; is_frist_pay equal to the string "1"
            // shows action_drag_iv. A null config leaves the view as it was.
            initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null) {
                if ("1".equals(initConfig.realmGet$is_frist_pay())) {
                    action_drag_iv.setVisibility(View.VISIBLE);
                } else {
                    action_drag_iv.setVisibility(View.GONE);
                }
            }

            // Forwards onResume to the page at tabLayout's current tab, but only after the adapter
            // has built at least one fragment.
            if (tabAdapter != null && tabAdapter.getmFragmentList() != null && tabAdapter.getmFragmentList().size() > 0) {
                tabAdapter.getItem(tabLayout.getCurrentTab()).onResume();
            }

        }
        updateAlertSetting();
    }

    @Override
    public void onPause() {
        // inMain is set back to true by onResume and by onHiddenChanged when the fragment is
        // shown.
        super.onPause();
        if (pop_msg_view != null) {
            pop_msg_view.inMain = false;
        }
    }

    /**
     * A pop with the message's text is shown only when NIM returns user info for the sender;
     * otherwise it returns. Unread count is 1 when no recent contact exists.
     */
    public void upNewMessagePop(final String accountId, final String content) {
        String nickname, avatar;
        // With no user info for the sender, nothing is queued and no pop appears.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(accountId);
        if (userInfo == null) {
            return;
        } else {
            avatar = userInfo.getAvatar();
            nickname = userInfo.getName();
        }
        final String finalAvatar = avatar;
        final String finalNickname = nickname;
        // The Handler uses the Looper of the calling thread, so the recent-contact query runs
        // later on that thread. The finished RecentInfo is then passed to the UI thread before
        // pop_msg_view is touched.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int unReadCount = 1;
                RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(accountId, SessionTypeEnum.P2P);    //联系人
                if (recent != null) {
                    unReadCount = recent.getUnreadCount();
                }
                final RecentInfo recentInfo = new RecentInfo(finalAvatar, finalNickname, unReadCount, content);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pop_msg_view.addNewMessage(recentInfo);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer registered in onCreate and tears down the shared
        // SingleVideoManager.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(newMessageObserve, false);
        SingleVideoManager.getInstance().onDestroy();
    }

    /**
     * 监听云信消息
     */
    Observer<List<IMMessage>> newMessageObserve = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages.size() > 0) {
                IMMessage newMsg = imMessages.get(0);
                //过滤点对点消息、系统消息
                if (!newMsg.getSessionId().equals("1000") && !newMsg.getSessionId().equals("10000") &&
                        !newMsg.getSessionId().equals("10001") && !newMsg.getSessionId().equals("10003") && newMsg.getSessionType().equals(SessionTypeEnum.P2P)) {
                    final String accountId = newMsg.getFromAccount();
                    upNewMessagePop(accountId, newMsg.getContent());
                }
            }
        }
    };

    /**
     * 好友类型标签过滤页面
     */
    private class TabAdapter extends BaseFragmentPagerAdapter<InitConfig_Tab> {
        /**
         * Uses the child fragment manager, so the pages are owned by this fragment rather than by
         * the activity.
         */
        TabAdapter() {
            super(getActivity(), getChildFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            InitConfig_Tab data = getData(position);
            return data.realmGet$title();
        }

        @Override
        public Fragment generateFragment(int position, InitConfig_Tab data) {
            InitConfig_Tab tab = data;
            boolean firstFragment = position == 0;
            Bundle args = FriendListFragment.createArguments(tab.realmGet$name(),
                    "discovery".endsWith(tab.realmGet$name()) ? 3 : 2, position + 1, tab.realmGet$style());
            return BasePagerFragment.newInstance(mContext, FriendListFragment.class, args, firstFragment);
        }
    }

    /**
     * The verify tip shows only for an unverified user whose videoVerifyTip is 1. After that, the
     * settings request decides the banners: callaccept 2 shows rl_video_setting and skips the
     * overlay check, while any other value, no settings or an error hides it and runs
     * updateAlertSetting.
     */
    private void updateUI() {
        if (!isHidden) {
            refreshMain();
        }
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null && layoutVideoVerifyTip != null) {
            if (userInfo.realmGet$is_real_verifty() != 0) {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            } else {
                if (userInfo.realmGet$videoVerifyTip() == 1) {
                    layoutVideoVerifyTip.setVisibility(View.VISIBLE);
                } else {
                    layoutVideoVerifyTip.setVisibility(View.GONE);
                }
            }
        }

        SettingBiz.get(false).subscribeWith(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings settings) {
                handleSettings(settings);
            }
            public void handleSettings(SystemSettings settings) {
                systemSettings = settings;
                if (rl_video_setting != null && systemSettings != null) {
                    rl_video_setting.setVisibility(systemSettings.realmGet$callaccept() == 2 ? View.VISIBLE : View.GONE);
                    if (systemSettings.realmGet$callaccept() != 2) {
                        updateAlertSetting();
                    }
                } else {
                    updateAlertSetting();
                }
            }

            @Override
            public void onError(String msg) {
                updateAlertSetting();
            }
        });
    }

    /**
     * Asks the host MainActivity to reload its web and message ads; it does nothing when detached
     * or hosted elsewhere.
     */
    public void refreshMain() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.loadWebAd();
            activity.loadMessageAd();
        }
    }

    /**
     * Records the state, forwards it to the current page, refreshes the banners and resets the pop
     * when shown, and sets inMain to the opposite of hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (tabAdapter != null && tabAdapter.getItem(currentIndex) != null)
            tabAdapter.getItem(currentIndex).onHiddenChanged(hidden);
        if (!hidden) {
            updateUI();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
            }
        }
        if (pop_msg_view != null) {
            pop_msg_view.inMain = !hidden;
        }

    }

}
