/*
 * Shows one tab of the home user list as a pull-to-refresh RecyclerView, with a float ad strip
 * under it, and acts as the view for a NearbyPresenter that loads the data. getContentView builds
 * the view tree once. onRealVisible starts the first load when the page first becomes visible. The
 * presenter reports back through showHomeData and showMoreHomeItems, and an offset field pages
 * through results 40 at a time. Header rows (menu, banners, recommend strip) are rebuilt on each
 * full load. A timestamp plus a one-shot skip flag decide whether showing the page again, resuming
 * or unhiding reloads the list.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.adapter.HomListAdapter;
import cn.galnenix.ss.module.home.floatad.FloatAdView;
import cn.galnenix.ss.mvp.presenter.NearbyPresenter;
import cn.galnenix.ss.mvp.view.HomeView;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.web.BrowserView;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.widget.CommonDialog;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.yanzhenjie.permission.Permission;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class FriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        SearchResultListener, HomeView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The list view, its adapter and the spacing decoration are created together in
     * getContentView, and onDestroy sets the view and adapter to null.
     */
    private RecyclerView mFriendRecycleView;
    private HomListAdapter adapter;
    private GridSpacingItemDecoration itemDecoration;
    private HomeRecommendHeadView recommendHeadView;
    private String tabName;
    private String tabStyle;
    private int mSpanCount = 2;
    /**
     * Start of the next load-more page: 0 after onRefresh, 40 after a first page arrives in
     * showHomeData, then 40 more after each showMoreHomeItems.
     */
    private int mOffset;
    /**
     * Sent unchanged to every loadHomeList call; defaults to 1 when the argument is missing.
     */
    private int mPos = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private FloatAdView floatAdView;
    /**
     * Makes getContentView build the view tree only on its first call after the activity exists.
     */
    private boolean viewCreated;
    /**
     * Remembers what showRecommendHead last asked for, so showHomeData can re-add the recommend
     * header after setupBanners has cleared the header layout.
     */
    private boolean hasRecommendHead = false;
    private NearbyPresenter presenter;
    private CustomPopWindow reverifyPopup;
    private UserInfo userInfo;
    private int gender;
    private InitConfig config;      //是否分层 层级状态
    /**
     * True when the cached init config has limited == 1. It suppresses the menu header, and
     * showHomeData and showMoreHomeItems then turn type-1 items into type 2.
     */
    private boolean isLimited = false;

    /**
     * Last visibility passed to onRealVisible; onResume auto-refreshes only while this is true.
     */
    private boolean realVisible;
    /**
     * Time of the last list request in milliseconds; autoRefresh reloads only when more than three
     * minutes have passed since it.
     */
    private long lastRefreshTime;
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;

    /**
     * Builds the argument bundle that onCreate reads back, using the same four keys.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos, String tabStyle) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        args.putString("tabStyle",tabStyle);
        args.putInt("spanCount", spanCount);
        args.putInt("pos", pos);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            tabName = data.getString("tabName");
            tabStyle = data.getString("tabStyle");
            mSpanCount = data.getInt("spanCount", 2);
            mPos = data.getInt("pos", 1);

        }

        // A span count of 0 would give GridLayoutManager no columns, so it falls back to 2.
        if (mSpanCount == 0) {
            mSpanCount = 2;
        }
        // The check keeps the fragment from registering twice; onDestroy unregisters it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    /**
     * Fills the recommend header with the given users, creating the view and its click callback on
     * first use. It does nothing when there is no activity or when the list is null or empty, so
     * the previous entries stay.
     */
    private void updateRecommendHead(List<Friend> recommendList) {
        if (getActivity() == null) {
            return;
        }
        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());

            recommendHeadView.setItemClickStateCallback(this);
        }
        recommendHeadView.resetRecommendList(recommendList);
    }

    @Override
    public int getContentViewId() {
        // Returns 0, and the layout comes from getContentView instead.
        return 0;
    }

    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Re-read on every call; showHomeData and showMoreHomeItems check its limited flag when
        // they convert item types.
        config = DbCacheManager.getInstance().getInitConfig();
        // The view tree is built only once; later calls return the same page.
        if (!viewCreated) {
            if (presenter == null) {
                presenter = new NearbyPresenter(this);
            }
            // Gender defaults to 1 when there is no logged-in user.
            userInfo = UserBiz.getUserInfo();
            gender = 1;
            int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            int newSpace = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item2);

            if (userInfo != null) {
                gender = userInfo.realmGet$gender();
                // isCheck is true for a gender-2 user without video verification. isAll is true
                // for any gender other than 1.
                boolean isCheck = !(userInfo.realmGet$videoVerified() == 1) && (userInfo.realmGet$gender() == 2);
                boolean isAll = !(userInfo.realmGet$gender() == 1);
                // Any logged-in user gets one column, whatever span count the arguments gave. The
                // branch below then picks only the spacing, and list mode for the "list" tab
                // style. Example: gender 2 and verified gives isAll true and isCheck false, so the
                // first decoration with the wider space is used.
                mSpanCount = 1;

                if (isAll && !isCheck) {
                    itemDecoration = new GridSpacingItemDecoration(mSpanCount, space, 0, space, 0, true);
                } else {
                    if ("list".equals(tabStyle)){
                        mSpanCount = 1;
                        presenter.setListMode(true);
                    }
                    itemDecoration = new GridSpacingItemDecoration(mSpanCount, newSpace, true);
                }
            } else {
                // With no user, the span count from the arguments (default 2) is kept.
                itemDecoration = new GridSpacingItemDecoration(mSpanCount, space, true);
            }
            mFriendRecycleView = new RecyclerView(activity);
            mFriendRecycleView.addItemDecoration(itemDecoration);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, mSpanCount);
            mFriendRecycleView.setLayoutManager(layoutManager);
            adapter = new HomListAdapter(new ArrayList<BaseMultiItem>());

            // Load-more is bound to this RecyclerView before the adapter is set on it, and
            // onLoadMoreRequested receives the callbacks.
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);
            adapter.setItemClickStateCallback(this);
            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);

            mRefreshLayout.addView(mFriendRecycleView);
            // The page: the list, and under it the float ad of the list's first page.
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 lets the refresh layout take all the height the float ad
            // strip leaves free.
            page.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            page.addView(floatAdView = new FloatAdView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewCreated = true;

            //获取是否是分层用户
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null) {
                // getContentView reads the limited flag only here, at build time. setupBanners
                // reads the same flag later to decide whether to re-add the menu header.
                isLimited = initConfig.realmGet$config().realmGet$limited() == 1;
            }
            if (!isLimited) {
                HomeMenuHeadView headView = new HomeMenuHeadView(getActivity());
                // The menu header sits at header index 0; setupBanners removes it and adds it
                // again on each full load.
                adapter.addHeaderView(headView, 0);
            }

        }
        // Returns the LinearLayout page built above, or null when the activity was missing before
        // the first build.
        return mRefreshLayout == null ? null : (View) mRefreshLayout.getParent();
    }
    /**
     * Shows the spinner first, because onRefresh itself only starts the request.
     */
    public void refreshWithIndicator() {
        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    /**
     * Item clicks ignore type-0 items and items with no Friend. Otherwise the Friend is stored in
     * the in-memory Realm, and the user goes to its new_target when that is non-empty, or to the
     * profile of its user id.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            BaseMultiItem multiItem = (BaseMultiItem) FriendListFragment.this.adapter.getItem(position);
            if (multiItem == null || multiItem.item == null) {
                return;
            }
            if (multiItem.itemType == 0) {
                return;
            }
            // Keeps the first due auto-refresh after coming back from the opened page from
            // reloading the list.
            skipNextRefresh = true;

            Friend item = multiItem.item;
            DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(item);
                }
            });
            if (!TextUtils.isEmpty(item.realmGet$new_target())) {
                TagNavigator.navigate(activity, item.realmGet$new_target());
            } else {

                Navigator.openUserInfo(activity, item.realmGet$userid());
            }

        }
    };
    /**
     * Each of the two tag icons opens the re-verification popup with its own text, anchored on the
     * list.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tag_img1:
                    showReverifyPopup(getString(R.string.face_self_content), mFriendRecycleView);
                    break;
                case R.id.tag_img2:
                    showReverifyPopup(getString(R.string.face_real_content), mFriendRecycleView);
                    break;
            }
        }
    };


    /**
     * Inflates the popup content with no parent and sizes it to the window width minus 30 dp. The
     * height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The popup is kept in a field so that
     * the button in its content can dismiss it.
     */
    public void showReverifyPopup(String content, View v) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        //处理popWindow 显示内容
        TextView textView = view.findViewById(R.id.content_tv);

        reverifyPopup = new CustomPopWindow.Builder(getContext())
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(view)
                //设置宽高
                .setSize(DisplayUtils.getWindowWidth(getContext()) - DisplayUtils.dp2px(getContext(), 30), -2)
                .build();
        reverifyPopup.setFullWidth();
        view.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverifyPopup.dissmiss();
            }

        });
        textView.setText(content);

        //show的view ,可以是任意位置的view ,性质和PopupWindow一样
        reverifyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onTipMsg(String message) {

    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * On the first real visibility this starts the scroll-based video helper and the first page
     * load. The cache flag for that load comes from preferences, defaulting to true. Later
     * visibility goes through the three-minute autoRefresh check. Settings are fetched on every
     * visible call, but only once the view exists.
     */
    @Override
    public void onRealVisible(boolean firstVisible, boolean isRealVisible) {
        realVisible = isRealVisible;

        if (isRealVisible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new NearbyPresenter(this);
            }
            if (firstVisible){
                lastRefreshTime = System.currentTimeMillis();
                //如果是第一次刷新需要显示动画及请求第一页数据
                mRefreshLayout.setRefreshing(true);
                setupScrollListener();
                // Without a logged-in user the spinner is left on and no list request is made.
                if (userInfo != null) {
                    presenter.loadHomeList(tabName, PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, true),
                            userInfo, 0, mPos, false);
                }
            }else{
                autoRefresh();
            }
            presenter.fetchSettings();
        }

        // Becoming visible replays an idle scroll state so the helper can pick a video to play;
        // becoming invisible pauses it.
        if (this.homeSingleRecyclerHelper != null){
            if (isRealVisible){
                this.homeSingleRecyclerHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            }else{
                this.homeSingleRecyclerHelper.pause();
            }
        }
    }



    /**
     * Rebuilds the banner headers. It clears the whole header layout, including the recommend
     * header, puts the menu header back unless the user is limited, then appends one header per
     * banner. Image banners with a non-empty gallery become carousels, and "webview" banners load
     * their url. Any other banner adds nothing.
     */
    private void setupBanners(List<BannerInfo> bannerInfos) {

        if (this.adapter != null && this.adapter.getHeaderViewsCount() > 0) {
            LinearLayout headerLayout = this.adapter.getHeaderLayout();
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }
            if (!isLimited) {
                HomeMenuHeadView headView = new HomeMenuHeadView(getActivity());
                adapter.addHeaderView(headView, 0);
            }
        }
        // An empty list returns before the decoration's header count is updated.
        if (bannerInfos.isEmpty()) {
            return;
        }

        for (BannerInfo bannerInfo : bannerInfos) {
            View headerView = null;
            if ("image".equals(bannerInfo.realmGet$container())
                    && (bannerInfo.realmGet$gallery() != null) && (!bannerInfo.realmGet$gallery().isEmpty())) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, mFriendRecycleView, false);
                Banner banner = (Banner) headerView;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();

                int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
                lp.setMargins(space, space, space, 0);

                banner.setIndicatorGravity(6)
                        .setBannerStyle(1)
                        .setImages(bannerInfo.realmGet$gallery())
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                BannerInfo_Gallery gallery = (BannerInfo_Gallery) path;
                                GlideLoader.loadRounded(gallery.realmGet$src(), imageView, 5);
                            }
                        })
                        .start()
                        .setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                skipNextRefresh = true;

                                // Click positions are one higher than the gallery index, so
                                // position 1 maps to gallery item 0. Position 0 and positions past
                                // the gallery size are ignored.
                                if (position - 1 >= bannerInfo.realmGet$gallery().size() || position - 1 < 0) {
                                    return;
                                }
                                BannerInfo_Gallery gallery = bannerInfo.realmGet$gallery().get(position - 1); //因为header
                                if (gallery == null) {
                                    return;
                                }
                                String href = gallery.realmGet$href();
                                TagNavigator.navigate(getActivity(), href);
                            }
                        });
            } else if ("webview".equals(bannerInfo.realmGet$container())) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView browserView = headerView.findViewById(R.id.webView);
                browserView.load(bannerInfo.realmGet$url());
            }
            if (headerView != null) {
                this.adapter.addHeaderView(headerView);
                this.adapter.notifyDataSetChanged();
            }
        }

        // Tells the spacing decoration how many header rows come before the grid items.
        itemDecoration.setHeaderCount(this.adapter.getHeaderLayoutCount());
    }

    /**
     * Full reload from the start. Offset goes back to 0 and the cache is never read. The timestamp
     * resets the three-minute auto-refresh window.
     */
    @Override
    public void onRefresh() {
        mOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (this.presenter == null) {
            this.presenter = new NearbyPresenter(this);
        }
        presenter.loadHomeList(tabName, false, userInfo, 0, mPos, false);
        if (this.presenter != null) {
            presenter.fetchSettings();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // No page is requested while a pull refresh is running, which keeps a next page from
        // mixing with a first page still loading.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();

            presenter.loadFriendList(tabName, mOffset, userInfo, mSpanCount);
        }
    }

    @Override
    public void showListError(String message, boolean result) {
        ToastUtil.showPlainToast(message);
        if (result) {
            mRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Appends a page. For limited users, type-1 items become type 2 first. An empty page ends
     * load-more. A null list changes nothing, not even the offset.
     */
    @Override
    public void showMoreHomeItems(List<BaseMultiItem> moreList) {
        if (moreList != null) {
            if (config!=null){
                if (config.realmGet$config().realmGet$limited() == 1) {
                    for (int i = 0; i < moreList.size(); i++) {
                        if (moreList.get(i).itemType == 1) {
                            moreList.get(i).itemType = 2;
                        }
                    }
                }
            }
            adapter.addData(moreList);
            int size = moreList.size();
            if (size == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // The offset grows by 40 even when the page was empty; for example 40 after the first
            // page, then 80 after the next one.
            mOffset += 40;
        }
    }

    /**
     * Handles a full load. The spinner stops and the float ad is updated before the null check, so
     * a null list still clears the spinner. Then the offset is set to 40, headers are rebuilt,
     * items are converted for limited users, the data is replaced and the list scrolls to the top.
     */
    @Override
    public void showHomeData(List<BaseMultiItem> data, List<BannerInfo> banners, List<Friend> recommendList,
                             FloatAdInfo floatAdInfo) {
        mRefreshLayout.setRefreshing(false);
        floatAdView.setData(floatAdInfo);
        if (data == null) {
            return;
        }
        mOffset = 40;
        updateRecommendHead(recommendList);
        if (banners != null) {
            setupBanners(banners);
        }
        // setupBanners has just cleared the header layout, so a recommend header that should show
        // is put back at index 0.
        if (hasRecommendHead && recommendHeadView.getParent() == null) {
            adapter.addHeaderView(recommendHeadView, 0);
        }

        if (config!=null) {
            if (config.realmGet$config().realmGet$limited() == 1) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).itemType == 1) {
                        data.get(i).itemType = 2;
                    }
                }
            }
        }
        adapter.setNewData(data);
        mFriendRecycleView.scrollToPosition(0);

    }


    @Override
    public void showRecommendHead(boolean needShow) {
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());

            recommendHeadView.setItemClickStateCallback(this);
        }
        hasRecommendHead = needShow;
        if (needShow && recommendHeadView.getParent() == null) {
            adapter.addHeaderView(recommendHeadView, 0);
        } else if (!needShow && recommendHeadView.getParent() != null) {
            adapter.removeHeaderView(recommendHeadView);
        }
    }

    @Override
    public void onFinished() {
    }

    /**
     * Marks the clicked item as greeted and redraws the list. When a voice greeting URL is
     * present, that voice clip is also stored as a local chat message.
     */
    @Override
    public void onHomeItemClicked(String voiceUrl, String voiceTime, String reception, int postion) {

        BaseMultiItem item = (BaseMultiItem) adapter.getItem(postion);
        if (item != null) {
            item.item.realmSet$index_say_hello("1");
        }
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(voiceUrl)) {
            sendAudioMessage(voiceUrl, voiceTime, reception);
        }
    }

    /**
     * 首页语音微聊 发送语音消息
     */
    public void sendAudioMessage(String voiceUrl, String voiceTime, String reception) {
        // The application context is taken before the thread starts and is used inside it instead
        // of the fragment.
        final Context appContext = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(voiceUrl)) {
                    return;
                }
                String name = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1);

                final File file = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);

                if (!file.exists()) {
                    BaseRequestObserver requestObserver = GlobalBiz.downloadFile(voiceUrl, file.getAbsolutePath())
                            .subscribeWith(new BaseRequestObserver<ResponseBody>() {
                                @Override
                                public void onError(String errorMsg) {

                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // The message is built only after the download completes; a
                                    // failed download reports nothing and saves no message.
                                    IMMessage message = MessageBuilder.createAudioMessage(reception, SessionTypeEnum.P2P, file, Long.parseLong(voiceTime));
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableUnreadCount = false;
                                    message.setConfig(config);

                                    message.setDirect(MsgDirectionEnum.Out);

                                    message.setStatus(MsgStatusEnum.read);

                                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
                                }
                            });
                } else {
                    IMMessage message = MessageBuilder.createAudioMessage(reception, SessionTypeEnum.P2P, file, Long.parseLong(voiceTime));
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);

                    message.setDirect(MsgDirectionEnum.Out);

                    message.setStatus(MsgStatusEnum.read);

                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
                }
            }
        }).start();
    }
    @Override
    public void showHomeError(String message) {
        // Shows the message in a dialog whose only button just closes it.
        new CommonDialog(getContext()).setTitle("温馨提示").setContent(message).setConfirmButton("我确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        }).show(mFriendRecycleView);
    }
    /**
     * Drops the header's callback and detaches the presenter, so late results no longer reach this
     * fragment. It then releases the views and the video helper and unregisters from RxBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(this.recommendHeadView != null) {
            this.recommendHeadView.setItemClickStateCallback(null);
        }
        if(this.presenter != null) {
            this.presenter.detachView();
        }

        mFriendRecycleView = null;
        adapter = null;
        mRefreshLayout = null;
        if (homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
            homeSingleRecyclerHelper = null;
        }
        RxBus.getDefault().unregister(this);

    }

    /**
     * Starts true, so onResume auto-refreshes only after onHiddenChanged has reported the fragment
     * as shown.
     */
    private boolean isHidden = true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isHidden = hidden;
        if (!isHidden){
            autoRefresh();
        }
    }

    /**
     * Reloads only when more than 180000 ms (3 × 60 × 1000) have passed since the last request. A
     * pending skip flag then uses up that due refresh instead of reloading. Example: a click sets
     * the flag, and a return after four minutes clears the flag without loading. A return within
     * three minutes leaves the flag set.
     */
    private void autoRefresh(){
        boolean autoRefreshTimeUp = System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000;

        if (!autoRefreshTimeUp){
            return;
        }

        if (skipNextRefresh) {
            skipNextRefresh =  false;
            return;
        }
        onRefresh();
    }

    /**
     * Set by item and banner clicks; only autoRefresh clears it.
     */
    private boolean skipNextRefresh = false;
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden && isVisible() && realVisible){
            autoRefresh();
        }
    }

    /**
     * Creates the single-video helper for the videoView id once. The scroll listener is added on
     * each call, and onRealVisible makes that call only on first visibility.
     */
    private void setupScrollListener(){
        if (this.homeSingleRecyclerHelper == null) {
            this.homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int headerCount;
            private boolean headerCountSet;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                homeSingleRecyclerHelper.onScrollStateChanged(newState);

                // Scroll states also go to the parent home fragment for its ad, when the parent is
                // a HomeFragment.
                if (getParentFragment() instanceof HomeFragment) {
                    ((HomeFragment) getParentFragment()).setAdScrollState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisible = manager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = manager.findLastCompletelyVisibleItemPosition();
                //减去头部view的数量
                if (!this.headerCountSet) {
                    this.headerCount = FriendListFragment.this.adapter.getHeaderLayoutCount();
                    this.headerCountSet = true;
                }

                // Header rows are subtracted and results are clamped at 0. Example: with 2
                // headers, adapter positions 3 and 5 become 1 and 3, and position 1 becomes 0.
                firstVisible = firstVisible - this.headerCount > 0 ? firstVisible - this.headerCount: 0;
                lastVisible = lastVisible - this.headerCount > 0 ? lastVisible - this.headerCount: 0;
                homeSingleRecyclerHelper.onScroll(firstVisible, lastVisible);
            }
        });
    }
    /**
     * Greeting from a list item: the storage permission group is requested first. Only on success
     * does the presenter send the hello for that position and account; otherwise a toast asks for
     * the permission.
     */
    @Override
    public void onResult(int postion, String account) {
        PermissionUtils.requestPermissionsNoTipWithFail(getActivity(), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                presenter.sendHomeHello(postion,account);
            }
        }, new PermissionUtils.PermissionFailCallback() {
            @Override
            public void onRequestFail(int failType) {
                ToastUtil.showPlainToast("请同意【存储】权限,才可以使用打招呼功能");
            }
        }, Permission.Group.STORAGE);
    }
}
