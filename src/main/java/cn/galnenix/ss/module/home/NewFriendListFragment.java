/*
 * Shows one home tab's list of people in a swipe-to-refresh RecyclerView as a one- or two-column
 * grid, with a menu header, a recommendation header, web banner headers, paging and a floating ad.
 * onCreate reads the tab arguments, initView builds the adapter and decoration once, and the first
 * real visibility starts the first load through NearbyPresenter. Results come back through the
 * HomeView methods this fragment implements, such as showHomeData, showMoreHomeItems and the error
 * callbacks. mOffset, lastRefreshTime and ignoreNextRefresh are shared by refresh, paging and the
 * auto refresh that runs when the fragment is shown again or resumed.
 */
package cn.galnenix.ss.module.home;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.CommonPopup;
import cn.galnenix.ss.module.home.adapter.HomListAdapter;
import cn.galnenix.ss.module.home.floatad.FloatAdScrollListener;
import cn.galnenix.ss.module.home.floatad.FloatAdView;
import cn.galnenix.ss.mvp.presenter.NearbyPresenter;
import cn.galnenix.ss.mvp.view.HomeView;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.web.BrowserView;
import cn.galnenix.ss.widget.HomeItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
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
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Serves as its own refresh, load-more, view and result listener, so the presenter, adapter and
 * header views call straight back into this fragment.
 */
