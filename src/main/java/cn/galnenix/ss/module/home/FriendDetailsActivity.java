/*
 * Shows a user's profile, either another user's or the signed-in user's own, as a collapsing
 * header over a four-page ViewPager with a bottom bar of actions. The header holds the avatar,
 * flags, online state and prices. init reads the target id from the intent and binds any in-memory
 * cached Friend at once. loadUserData then chains a user-info request into a gift request, and
 * updateUserInfo spreads the result over the header, the pages and the guard bar. Most action
 * handlers (follow, block, call, greet, gift, WeChat) read mUserInfo, so they return early until a
 * load has succeeded. Messages built here are either posted to a server endpoint first and then
 * sent through the IM SDK, or only saved locally as outgoing history.
 */
package cn.galnenix.ss.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.UserVerifyAdapter;
import cn.galnenix.ss.dialog.CommonPopup;
import cn.galnenix.ss.dialog.CopyWeixinDialog;
import cn.galnenix.ss.module.blogs.FriendBlogView;
import cn.galnenix.ss.module.home.adapter.FriendUserTagAdapter;
import cn.galnenix.ss.session.CallHelper;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.utils.AppBarStateChangeListener;
import cn.galnenix.ss.utils.DensityUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.HomeAdapterRefreshEvent;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Growing;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 用户详情
 */
public class FriendDetailsActivity extends BaseActivity {
    @BindView(R.id.fl_video_head)
    FrameLayout flVideoHead;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.v_glob_anim)
    GlobalAnimView vGlobAnim;
    @BindView(R.id.bottom_bar)
    View mBottomBar;
    @BindView(R.id.video_rl)
    View video_rl;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;

    /**
     * Set from the loaded profile in updateUserInfo, so it stays null until a load succeeds. Only
     * the WeChat copy click reads it; other calls use friendId or mUserInfo.
     */
    private String userid;

    @BindView(R.id.status_iv)
    ImageView status_iv;

    @BindView(R.id.tags_rv)
    RecyclerView tags_rv;

    @BindView(R.id.guard_layout)
    RelativeLayout guard_layout;

    @BindView(R.id.ll_blog_send)
    View ll_blog_send;

    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;

    @BindView(R.id.btn_follow)
    Button mBtnFollow;

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    @BindView(R.id.btn_greet_loog)
    Button btn_greet_loog;
    @BindView(R.id.say_hello)
    Button say_hello;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.iv_guard)
    RoundedImageView ivGuard;
    @BindView(R.id.iv_guard_cover)
    ImageView ivGuardCover;
    @BindView(R.id.btn_chat)
    Button btn_chat;
    @BindView(R.id.btn_gift)
    Button btn_gift;
    @BindView(R.id.btn_weCode)
    Button btn_weCode;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.line_tv)
    TextView line_tv;
    @BindView(R.id.verify_rv)
    RecyclerView verify_rv;

    private UserVerifyAdapter verifyAdapter;

    @BindString(R.string.gender_male)
    String male;

    @BindString(R.string.gender_female)
    String female;
    @BindView(R.id.level_iv)
    ImageView level_iv;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private ViewPagerAdapter pageAdapter;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_foll)
    TextView tv_foll;
    @BindView(R.id.tv_audio_price)
    TextView tvAudioPrice;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;

    @BindView(R.id.title_bar)
    TitleLayout mTitleBar;

    @BindView(R.id.guard_bar)
    View guardBar;

    @BindView(R.id.guard_tips)
    TextView guard_tips;
    @BindView(R.id.guarded_name)
    TextView guarded_name;
    @BindView(R.id.ic_guard)
    ImageView ic_guard;


    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;

    @BindView(R.id.flag2_layout)
    LinearLayout flag2Layout;

    /**
     * Titles read by the pager adapter's getPageTitle. updateUserInfo rewrites aboutTabTitle and
     * blogTabTitle and writes all four straight into the tab title views.
     */
    private String albumTabTitle;
    private String videoTabTitle;
    private String aboutTabTitle;
    private String blogTabTitle;

    /**
     * Index of the tab whose title is currently drawn large. onPageSelected shrinks this one to
     * 16, enlarges the new one to 22, then stores the new index.
     */
    private int currentIndex = 0;

    /**
     * Id of the profile being shown, taken from the "friendid" intent extra. An empty value closes
     * the screen in init before any loading.
     */
    private String friendId = null;

    /**
     * Replaced by each showFaceVerifyTip call so that the popup's close button can dismiss the
     * instance currently shown.
     */
    private CustomPopWindow popupDialog;

    private FriendGiftView giftView;

    private FriendAlbumView albumView;

    private FriendVideoView friendVideoView;

    private FriendBlogView blogView;

    private LoadingDialog2 mLoadingDialog;

    /**
     * refresh is set from outside through setRefresh, and videoCallStarted by the video call
     * click. onResume reloads the profile when either one calls for it, and loadUserData clears
     * both at its start.
     */
    private boolean refresh = false;
    private boolean videoCallStarted = false;

    private UserInfo mUserInfo;
    private UserInfo myUserInfo;

    private boolean isMe;
    private Friend friend;
    private VideoView videoView;
    private FriendUserTagAdapter userTagAdapter;
    /**
     * Last gift reported by the gift shop callbacks. It is handed back to the gift dialog on the
     * next gift click, together with giftShopListener.
     */
    private GiftChatMsg lastComboGift;

    /**
     * Callback given to the gift dialog. A sent gift is remembered and animated in vGlobAnim, a
     * dismissed one is only remembered, and a null sent gift is ignored. getSpend reports 0.
     */
    private final GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(final GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) {
                return;
            }

            lastComboGift = giftChatMsg;

            showGiftMsgAnim(lastComboGift);
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            lastComboGift = giftChatMsg;
        }
    };

    @Override
    public int getContentViewId() {
        // The translucent overlay is applied only on API 21 and above. The light status bar style
        // is applied on every version before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上，使用透明
            StatusBarUtil.setTranslucentOverlay(this, 0);
        }
        StatusBarUtil.setLightStatusBar(true, this);
        return R.layout.activity_friend_details;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        UMengAgentUtil.putActivityEventType("detail");
        isStatusBarTextBlack = false;

        // When the cache reports limited, the video price is hidden; bindFriend and updateUserInfo
        // still set its text.
        if (DbCacheManager.getInstance().limited()) {
            tvVideoPrice.setVisibility(View.GONE);
        } else {
            tvVideoPrice.setVisibility(View.VISIBLE);
        }

        mTitleBar.setLeftTextAndIcon(0, R.mipmap.ic_back_white, this);
        mTitleBar.setDividerVisibility(0);

        // A looping, muted player kept in a field so that onResume, onPause and onDestroy can
        // start, pause and release it.
        videoView = new VideoView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
        videoView.setLooping(true);
        videoView.setVolume(0, 0);

        ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
        // The avatar is made as tall as the screen is wide, which gives a square header image.
        layoutParams.height = ScreenUtils.screenWidth;

        setSupportActionBar(toolbar);

        scrollView.setNeedScroll(false);
        // A collapsed header gets the dark-icon, light-bar style; expanded and every in-between
        // state get the white, transparent style.
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    updateTitleBarStyle(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    updateTitleBarStyle(true);
                } else {
                    updateTitleBarStyle(false);
                }
            }
        });

        verifyAdapter = new UserVerifyAdapter(getMContext());
        verify_rv.setAdapter(verifyAdapter);
        // Vertical scrolling and nested scrolling are both turned off, so the verify list lays out
        // in full inside the outer scrolling layout instead of scrolling on its own.
        verify_rv.setLayoutManager(new LinearLayoutManager(getMContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁用滑动
                return false;
            }
        });
        verify_rv.setFocusable(false);
        verify_rv.clearFocus();
        verify_rv.setNestedScrollingEnabled(false);

        List<View> list = new ArrayList<>();

        giftView = new FriendGiftView(this);

        albumView = new FriendAlbumView(this);
        friendVideoView = new FriendVideoView(this);
        blogView = new FriendBlogView(this);

        albumTabTitle = "相册";
        videoTabTitle = "视频";
        aboutTabTitle = "关于TA";
        blogTabTitle = "动态 (0)";

        // Titles come from the four fields by position, and any position above 2 gets the blog
        // title. Page order matters: 0 is albums, 1 is the video view, 2 is the gift view shown
        // under the about title, and 3 is blogs. updateUserInfo jumps to positions 1 and 2 by
        // number.
        pageAdapter = new ViewPagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return albumTabTitle;
                } else if (position == 1) {
                    return videoTabTitle;
                } else if (position == 2) {
                    return aboutTabTitle;
                } else {
                    return blogTabTitle;
                }
            }
        };
        list.add(albumView);
        list.add(friendVideoView);
        list.add(giftView);
        list.add(blogView);

        pageAdapter.setData(list, null);

        vp_content.setAdapter(pageAdapter);
        // The tab strip builds its title views from the adapter here, so the getTitleView calls
        // below need this to have run first.
        tabLayout.setViewPager(vp_content);
        updateTitleBarStyle(false);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only tab 0 is ever made bold (just below), so its typeface is reset when the
                // user first leaves it.
                if (currentIndex == 0) {
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
                // Swaps the title sizes. For example, moving from page 0 to page 3 shrinks title 0
                // to 16, grows title 3 to 22, and sets currentIndex to 3.
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(22);
                currentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting look: tab 0 is large and bold, matching currentIndex 0.
        TextView tabTextView = tabLayout.getTitleView(0);
        tabTextView.setTextSize(22);
        tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // A tab tap resizes titles without touching currentIndex. The page change it triggers then
        // runs onPageSelected, which resizes again and records the new index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(22);
            }

            @Override
            public void onTabReselect(int position) {

            }


        });

        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);

        tags_rv.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
        userTagAdapter = new FriendUserTagAdapter();
        tags_rv.setAdapter(userTagAdapter);
    }

    /**
     * One switch for both header states. true gives dark back and more icons, a light background,
     * a visible divider color and a black title. false gives white icons on a transparent bar with
     * a white title.
     */
    private void updateTitleBarStyle(boolean isCollapsed) {
        //更新icon
        mTitleBar.setLeftImageRes(isCollapsed ? R.mipmap.icon_back : R.mipmap.ic_back_white);
        mTitleBar.setRightImageRes(isCollapsed ? R.mipmap.ic_more_black_option : R.mipmap.ic_more_option);

        //更新背景色
        mTitleBar.setBackgroundResource(isCollapsed ? R.color.c_f5f5f5 : R.color.transparent);
        mTitleBar.setDividerColor(isCollapsed ? R.color.common_window_background : R.color.transparent);

        //标题颜色
        mTitleBar.titleView.setTextColor(ContextCompat.getColor(this, isCollapsed ? R.color.black : R.color.white));
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra("friendid");
        }

        // Nothing can be loaded without an id, so a parameter-error toast is shown and the
        // activity finishes before any other setup.
        if (TextUtils.isEmpty(friendId)) {
            ToastUtil.showToastRes(R.string.param_error);
            finish();
            return;
        }

        if (DbCacheManager.getInstance().limited()) {
            btn_gift.setVisibility(View.GONE);
        } else {
            btn_gift.setVisibility(View.GONE);
        }
        // With no signed-in user cached, setup stops here: isMe stays false, no load runs and
        // mLoadingDialog is never created.
        myUserInfo = UserBiz.getUserInfo();
        if (myUserInfo == null) {
            return;
        }

        // Comparing with the signed-in user's id decides own-profile mode. That mode drives the
        // right title action, the bottom bar and the blog publish entry.
        isMe = friendId.equals(myUserInfo.realmGet$userid());

        if (isMe) {
            mTitleBar.setRightTextRes(R.string.edit, this);
        } else {
            mTitleBar.setRightImage(R.mipmap.ic_more_option, this);
            // For other users, the IM user info is requested with a null callback; nothing here
            // waits for it.
            NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);
        }

        mBottomBar.setVisibility(isMe ? View.GONE : View.VISIBLE);
        ll_blog_send.setVisibility(isMe ? View.VISIBLE : View.GONE);

        // A Friend cached in memory fills the avatar, price, name and both flag rows immediately,
        // before the network result arrives. onDestroy removes this same entry.
        friend = DbCacheManager.getInstance().getFriendInMemory(friendId);
        if (friend != null) {
            bindFriend(friend);
        }

        mLoadingDialog = new LoadingDialog2(this);
        // The dialog is created before loadUserData, which shows it unconditionally.
        loadUserData();

    }

    private void loadUserData() {
        // Both reload flags are cleared first, so the next onResume does not reload again unless
        // something sets them once more.
        videoCallStarted = false;
        refresh = false;

        if (TextUtils.isEmpty(friendId)) {
            return;
        }

        mLoadingDialog.show();
        // Own profile and other profiles use different user endpoints, but both produce a UserInfo
        // for the same chain.
        Single<UserInfo> single = (isMe) ?
                UserBiz.getMyUserInfo(friendId) : UserBiz.requestUserInfo(friendId);

        // updateUserInfo runs inside the flatMap function, before the gift request for friendId is
        // made with the arguments 6 and 0. A failure in either request reaches onError, so the
        // dialog is dismissed on both paths.
        single.flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {

            @Override
            public SingleSource<List<MyGift>> apply(UserInfo userInfo) {
                updateUserInfo(userInfo);
                return GiftBiz.usergift(friendId, 6, 0);
            }
        }).subscribe(new BaseRespObserver<List<MyGift>>() {
            @Override
            public void onSuccess(List<MyGift> gifts) {
                if (giftView != null) {
                    giftView.updateGift(gifts);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }


    /**
     * Gives a fast first paint from the cached Friend. updateUserInfo later overwrites the same
     * views, with updateUserTags and refreshFlag2Layout rebuilding both flag rows.
     */
    private void bindFriend(Friend friend) {
        GlideLoader.load2(friend.realmGet$avatar(), ivHead);
        tvVideoPrice.setText(friend.realmGet$videoRateText());
        tvName.setText("昵称：" + friend.realmGet$nickname());
        fillFlagLayout(friend.realmGet$tags());
        fillFlag2Layout(friend.realmGet$tags_top_right());
    }

    /**
     * update  flagLayout
     */
    private void fillFlagLayout(List<IconInfo> flagList) {
        // The row is cleared first, so rebinding never stacks icons, and a null or empty list
        // leaves it empty. Each icon is sized from its own w and h taken as dp: w 20 at density 3
        // becomes 60 px. Each icon also gets a 5 dp bottom margin.
        flagLayout.removeAllViews();
        if (flagList == null || flagList.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < flagList.size(); i++) {
            ImageView imgView = new ImageView(this);
            IconInfo iconInfo = flagList.get(i);
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconInfo.realmGet$w(), metrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconInfo.realmGet$h(), metrics);
            TitleBarConfig.loadWithSize(iconInfo.realmGet$url(), imgView, w, h);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, metrics);
            flagLayout.addView(imgView, layoutParams);
        }
    }

    /**
     * update  flag2layout
     */
    private void fillFlag2Layout(List<IconInfo> flagList) {
        flag2Layout.removeAllViews();
        if (flagList == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < flagList.size(); i++) {
            IconInfo iconInfo = flagList.get(i);
            // Null entries are skipped, and so is a zero height, before it would be used as a
            // divisor below.
            if (iconInfo == null || iconInfo.realmGet$h() == 0) {
                continue;
            }

            ImageView imgView = new ImageView(this);
            // Keeps the aspect ratio at a fixed 16 dp height using integer dp. w 48 and h 24 give
            // 48*16/24 = 32 dp; w 10 and h 3 give 160/3, truncated to 53 dp.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconInfo.realmGet$w() * 16 / iconInfo.realmGet$h(), metrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    metrics);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
            param.bottomMargin = ScreenUtils.dp2px(5);
            imgView.setLayoutParams(param);
            TitleBarConfig.load(iconInfo.realmGet$url(), imgView);
            flag2Layout.addView(imgView);
            // Status "2" and status "1" each attach a tap that shows a different face-verify text.
            // Any other status, including null, clears the listener.
            if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("2")) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFaceVerifyTip(getString(R.string.face_self_content));
                    }
                });
            } else if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("1")) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFaceVerifyTip(getString(R.string.face_real_content));
                    }
                });
            } else {
                imgView.setOnClickListener(null);
            }
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        // The profile is stored before the null check, so a null result also clears mUserInfo and
        // the handlers fall back to their null guards.
        mUserInfo = userInfo;
        if (mUserInfo == null) {
            return;
        }

        if (userInfo.realmGet$album_photo() != null &&
                userInfo.realmGet$album_photo().realmGet$album() != null) {
            albumView.showAlbum(userInfo.realmGet$album_photo().realmGet$album(), isMe);
        }

        // The avatar video list string is passed to the video page only when it is non-empty.
        if (!TextUtils.isEmpty(userInfo.realmGet$avatar_video_pictures())) {
            friendVideoView.setVideo(userInfo.realmGet$userid(),userInfo.realmGet$avatar_video_pictures());
        }

        // With no album photos, the pager opens on the video page when an avatar video exists, and
        // otherwise on position 2, the gift view. With photos it stays where it is.
        if (userInfo.realmGet$album_photo() == null || (userInfo.realmGet$album_photo().realmGet$album() == null ||
                userInfo.realmGet$album_photo().realmGet$album().size() == 0)) {
            if (TextUtils.isEmpty(userInfo.realmGet$avatar_video_pictures())) {
                vp_content.setCurrentItem(2);
            } else {
                vp_content.setCurrentItem(1);
            }

        }

        // The signed-in user's open_we_chat flag, not the viewed user's, controls the WeChat
        // button and row. When the flag is 1, the row appears only if the viewed user has a WeChat
        // value. The chat button is shown in both branches.
        UserInfo loginUser = DbCacheManager.getInstance().getUserInfo();
        if (loginUser != null && loginUser.realmGet$open_we_chat() == 1) {
            btn_chat.setVisibility(View.VISIBLE);
            btn_weCode.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mUserInfo.realmGet$we_chat())) {
                tv_weixin.setText(mUserInfo.realmGet$we_chat());
                tv_weixin.setVisibility(View.VISIBLE);
                ll_weixin.setVisibility(View.VISIBLE);
            } else {
                tv_weixin.setVisibility(View.GONE);
                ll_weixin.setVisibility(View.GONE);
            }
        } else {
            btn_weCode.setVisibility(View.GONE);
            btn_chat.setVisibility(View.VISIBLE);
            ll_weixin.setVisibility(View.GONE);
        }

        userid = mUserInfo.realmGet$userid();

        // isfollowed 0 means not followed, so the label offers follow; any other value offers
        // unfollow. follow and unfollow flip this flag locally after the server confirms.
        tv_foll.setText(mUserInfo.realmGet$isfollowed() == 0 ? R.string.follow : R.string.unfollow);

        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0,
                (mUserInfo.realmGet$isfollowed() == 0 ? R.drawable.wgz : R.drawable.gz), 0, 0);

        GlideLoader.load2(userInfo.realmGet$avatarL(), ivHead);

        aboutTabTitle = "关于Ta";
        // The blog tab shows the number of dynamic entries; 3 entries give the title ending in
        // (3). All four titles are also written onto the existing tab views, so the visible tabs
        // change without rebuilding the adapter.
        blogTabTitle = "动态 (" + userInfo.realmGet$blog().realmGet$dynamicModels().size() + ")";

        tabLayout.getTitleView(0).setText(albumTabTitle);
        tabLayout.getTitleView(1).setText(videoTabTitle);
        tabLayout.getTitleView(2).setText(aboutTabTitle);
        tabLayout.getTitleView(3).setText(blogTabTitle);

        // Online codes 1 to 5 each pick a label and a color. Any other code leaves the label empty
        // and keeps the first color.
        String onStatus = "";
        String onColor = "#00E427";
        //在线状态标识
        switch (userInfo.realmGet$online()) {
            case 1:
                onStatus = "在线";
                onColor = "#00E427";
                break;
            case 2:
                onStatus = "活跃";
                onColor = "#FE5890";
                break;
            case 3:
                onStatus = "通话中";
                onColor = "#FE5890";
                break;
            case 4:
                onStatus = "勿扰";
                onColor = "#FE5890";
                break;
            case 5:
                onStatus = "离线";
                onColor = "#FE5890";
                break;
        }
        line_tv.setText(onStatus);
        status_iv.setBackgroundColor(Color.parseColor(onColor));
        tvVideoPrice.setText(userInfo.realmGet$videoRateText());
        tvAudioPrice.setText(userInfo.realmGet$audioRateText());

        tvName.setText("昵称：" + userInfo.realmGet$nickname());

        // Both flag rows are rebuilt from the fresh profile, replacing what bindFriend drew from
        // the cache.
        updateUserTags(userInfo.realmGet$tags());
        refreshFlag2Layout(userInfo.realmGet$tags_top_right());

        if (giftView != null) {
            giftView.bindUserInfo(userInfo, isMe);
        }

        if (blogView != null) {
            blogView.showUserBlogs(userInfo, isMe);
        }

        // Any index_say_hello value other than "0", including null, shows the greet button as
        // already sent. Its selected state then makes later greet clicks do nothing.
        if (!"0".equals(mUserInfo.realmGet$index_say_hello())) {
            btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p, 0, 0, 0);
            btn_greet_loog.setText("已发送");
            btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
            btn_greet_loog.setSelected(true);
        }

        // Level badge: gender 1 uses the first growing entry, and any other gender uses the second
        // one when there are at least two. Width is width*16/height dp at a 16 dp height, the same
        // integer rule as the flag rows. A null or empty list hides the badge.
        if (userInfo.realmGet$growing() == null || userInfo.realmGet$growing().isEmpty()) {
            level_iv.setVisibility(View.GONE);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (userInfo.realmGet$gender() == 1) {
                UserInfo_Growing growing0 = (UserInfo_Growing) userInfo.realmGet$growing().get(0);
                if (growing0 != null) {
                    int w0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            growing0.realmGet$width() * 16 / growing0.realmGet$height(),
                            metrics);
                    int h0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                            metrics);
                    TitleBarConfig.loadWithSize(growing0.realmGet$src(), level_iv, w0, h0);
                }
            } else {
                if (userInfo.realmGet$growing().size()>=2 && userInfo.realmGet$growing().get(1) != null) {
                    UserInfo_Growing growing1 = (UserInfo_Growing) userInfo.realmGet$growing().get(1);
                    int w1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            growing1.realmGet$width() * 16 / growing1.realmGet$height(),
                            metrics);
                    int h1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                            metrics);
                    TitleBarConfig.loadWithSize(growing1.realmGet$src(), level_iv, w1, h1);
                }
            }

        }

        // The verify list is shown only for a non-empty tag list. When userVerifyEntity itself is
        // null, its visibility is left as it was.
        if (userInfo.realmGet$userVerifyEntity() != null) {
            if (userInfo.realmGet$userVerifyEntity().realmGet$tag() != null && userInfo.realmGet$userVerifyEntity().realmGet$tag().size() > 0) {
                verifyAdapter.setNewData(userInfo.realmGet$userVerifyEntity().realmGet$tag());
                verifyAdapter.notifyDataSetChanged();
                verify_rv.setVisibility(View.VISIBLE);
            } else {
                verify_rv.setVisibility(View.GONE);
            }
        }

        // Tags are replaced only when the new list is non-empty, so an empty result keeps whatever
        // the adapter already showed.
        if (userInfo.realmGet$user_tags() != null && !userInfo.realmGet$user_tags().isEmpty()) {//标签
            userTagAdapter.setNewData(userInfo.realmGet$user_tags());
        }
        // The guard bar is filled last; it reads mUserInfo, which was set at the top.
        updateGuardInfo();
    }

    /**
     * update flagLayout
     */
    private void updateUserTags(List<IconInfo> flag) {
        // Rebuilds flagLayout from the loaded profile, unlike the cached path in fillFlagLayout.
        // Icons with a zero width or height are skipped. The rest are fixed at 16 dp tall with an
        // integer-dp width: w 30, h 20 gives 24 dp. They are loaded fit-center through
        // GlideLoader.
        flagLayout.removeAllViews();
        if (flag == null || flag.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < flag.size(); ++i) {
            IconInfo iconInfo = flag.get(i);
            if (iconInfo == null || iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0) {
                continue;
            }
            ImageView imgView = new ImageView(this);
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconInfo.realmGet$w() * 16 / iconInfo.realmGet$h(),
                    metrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    metrics);
            GlideLoader.loadWithScaleType(iconInfo.realmGet$url(), imgView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, metrics);
            flagLayout.addView(imgView, layoutParams);
        }
    }

    private void refreshFlag2Layout(List<IconInfo> list) {
        // Same steps as fillFlag2Layout, except that an empty list also returns early; this
        // version is used after the network load.
        flag2Layout.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < list.size(); i++) {
            IconInfo iconInfo = list.get(i);
            if (iconInfo == null || iconInfo.realmGet$h() == 0) {
                continue;
            }

            ImageView imgView = new ImageView(this);
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconInfo.realmGet$w() * 16 / iconInfo.realmGet$h(), metrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    metrics);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
            param.bottomMargin = ScreenUtils.dp2px(5);
            imgView.setLayoutParams(param);
            TitleBarConfig.load(iconInfo.realmGet$url(), imgView);
            flag2Layout.addView(imgView);
            // Same status handling as in fillFlag2Layout: "2" and "1" attach different tips, and
            // anything else removes the tap.
            if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("2")) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFaceVerifyTip(getString(R.string.face_self_content));
                    }
                });
            } else if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("1")) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFaceVerifyTip(getString(R.string.face_real_content));
                    }
                });
            } else {
                imgView.setOnClickListener(null);
            }
        }
    }


    /**
     * Builds a new dimmed popup on each call and centers it over the app bar. Width is the window
     * width less 30 dp: a 1080 px window at density 3 gives 990 px. setFullWidth is then called on
     * it.
     */
    public void showFaceVerifyTip(String content) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = contentView.findViewById(R.id.content_tv);

        popupDialog = new CustomPopWindow.Builder(this)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(
                        DensityUtils.getWindowWidth(this) - DensityUtils.dp2px(this, 30),
                        WindowManager.LayoutParams.WRAP_CONTENT).build();
        popupDialog.setFullWidth();
        // The close button dismisses through the field, which holds this newest popup.
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dissmiss();
            }
        });
        content_tv.setText(content);
        //show在中间
        popupDialog.showAtLocation(appbar_layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the server for the WeChat number of the given id. The copy dialog opens only when both
     * "we_chat_number" and "prompt" are non-empty; otherwise a success shows nothing. Errors are
     * shown as a toast.
     */
    public void copyWeixin(String id) {
        UserBiz.copyWeixin(id)
                .subscribe(new BaseRespObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        if (result != null && !TextUtils.isEmpty(result.get("we_chat_number")) && !TextUtils.isEmpty(result.get("prompt"))) {
                            new CopyWeixinDialog(getMContext(), result.get("prompt"), result.get("we_chat_number")).show();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                    }
                });
    }


    /**
     * One ButterKnife handler for the header and bottom-bar actions, dispatched on the clicked
     * view id.
     */
    @OnClick({R.id.btn_chat, R.id.rl_gift, R.id.ll_blog_send, R.id.btn_greet_loog, R.id.btn_video, R.id.say_hello, R.id.btn_weCode,
            R.id.tv_foll, R.id.fl_video_head, R.id.btn_video_loog, R.id.ll_weixin})
    public void onViewClicked(View view) {
        SessionCustomization customization;
        switch (view.getId()) {
            case R.id.btn_video:
            case R.id.btn_video_loog:
                // Fast repeat taps are dropped, so one tap starts one call.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_VideoClick");

                // A call starts only after the profile has loaded. videoCallStarted makes onResume
                // reload the profile when the user comes back.
                if (mUserInfo != null) {
                    CallHelper.startCall(this, mUserInfo.realmGet$userid(), AVChatType.VIDEO);
                    videoCallStarted = true;
                }
                break;
            case R.id.btn_weCode:
            case R.id.say_hello:
                // The sender's own WeChat value chooses the path. Without one, the recharge page
                // opens if a bridge is registered. With one, it is sent to the viewed user as a
                // custom message tagged "we_chat". Both buttons share this path.
                UserInfo userInfo = DbCacheManager.getInstance().getUserInfo();
                if (TextUtils.isEmpty(userInfo.realmGet$we_chat())) {
                    AppModuleBridge bridge = AppBridgeHolder.getBridge();
                    if (bridge != null)
                        bridge.openRechargePage(this);
                } else {
                    if (mUserInfo == null) {
                        break;
                    }
                    CommonTextMsg textMsg = new CommonTextMsg<>();
                    textMsg.text_ext = "we_chat";
                    textMsg.msg = userInfo.realmGet$we_chat();
                    IMMessage wordMsg = createMessage(mUserInfo.realmGet$userid(), textMsg,
                            SessionTypeEnum.P2P, null, null);
                    // The message goes through sendMessage, which posts it to the server before
                    // the IM send.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(wordMsg, "we_chat");

                        }
                    });
                }
                break;
            case R.id.ll_blog_send:
                Navigator.openBlogPublish(this, 2);
                break;
            case R.id.btn_chat:
                if (mUserInfo == null) {
                    return;
                }
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_ChatClick");
                // When the intent carries ISP2P_JUMP set to true, this screen just finishes
                // instead of opening another P2P session.
                boolean showChat = getIntent().getBooleanExtra("ISP2P_JUMP", false);
                if (showChat) {
                    finish();
                    break;
                }
                NimUIKit.startP2PSession(this, mUserInfo.realmGet$userid());
                break;
            case R.id.btn_greet_loog:
                // A selected greet button means a greeting was already sent or the server refused
                // one, so clicks are ignored.
                if (!view.isSelected() && mUserInfo != null) {
                    sendHello(mUserInfo.realmGet$userid());
                }
                break;
            case R.id.ll_weixin:
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Uses userid from the loaded profile, which is null before the first successful
                // load.
                copyWeixin(userid);
                break;

            case R.id.rl_gift:

                // Gift sending is delegated to the P2P session customization's listener, along
                // with lastComboGift and giftShopListener. Those callbacks then update
                // lastComboGift and play the animation here.
                customization = SessionHelper.getP2pCustomization();
                if (customization != null && customization.onSendGiftButtonClickListener != null) {
                    customization.onSendGiftButtonClickListener.onClick(getMContext(), mUserInfo.realmGet$userid(), lastComboGift, MsgUserInfo.from(mUserInfo), giftShopListener);
                }
                break;
            case R.id.tv_foll:
                onFollowClicked();
                break;
            case R.id.fl_video_head:
                Navigator.openAvatarVideo(getMContext(),friendId);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the push text from the custom push provider when one is registered. Without a provider,
     * the message keeps its default push content.
     */
    private void appendPushConfig(IMMessage imMessage) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(imMessage);
            customConfig.getPushPayload(imMessage);
            imMessage.setPushContent(content);
        }
    }

    /**
     * Holds the message currently being sent; it is cleared once the server step succeeds.
     */
    private IMMessage sendMessage = null;

    /**
     * A two-step send. First the message is reported to the server with friendId, its content, a
     * seconds timestamp, the message type name and textExt. Only after that succeeds is it sent
     * through the IM MsgService, carrying the server's returned fields. Returns true at once,
     * before either step finishes; outcomes appear only as toasts.
     */
    public boolean sendMessage(final IMMessage message, String textExt) {
        sendMessage = message;
        appendPushConfig(message);
        String content = null;
        if (message != null) {
            content = message.getContent();
        }
        // Converts to whole seconds; 5,999 ms becomes "5".
        long sendMsgTime = System.currentTimeMillis() / 1000;
        NearbyBiz.sendChatMsg(friendId, content, String.valueOf(sendMsgTime),
                message.getMsgType().name(), textExt)
                .toFlowable()
                .subscribe(new BaseRequestObserver<SendMsgResult>() {

                    @Override
                    public void onError(String message) {
                        ToastUtil.showPlainToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSafeNext(SendMsgResult sendMsgResult) {
                        sendMessage = null;
                        // Merges into any existing remote extension rather than replacing it, so
                        // earlier keys survive. The seven server fields overwrite keys of the same
                        // name.
                        Map<String, Object> map = message.getRemoteExtension();
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put("minute_beike", sendMsgResult.minute_beike);
                        map.put("minute_after_beike", sendMsgResult.minute_after_beike);
                        map.put("minute_text", sendMsgResult.minute_text);
                        map.put("minute_after_text", sendMsgResult.minute_after_text);
                        map.put("text_ext", sendMsgResult.text_ext);
                        map.put("expire_time", sendMsgResult.expire_time);
                        map.put("ext_field", sendMsgResult.ext_field);
                        message.setRemoteExtension(map);
                        // false is the resend flag, so the message is sent as a new one.
                        NIMClient.getService(MsgService.class).sendMessage(message, false)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        ToastUtil.showPlainToast("发送成功");
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        ToastUtil.showPlainToast("发送失败");
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        ToastUtil.showPlainToast("发送失败");
                                    }
                                });
                    }
                });
        return true;
    }

    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftChatMsg);
        }
    }

    /**
     * Chooses by the local isfollowed flag: 0 follows, and anything else unfollows. Nothing
     * happens before the profile loads.
     */
    private void onFollowClicked() {
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.realmGet$isfollowed() == 0) {
            follow();
        } else {
            unfollow();
        }
    }

    /**
     * The label, icon and local flag change only after the server confirms. A failed request
     * leaves the old state and only toasts, and the loading dialog closes either way.
     */
    private void follow() {
        mLoadingDialog.show();
        UserBiz.addFollow(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject msg) {
                ToastUtil.showToastRes(R.string.follow_success);
                mUserInfo.realmSet$isfollowed(1);
                tv_foll.setText(R.string.unfollow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gz, 0, 0);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Mirror of follow: on success the flag becomes 0 and the follow label and icon return; on
     * failure only a toast is shown.
     */
    private void unfollow() {
        mLoadingDialog.show();
        UserBiz.delFollow(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject msg) {
                ToastUtil.showToastRes(R.string.del_follow_success);
                mUserInfo.realmSet$isfollowed(0);
                tv_foll.setText(R.string.follow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wgz, 0, 0);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * The right title action differs by mode. init gives other users a more icon (iv_title_right,
     * which opens the block sheet) and gives the own profile an edit text (tv_title_right, which
     * opens the more page). The base handler runs first.
     */
    @Override
    @OnClick({R.id.iv_title_right, R.id.tv_title_right})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_right:
                report();
                break;

            case R.id.tv_title_right:
                Navigator.openMorePage(this);
                break;
        }
    }


    /**
     * 举报
     */
    private void report() {
        // Offers a single sheet item whose label and action follow the local blocked flag, where 1
        // means blocked. The flag is captured when the sheet opens, not when the item is tapped.
        if (mUserInfo == null) {
            return;
        }

        int blocked = mUserInfo.realmGet$blocked();
        boolean isInBlack = (blocked == 1);

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).init();
        actionSheetDialog.addItem(isInBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(isInBlack);
                    }
                }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached Friend entry is removed only if init found one. The player is then released
        // and the field nulled.
        if (friend != null) {
            DbCacheManager.getInstance().deleteFriendInMemory(friendId);
        }
        if (videoView != null) {
            videoView.release();
        }

        videoView=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the header player; onResume starts it again.
        videoView.pause();
    }

    /**
     * Unblocking runs at once, while blocking first asks for confirmation in showConfirmDialog.
     */
    private void toBlackList(boolean isInBlack) {
        if (isInBlack) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Cancel only closes the dialog; confirm calls addToBlack and then closes it.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.black_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FriendDetailsActivity.this.addToBlack();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reports a greeting for targetId with a seconds timestamp. The success body is an untyped map
     * whose "info" entry holds text_ext, msg and, for audio greetings, duration.
     */
    public void sendHello(String targetId) {
        NearbyBiz.sendHomeHello(targetId, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribe(new SingleObserver<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        Map<String, Object> data = (Map<String, Object>) o;
                        if (data != null && data.containsKey("info")) {
                            Map<String, Object> info = (Map<String, Object>) data.get("info");
                            String text_ext = (String) info.get("text_ext");
                            String msg = (String) info.get("msg");

                            // A non-audio greeting is saved into local chat history as an
                            // outgoing, already-read custom message that adds no unread count;
                            // this call does not send it through the IM service. The
                            // sendAudioIfPresent call after it, with a null url, returns at once.
                            if (!"shouye_audio".equals(text_ext)) {
                                CommonTextMsg textMsg = new CommonTextMsg<>();
                                textMsg.text_ext = text_ext;
                                textMsg.msg = msg;
                                IMMessage wordMsg = createMessage(targetId, textMsg,
                                        SessionTypeEnum.P2P, null, null);

                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableUnreadCount = false;
                                wordMsg.setConfig(config);
                                wordMsg.setDirect(MsgDirectionEnum.Out);
                                wordMsg.setStatus(MsgStatusEnum.read);
                                NIMClient.getService(MsgService.class).saveMessageToLocal(wordMsg, true);
                                sendAudioIfPresent(null, null, null);
                            } else {
                                // For an audio greeting, msg carries the audio url and duration
                                // its length as a numeric string; both go to the
                                // download-and-store path.
                                String duration = (String) info.get("duration");
                                sendAudioIfPresent(msg, duration, targetId);
                            }
                        }
                        // Runs even when "info" is missing. The button is marked sent, and a
                        // refresh event carrying the target id is posted on RxBus.
                        btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p, 0, 0, 0);
                        btn_greet_loog.setText("已发送");
                        btn_greet_loog.setSelected(true);
                        btn_greet_loog.setTextColor(getResources().getColor(R.color.white));

                        HomeAdapterRefreshEvent homeAdapterRefreshEvent=new HomeAdapterRefreshEvent();
                        homeAdapterRefreshEvent.id = targetId;
                        RxBus.getDefault().post(homeAdapterRefreshEvent);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only ApiError codes 200 and 205 get a popup with the server's message,
                        // and 205 also marks the button as sent. Other errors are dropped without
                        // any message.
                        if (e instanceof ApiError) {
                            ApiError apiError = (ApiError) e;
                            if (apiError.getCode() == 200 || apiError.getCode() == 205) {
                                String msg = apiError.getMsg();
                                new CommonPopup(getMContext())
                                        .setTitle("温馨提示")
                                        .setContent(msg)
                                        .setButton("我确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .show(scrollView);


                                if (apiError.getCode() == 205) {
                                    btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p,
                                            0, 0, 0);
                                    btn_greet_loog.setText("已发送");
                                    btn_greet_loog.setSelected(true);
                                    btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        }

                    }
                });
    }

    /**
     * A null or empty url means there is no audio, so nothing is started.
     */
    public void sendAudioIfPresent(String audioUrl, String duration, String toId) {
        if (!TextUtils.isEmpty(audioUrl)) {
            downloadAndSendAudio(audioUrl, duration, toId);
        }
    }

    /**
     * Works on a new thread and keeps the file in the app's music folder, named after the last
     * path segment: ".../hello/a1.mp3" becomes a1.mp3. It downloads only when that file is absent.
     * Either way it then builds an audio message with the duration parsed as a long. That message
     * is saved to local history as outgoing and read, with the current time and no unread count;
     * nothing is sent to the peer here.
     */
    public void downloadAndSendAudio(String url, String duration, String toId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    GlobalBiz.downloadFile(url, file.getAbsolutePath())
                            .subscribeWith(new BaseRequestObserver<ResponseBody>() {
                                @Override
                                public void onComplete() {
                                    // The local save happens only after the download completes;
                                    // download errors are ignored.
                                    super.onComplete();
                                    IMMessage message = MessageBuilder.createAudioMessage(toId, SessionTypeEnum.P2P, file, Long.parseLong(duration));
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableUnreadCount = false;
                                    message.setConfig(config);
                                    message.setDirect(MsgDirectionEnum.Out);
                                    message.setStatus(MsgStatusEnum.read);
                                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false,
                                            System.currentTimeMillis());
                                }

                                @Override
                                public void onError(String message) {
                                }
                            });
                } else {
                    IMMessage message = MessageBuilder.createAudioMessage(toId, SessionTypeEnum.P2P, file, Long.parseLong(duration));
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    message.setDirect(MsgDirectionEnum.Out);
                    message.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false,
                            System.currentTimeMillis());
                }
            }
        }).start();
    }

    /**
     * 创建消息
     */
    private static IMMessage createMessage(String account, MsgAttachment attachment,
                                           SessionTypeEnum sessionType, String text,
                                           CustomMessageConfig config) {
        // A thin wrapper over MessageBuilder.createCustomMessage; callers here pass null for both
        // the text and the config.
        return MessageBuilder.createCustomMessage(account, sessionType, text, attachment, config);
    }

    /**
     * On success the local blocked flag becomes 0, so the next sheet offers blocking again. A
     * failure only toasts.
     */
    private void removeFromBlack() {
        NearbyBiz.unBlocked(mUserInfo.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject msg) {
                        ToastUtil.showPlainToast("移除黑名单成功");
                        mUserInfo.realmSet$blocked(0);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast("移除黑名单失败");
                    }
                });
    }

    /**
     * On success the local blocked flag becomes 1, so the next sheet offers unblocking. A failure
     * only toasts.
     */
    private void addToBlack() {
        NearbyBiz.blocked(mUserInfo.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject msg) {
                        ToastUtil.showPlainToast("加入黑名单成功");
                        mUserInfo.realmSet$blocked(1);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast("加入黑名单失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 101 is forwarded to the blog view.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (blogView != null) {
                blogView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on return when a refresh was requested for the own profile, or after a video
        // call was started from this screen.
        if ((refresh && isMe) || videoCallStarted) {
            loadUserData();
        }

        // Starts the header player each time the screen resumes, to pair with the pause in
        // onPause.
        videoView.start();

    }

    /**
     * Public hook; it takes effect only on the own profile, at the next onResume.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * The base title bar is turned off; this layout's own TitleLayout serves instead.
     */
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Needs mUserInfo to be set. It does nothing unless a guardian with a non-null isAngel exists,
     * and in that case guardBar keeps its layout visibility.
     */
    public void updateGuardInfo() {
        if (mUserInfo.realmGet$guardian() == null || mUserInfo.realmGet$guardian().realmGet$isAngel() == null) {
            return;
        }
        TitleBarConfig.load(mUserInfo.realmGet$guardian().realmGet$avatar(), ivGuard);
        guarded_name.setText(mUserInfo.realmGet$guardian().realmGet$nickname());
        int w, h;
        if (mUserInfo.realmGet$guardian().realmGet$icon() != null
                && !TextUtils.isEmpty(mUserInfo.realmGet$guardian().realmGet$icon().realmGet$url())) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUserInfo.realmGet$guardian().realmGet$icon().realmGet$w(), metrics);
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUserInfo.realmGet$guardian().realmGet$icon().realmGet$h(), metrics);
        }
        // A guardscore of 0 shows the tip text: the server description, or a built-in default when
        // that is null. Any other score hides the tip and shows the guard icon.
        if (mUserInfo.realmGet$guardian().realmGet$guardscore() == 0) {
            guard_tips.setVisibility(View.VISIBLE);
            ic_guard.setVisibility(View.GONE);
            guard_tips.setText(mUserInfo.realmGet$guardian().realmGet$description() == null ?
                    "6项守护福利,折扣通话每日享" :
                    mUserInfo.realmGet$guardian().realmGet$description());
        } else {
            guard_tips.setVisibility(View.GONE);
            ic_guard.setVisibility(View.VISIBLE);
        }

        // Click order: a non-empty guardian url wins. Without one, isAngel 1 opens the guard
        // detail page for this user, and any other value asks GuardUtils for the guard conditions.
        guard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mUserInfo.realmGet$guardian().realmGet$url())) {
                    TagNavigator.openUrl((Activity) getMContext(), mUserInfo.realmGet$guardian().realmGet$url());
                } else {
                    if (mUserInfo.realmGet$guardian().realmGet$isAngel().intValue() == 1) {
                        Navigator.openLink(FriendDetailsActivity.this, "https://guard.example/user/guarddetail.php?userid=" + mUserInfo.realmGet$userid(), null, true);
                    } else {
                        GuardUtils.requestGuardCondition(FriendDetailsActivity.this, mUserInfo.realmGet$userid());
                    }
                }

            }
        });
        guardBar.setVisibility(View.VISIBLE);
    }

}