public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener, SearchResultListener, HomeView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ad)
    FloatAdView floatAdView;

    /**
     * Set once initView has built the adapter, so a later initView call does not build the list a
     * second time.
     */
    private boolean isInitialized;
    /**
     * Holds the last visibility reported by onRealVisible; onResume auto-refreshes only while it
     * is true.
     */
    private boolean isVisibleToUser;

    /**
     * mOffset is the paging offset sent with load-more: a refresh resets it to 0 and each
     * delivered page adds 40. mSpanCount is the grid column count. mPos is passed through
     * unchanged to loadHomeList.
     */
    private int mOffset, mSpanCount = 2, mPos = 1;
    private String tabName; // 首页tab名称
    private String tabStyle; // 首页分类列表风格
    private NearbyPresenter presenter;
    private HomListAdapter adapter;
    private UserInfo userInfo;
    private CustomPopWindow reverifyDialog;
    /**
     * Needs the current header count, which showHomeData sets each time the headers change.
     */
    private HomeItemDecoration itemDecoration;
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;
    private FloatAdScrollListener floatAdHelper;
    private HomeRecommendHeadView recommendHeadView;
    private View headerView;
    /**
     * Holds the web banner headers added for the latest data, so the next showHomeData can remove
     * exactly those.
     */
    private final List<View> bannerHeaderViews = new ArrayList<>();
    private boolean isHidden;
    /**
     * Set on first show, refresh and load-more; autoRefresh compares it against a 3 minute gap.
     */
    private long lastRefreshTime;

    private final BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openFriendItem(adapter, position);
        }
    };
    /**
     * Both tag images on a row open the same re-verify popup, anchored on the list, and differ
     * only in the text.
     */
    private final BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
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

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments override the defaults; a spanCount of 0 falls back to 2 columns below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
            tabStyle = bundle.getString("tabStyle");
            mSpanCount = bundle.getInt("spanCount", 2);
            mPos = bundle.getInt("pos", 1);
        }
        mSpanCount = mSpanCount == 0 ? 2 : mSpanCount;

        // Checking registration first keeps a repeated onCreate from registering twice; onDestroy
        // unregisters.
        if (!RxBus.getInstance().isRegistered(this))
            RxBus.getInstance().register(this);
    }

    @Override
    public void initView() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Methods such as showHomeData use adapter and itemDecoration directly, so they depend on
        // this block having run.
        if (!isInitialized) {
            if (presenter == null) presenter = new NearbyPresenter(this);

            userInfo = UserBiz.getUserInfo();
            // With no user the block stops before isInitialized is set, so the next initView call
            // tries again.
            if (userInfo == null) return;

            boolean canUseFace2Btn = userInfo.realmGet$videoVerified() != 1 && userInfo.realmGet$gender() == 2;
            // 列表风格,或性别不为1且不满足 canUseFace2Btn 时使用单列布局,其余两列
            mSpanCount = userInfo.realmGet$gender() != 1 && !canUseFace2Btn || "list".equals(tabStyle) ? 1 : 2;

            int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, mSpanCount);
            mFriendRecycleView.setLayoutManager(gridLayoutManager);
            adapter = new HomListAdapter(new ArrayList<BaseMultiItem>());
            adapter.setItemClickStateCallback(this);
            // The same condition that forces one column picks the HomeItemDecoration constructor
            // that takes explicit spacing values.
            if (userInfo.realmGet$gender() != 1 && !canUseFace2Btn) {
                itemDecoration = new HomeItemDecoration(adapter, mSpanCount, space, 0, space, 0);
            } else {
                itemDecoration = new HomeItemDecoration(adapter, mSpanCount, space);
            }
            mFriendRecycleView.addItemDecoration(itemDecoration);
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);
            // Items of type 0 fill the whole row and other items take one cell each, so in a
            // 2-column grid a type-0 item sits on a row alone.
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    BaseMultiItem multiItem = (BaseMultiItem) adapter.getItem(position);
                    if (multiItem != null && multiItem.getItemType() == 0)
                        return mSpanCount;
                    else
                        return 1;
                }
            });

            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            isInitialized = true;
            // The menu header goes in at index 0 after everything else is set up.
            HomeMenuHeadView homeMenuHeadView = new HomeMenuHeadView(getActivity());
            adapter.addHeaderView(homeMenuHeadView, 0);
        }
    }

    private void setupScrollListener() {
        // The helpers are created once; the video helper tracks the view with id videoView inside
        // the rows.
        if (homeSingleRecyclerHelper == null)
            homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        if (floatAdHelper == null) {
            floatAdHelper = new FloatAdScrollListener(floatAdView);
            // Starts the float ad helper in the idle state before any scrolling has happened.
            floatAdHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        // Each call adds another listener, so this is called only from the first visible show in
        // onRealVisible.
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean headerCounted;
            private int headerCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                homeSingleRecyclerHelper.onScrollStateChanged(newState);
                floatAdHelper.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView installs a GridLayoutManager, which extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // The header count is read on the first scroll and kept for the life of this
                // listener.
                if (!headerCounted) {
                    headerCount = adapter.getHeaderLayoutCount();
                    headerCounted = true;
                }
                // Positions are shifted past the headers and clamped at 0. Example: with 2
                // headers, adapter position 5 becomes 3, and position 1 becomes 0.
                firstVisibleItem = firstVisibleItem - headerCount > 0 ? firstVisibleItem - headerCount : 0;
                lastVisibleItem = lastVisibleItem - headerCount > 0 ? lastVisibleItem - headerCount : 0;
                homeSingleRecyclerHelper.onScroll(firstVisibleItem, lastVisibleItem);
            }
        });
    }

    private void openFriendItem(BaseQuickAdapter adapter, int position) {
        final FragmentActivity activity = getActivity();
        // Taps that come too quickly after the previous one are ignored.
        if (activity == null || DoubleUtils.isFastDoubleClick()) return;
        BaseMultiItem multiItem = (BaseMultiItem) adapter.getItem(position);
        // Type-0 items and items without a friend are not opened.
        if (multiItem == null || multiItem.item == null || multiItem.itemType == 0)
            return;
        // Arms ignoreNextRefresh, so the next due auto refresh, for example on returning from the
        // opened page, is skipped once.
        onFinished();
        final Friend friend = multiItem.item;
        // Stores the tapped friend in the in-memory Realm inside a transaction before navigating.
        DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(friend);
            }
        });
        // A non-empty new_target takes priority over opening the user home by userid.
        if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
            TagNavigator.openTarget(activity, friend.realmGet$new_target());
        } else {
            Navigator.openUserHome(activity, friend.realmGet$userid());
        }
    }

    @Override
    public void onRealVisible(boolean isFirstShow, boolean isVisable) {
        // Stored for onResume, which auto-refreshes only while the fragment is visible to the
        // user.
        isVisibleToUser = isVisable;
        // Acts only when the views are bound; the presenter is created here if initView has not
        // made one yet.
        if (isVisable && null != mRefreshLayout) {
            if (null == presenter) {
                presenter = new NearbyPresenter(this);
            }
            // The first show turns on the spinner, adds the scroll listeners and loads with the
            // READ_CACHE setting. Later shows go through the time and empty-list rules in
            // autoRefresh.
            if (isFirstShow) {
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                setupScrollListener();
                boolean needRead = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                if (userInfo != null)
                    presenter.loadHomeList(tabName, needRead, userInfo, mSpanCount, mPos, true);
            } else {
                autoRefresh();
                // homeSingleRecyclerHelper exists from the first show, because setupScrollListener
                // creates it.
                homeSingleRecyclerHelper.reSetPlayListener();
            }
            presenter.fetchSettings();
        }
        // When the fragment becomes visible, the helper is told the list is idle; when it is
        // hidden, the helper is paused.
        if (homeSingleRecyclerHelper != null) {
            if (isVisable)
                homeSingleRecyclerHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            else
                homeSingleRecyclerHelper.pause();
        }
    }


    @Override
    public void init() {

    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * Only banners with container "webview" become headers. headerView holds the last one
     * inflated; all of them are kept in bannerHeaderViews, which showHomeData removes before adding new ones.
     */
    private void addBannerHeaders(List<BannerInfo> bannerInfos) {
        if (bannerInfos == null) return;
        for (BannerInfo bannerInfo : bannerInfos) {
            if ("webview".equals(bannerInfo.realmGet$container())) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView webView = headerView.findViewById(R.id.webView);
                webView.load(bannerInfo.realmGet$url());
                webView.setFocusableInTouchMode(false);
                adapter.addHeaderView(headerView);
                bannerHeaderViews.add(headerView);
            }
        }
    }

    /**
     * Only refreshes the recommend header's contents; whether the header is in the list is decided
     * by showRecommendHead(boolean).
     */
    private void showRecommendHead(List<Friend> recommendData) {
        if (getActivity() == null || recommendData == null || recommendData.isEmpty()) return;
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        recommendHeadView.resetRecommendList(recommendData);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh restarts paging at offset 0 and ignores the READ_CACHE setting.
        mOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null)
            presenter.loadHomeList(tabName, false, userInfo, mSpanCount, mPos, true);
    }

    @Override
    public void showListError(String msg, boolean isSuccessful) {
        ToastUtil.showPlainToast(msg);
        // When isSuccessful is true, only the refresh spinner is stopped; otherwise the adapter's
        // load-more is marked as failed.
        if (isSuccessful)
            mRefreshLayout.setRefreshing(false);
        else
            adapter.loadMoreFail();
    }

    @Override
    public void showMoreHomeItems(List<BaseMultiItem> homeItems) {
        // An empty page ends paging and a non-empty one re-enables it; a null list leaves both the
        // adapter and the offset untouched.
        if (homeItems != null) {
            adapter.addData(homeItems);
            if (homeItems.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Example: a refresh sets 0 and showHomeData raises it to 40, so load-more asks for
            // offset 40, then 80, then 120.
            mOffset += 40;
        }
    }

    @Override
    public void showHomeData(List<BaseMultiItem> homeItems, List<BannerInfo> bannerInfos, List<Friend> recommendData, FloatAdInfo floatAdInfo) {
        // Order matters: the old banner headers are removed and the new headers are added before the
        // decoration gets the header count, and only then are the rows replaced.
        mRefreshLayout.setRefreshing(false);
        floatAdView.setData(floatAdInfo);
        // Headers that are no longer attached to a parent are skipped, and the list is cleared
        // afterwards either way.
        for (View bannerHeader : bannerHeaderViews) {
            if (bannerHeader.getParent() != null)
                adapter.removeHeaderView(bannerHeader);
        }
        bannerHeaderViews.clear();
        showRecommendHead(recommendData);
        addBannerHeaders(bannerInfos);
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
        adapter.setNewData(homeItems);
        // Jumps to the top so the new first page is shown from its start.
        mFriendRecycleView.scrollToPosition(0);
        mOffset += 40;
    }

    @Override
    public void onLoadMoreRequested() {
        // No page is requested while the refresh spinner is showing, so paging never overlaps a
        // refresh.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadFriendList(tabName, mOffset, userInfo, mSpanCount);
        }
    }

    @Override
    public void showRecommendHead(boolean refresh) {
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        // Adds the header at index 0, above the menu header, only if it is not attached, and
        // removes it only if it is attached, so repeated calls with the same value change nothing.
        if (refresh && recommendHeadView.getParent() == null) {
            adapter.addHeaderView(recommendHeadView, 0);
        } else if (!refresh && recommendHeadView.getParent() != null) {
            adapter.removeHeaderView(recommendHeadView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Read by onResume, which does not auto-refresh while the fragment is hidden.
        this.isHidden = hidden;
        if (!hidden) {
            autoRefresh();
        }
    }

    private void autoRefresh() {
        // 时间间隔大于3分钟自动刷新
        boolean autoRefresh = System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000;
        // 列表为空也自动刷新
        if (adapter != null && adapter.getData().size() <= 0) {
            // An empty list refreshes at once, even within 3 minutes, and leaves ignoreNextRefresh
            // as it is.
            mRefreshLayout.setRefreshing(true);
            onRefresh();
            return;
        }
        // Requires more than 180000 ms since lastRefreshTime; for example, a reshow 2 minutes
        // after the last refresh does nothing.
        if (!autoRefresh) return;
        // onFinished 之后忽略一次自动刷新
        if (ignoreNextRefresh) {
            // The flag is used up only when a refresh would otherwise have run.
            ignoreNextRefresh = false;
            return;
        }
        onRefresh();
    }

    private boolean skipNextResume = true;// 当Fragment首次显示时也会执行onResume生命周期
    /**
     * Set by onFinished, then read and cleared by autoRefresh.
     */
    private boolean ignoreNextRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else if (!isHidden && isVisible() && isVisibleToUser) {
            autoRefresh();
        }
        // Settings are fetched on every resume, including the first one that skips the auto
        // refresh.
        if (presenter != null) presenter.fetchSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the callback so the header view no longer calls into this fragment after it is
        // destroyed.
        if (recommendHeadView != null)
            recommendHeadView.setItemClickStateCallback(null);

        if (null != presenter) {
            presenter.detachView();
        }

        if (homeSingleRecyclerHelper != null)
            homeSingleRecyclerHelper.destroy();
        // Matches the registration made in onCreate.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onFinished() {
        ignoreNextRefresh = true;
    }

    @Override
    public void showHomeError(String msg) {
        // The error is shown as a popup anchored on the list; its button listener does nothing of
        // its own.
        new CommonPopup(getContext())
                .setTitle("温馨提示").setContent(msg)
                .setButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(mFriendRecycleView);
    }

    @Override
    public void onResult(final int position, final String id) {
        // The hello is sent only after the storage permission group is granted; a denial shows a
        // toast.
        PermissionUtils.requestPermissionsNoTipWithFail(getActivity(), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                presenter.sendHomeHello(position, id);
            }
        }, new PermissionUtils.PermissionFailCallback() {
            @Override
            public void onRequestFail(int resultCode) {
                ToastUtil.showPlainToast("请同意【存储】权限,才可以使用打招呼功能");
            }
        }, com.yanzhenjie.permission.Permission.Group.STORAGE);
    }

    @Override
    public void onHomeItemClicked(String url, String duration, String account, int position) {
        // Marks the row as greeted and redraws the whole list; a voice message is saved only when
        // a url is given.
        BaseMultiItem multiItem = (BaseMultiItem) adapter.getItem(position);
        if (multiItem != null)
            multiItem.item.realmSet$index_say_hello("1");
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(url))
            sendAudioMessage(url, duration, account);
    }

    /**
     * 下载语音文件(本地已存在则直接使用),作为已读的发出消息保存到与 sessionId 的本地消息历史
     */
    public void sendAudioMessage(final String url, final String duration, final String sessionId) {
        // The file check, and the download when the file is missing, are started from a new
        // background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) return;
                // The file name is the text after the last '/': for "x/y/z.amr" it is "z.amr", and
                // a url with no '/' is used whole.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                // Saved under the app's external music directory, so a later click with the same
                // url reuses the file and skips the download.
                final File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
                if (!file.exists()) {
                    BaseRequestObserver baseRequestObserver = GlobalBiz.downloadFile(url, file.getAbsolutePath()).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // duration must be a whole number as text; Long.parseLong throws
                            // NumberFormatException for anything else.
                            IMMessage audioMessage = MessageBuilder.createAudioMessage(sessionId, SessionTypeEnum.P2P, file, Long.parseLong(duration));
                            CustomMessageConfig config = new CustomMessageConfig();
                            // The message adds no unread count and is stored as an outgoing
                            // message that has been read.
                            config.enableUnreadCount = false;
                            audioMessage.setConfig(config);
                            audioMessage.setDirect(MsgDirectionEnum.Out);
                            audioMessage.setStatus(MsgStatusEnum.read);
                            // 仅保存到本地消息历史
                            NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());
                        }

                        // A failed download saves nothing.
                        @Override
                        public void onError(String msg) {
                        }
                    });
                } else {
                    IMMessage audioMessage = MessageBuilder.createAudioMessage(sessionId, SessionTypeEnum.P2P, file, Long.parseLong(duration));
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    audioMessage.setConfig(config);
                    audioMessage.setDirect(MsgDirectionEnum.Out);
                    audioMessage.setStatus(MsgStatusEnum.read);
                    // 仅保存到本地消息历史
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());
                }
            }
        }).start();
    }

    /**
     * 重新人脸识别弹框
     */
    public void showReverifyPopup(String text, View anchor) {
        // Each call inflates a new view and builds a new popup, replacing the previous
        // reverifyDialog.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        TextView contentTV = contentView.findViewById(R.id.content_tv);
        // The width is the window width minus 30 dp: for example, 1080 px at density 3 gives 990
        // px. The height wraps the content.
        reverifyDialog = new CustomPopWindow.Builder(getContext())
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtils.getWindowWidth(getContext()) - DisplayUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        reverifyDialog.setFullWidth();
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses only the popup built in this call.
                reverifyDialog.dissmiss();
            }
        });
        contentTV.setText(text);
        reverifyDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
