/*
 * Loads the home feed for a HomeView and turns each friend into a typed BaseMultiItem row.
 * loadFriendList fetches one page; loadHomeList combines the first friend page, up to two banners
 * from loadBanners and a top list, then may insert one image-banner row into the feed. Both give
 * each row an itemType from the viewer's gender and videoVerified and from the sayHello and
 * listMode flags, which setters change and reply handlers read. fetchSettings tells the view
 * whether greeting is on; sendHomeHello posts a greeting and, for non-audio replies, stores a
 * local outgoing copy through saveHello and the NIM message service. Requests are registered
 * through addSubscribe.
 */
package cn.galnenix.ss.mvp.presenter;

import cn.galnenix.ss.mvp.view.HomeView;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.data.model.live.SearchData;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class NearbyPresenter extends BasePresenter<HomeView> {

    /**
     * When true, rows that would be type 1 become type 3; read when a reply is handled, so a
     * change while a request is in flight affects that reply.
     */
    private boolean sayHello = false;

    public NearbyPresenter(HomeView view) {
        super(view);
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
    }

    /**
     * List mode (a "list" style tab in one column): friends that would get the grid card (type 1)
     * get the list row (type 2) instead. Read when a response is handled, as sayHello is.
     */
    private boolean listMode = false;

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    /**
     * 首页加载数据
     *
     * @param city              城市
     * @param pageNum           页码
     * @param userSimpleInfo    用户信息
     */
    public void loadFriendList(String city, int pageNum, final UserInfo userSimpleInfo, int headerViewCount) {

        // Viewer gender and videoVerified pick the list; the numeric literals are passed
        // unchanged, and the last argument is false here while loadHomeList passes its refresh
        // flag.
        addSubscribe(NearbyBiz.getFriendList(
                city,
                userSimpleInfo.realmGet$gender(),
                userSimpleInfo.realmGet$videoVerified(),
                0,
                0,
                pageNum,
                0,
                40,
                false)
                .subscribeWith(new BaseRequestObserver<SearchResult>() {
                    @Override
                    public void onSafeNext(SearchResult data) {
                        handleFriendList(data);
                    }

                    public void handleFriendList(SearchResult searchResult) {
                        // The base observer's handling runs before the rows are built.
                        super.onSafeNext(searchResult);
                        // videoVerified != 1 && gender == 2
                        boolean isVideoDowngrade = userSimpleInfo.realmGet$videoVerified() != 1
                                && userSimpleInfo.realmGet$gender() == 2;
                        List<BaseMultiItem> moreHomeItems = new ArrayList<>();
                        BaseMultiItem<Friend> itemFront;
                        // A null result or null friend list still ends in showMoreHomeItems, with
                        // an empty list.
                        if (searchResult != null && searchResult.realmGet$friendList() != null) {
                            for (int n = 0; n < searchResult.realmGet$friendList().size(); n++) {
                                itemFront = new BaseMultiItem<>();
                                // Worked cases: gender 2, videoVerified 0, sayHello false gives
                                // type 1; gender 2 verified gives type 2; gender 1 with sayHello
                                // true gives type 3.
                                if (isVideoDowngrade) {
                                    if (sayHello) {
                                        itemFront.itemType = 3;
                                    } else {
                                        itemFront.itemType = 1;
                                    }
                                } else {
                                    if (userSimpleInfo.realmGet$gender() == 1) {
                                        if (sayHello) {
                                            itemFront.itemType = 3;
                                        } else {
                                            itemFront.itemType = 1;
                                        }
                                    } else {
                                        itemFront.itemType = 2;
                                    }
                                }
                                // The list-mode switch runs after the choice above and touches
                                // only type 1, so type 3 and type 2 rows stay as they are.
                                if (listMode && itemFront.itemType == 1) {
                                    itemFront.itemType = 2;
                                }
                                itemFront.item = searchResult.realmGet$friendList().get(n);
                                moreHomeItems.add(itemFront);
                            }
                        }
                        mView.showMoreHomeItems(moreHomeItems);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // The false here and true in loadHomeList let the view tell a page error
                        // from a home-load error.
                        mView.showListError(msg, false);
                    }
                }));
    }


    /**
     * Requests two banners, with distance * 10 and with distance; each failure is replaced by the
     * INVALID_BANNER_INFO sentinel so one failed request cannot fail the combined stream. Example:
     * distance 3 asks with 30 and 3; if the first fails, the list holds only the second banner.
     */
    private Flowable<List<BannerInfo>> loadBanners(boolean isExposure, int distance) {
        return Flowable.combineLatest(
                UserBiz.banner(distance * 10, isExposure)
                        .onErrorResumeNext(Flowable.just(BannerInfo.INVALID_BANNER_INFO)),
                UserBiz.banner(distance, isExposure)
                        .onErrorResumeNext(Flowable.just(BannerInfo.INVALID_BANNER_INFO)),
                new BiFunction<BannerInfo, BannerInfo, List<BannerInfo>>() {
                    @Override
                    public List<BannerInfo> apply(BannerInfo byDistance, BannerInfo byDefault) throws Exception {
                        List<BannerInfo> result = new ArrayList<>();
                        // Identity comparison with the sentinel; the result keeps the distance *
                        // 10 banner first and holds zero, one or two entries.
                        if (byDistance != BannerInfo.INVALID_BANNER_INFO) {
                            result.add(byDistance);
                        }

                        if (byDefault != BannerInfo.INVALID_BANNER_INFO) {
                            result.add(byDefault);
                        }
                        return result;
                    }
                });
    }

    /**
     * 首页加载数据
     *
     * @param city              城市
     * @param refresh           是否刷新
     * @param userSimpleInfo    用户信息
     * @param distance          在第 distance * 2 项前插入 banner
     * @param headerViewCount   用于请求 banner
     */
    public void loadHomeList(String city, boolean refresh, final UserInfo userSimpleInfo, final int distance, int headerViewCount, final boolean isVideoBannerExist) {
        // combineLatest emits only after all three sources have emitted, and again whenever any of
        // them emits later. Banners cannot error because of the sentinels, but an error from the
        // friend list or the top list fails the whole load into onError. refresh is passed both to
        // the friend list and as isExposure, and headerViewCount is the distance given to
        // loadBanners.
        addSubscribe(Flowable.combineLatest(
                NearbyBiz.getFriendList(city, userSimpleInfo.realmGet$gender(), userSimpleInfo.realmGet$videoVerified(),
                        0, 0, 0, 0,
                        40, refresh),
                loadBanners(refresh, headerViewCount),
                NearbyBiz.getFriendListTopFromNet(0, 5),
                new Function3<SearchResult, List<BannerInfo>, List<Friend>, SearchData>() {
                    @Override
                    public SearchData apply(SearchResult searchResult, List<BannerInfo> banner, List<Friend> topResult) throws Exception {
                        SearchData searchData = new SearchData();
                        // A null friend result leaves searchResult and floatAdInfo null while
                        // banner and topResult are still set.
                        if (searchResult != null) {
                            searchData.searchResult = searchResult.realmGet$friendList();
                            searchData.floatAdInfo = searchResult.realmGet$floatAd();
                        }
                        searchData.banner = banner;
                        searchData.topResult = topResult;
                        return searchData;
                    }
                })
                .subscribeWith(new BaseRequestObserver<SearchData>() {
                    @Override
                    public void onSafeNext(SearchData data) {
                        handleHomeList(data);
                    }

                    public void handleHomeList(SearchData searchData) {
                        super.onSafeNext(searchData);
                        // videoVerified != 1 && gender == 2
                        boolean isVideoDowngrade = userSimpleInfo.realmGet$videoVerified() != 1
                                && userSimpleInfo.realmGet$gender() == 2;
                        List<BaseMultiItem> homeItems = new ArrayList<>();
                        // A null combined result returns without any view call.
                        if (searchData == null) {
                            return;
                        }

                        // 图片 banner
                        List<BannerInfo> newBanners = new ArrayList<>();
                        // web banner
                        List<BannerInfo> allbanners = new ArrayList<>();
                        // Banners are sorted only when there is a friend list; otherwise both
                        // lists stay empty and no rows are built.
                        if (searchData.searchResult != null) {
                            if (searchData.banner != null) {
                                for (int index = 0; index < searchData.banner.size(); index++) {
                                    BannerInfo banner = searchData.banner.get(index);
                                    // Image banners with a non-empty gallery go into the feed row;
                                    // webview banners are kept for the view; any other banner is
                                    // left out of both lists but stays in searchData.banner.
                                    if ("image".equals(banner.realmGet$container())
                                            && (banner.realmGet$gallery() != null && !banner.realmGet$gallery().isEmpty())) {
                                        newBanners.add(banner);
                                    } else if ("webview".equals(banner.realmGet$container())) {
                                        allbanners.add(banner);
                                    }
                                }
                            }

                            BaseMultiItem<Friend> itemFront;
                            for (int n = 0; n < searchData.searchResult.size(); n++) {
                                // 添加 banner
                                if (n == 2 * distance && isVideoBannerExist && !newBanners.isEmpty()) {
                                    BaseMultiItem<Friend> bannerItem = new BaseMultiItem<>();
                                    bannerItem.itemType = 0;
                                    bannerItem.banner = newBanners;
                                    homeItems.add(bannerItem);
                                }
                                itemFront = new BaseMultiItem<>();
                                // Same type rules as loadFriendList, including the list-mode
                                // switch below.
                                if (isVideoDowngrade) {
                                    if(sayHello){
                                        itemFront.itemType = 3;
                                    }else{
                                        itemFront.itemType = 1;
                                    }
                                } else {
                                    if(userSimpleInfo.realmGet$gender() == 1) {
                                        if (sayHello) {
                                            itemFront.itemType = 3;
                                        } else {
                                            itemFront.itemType = 1;
                                        }
                                    }else {
                                        itemFront.itemType = 2;
                                    }
                                }

                                if (listMode && itemFront.itemType == 1) {
                                    itemFront.itemType = 2;
                                }
                                itemFront.item = searchData.searchResult.get(n);
                                homeItems.add(itemFront);
                            }
                        }
                        // Without a video banner the raw banner list of every kind goes to the
                        // view; with one, only webview banners, because image banners are already
                        // in the feed row.
                        mView.showHomeData(homeItems, !isVideoBannerExist ? searchData.banner : allbanners, searchData.topResult, searchData.floatAdInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showListError(msg, true);
                    }
                }));
    }

    /**
     * 获取系统设置
     */
    public void fetchSettings() {
        // false is passed to SettingBiz.get unchanged.
        addSubscribe(SettingBiz.get(false)
                .subscribeWith(new BaseRequestObserver<SystemSettings>() {
                    @Override
                    public void onSafeNext(SystemSettings data) {
                        handleSettings(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // On failure the greeting header is hidden.
                        mView.showRecommendHead(false);
                    }

                    public void handleSettings(SystemSettings data) {
                        super.onSafeNext(data);
                        // 是否开启打招呼
                        mView.showRecommendHead(data!= null && "1".equals(data.realmGet$is_say_hello()));
                    }
                }));
    }

    /**
     * 打招呼接口
     *
     * @param position 位子
     * @param uid      对方用户 ID
     */
    public void sendHomeHello(final int position, final String uid) {
        // Current time in whole seconds, sent as a string.
        final String atime = String.valueOf(System.currentTimeMillis() / 1000);
        // The Disposable is registered through addSubscribe, like the other requests.
        NearbyBiz.sendHomeHello(uid, atime).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object o) {
                // The reply is read as a map; without an "info" key nothing happens and the view
                // is not called.
                Map<String, Object> map = (Map<String, Object>) o;
                if (map != null && map.containsKey("info")) {
                    Map<String, Object> info = (Map<String, Object>) map.get("info");
                    final String textExt = (String) info.get("text_ext");
                    final String content = (String) info.get("msg");
                    // A non-audio greeting is stored locally and the view gets only the position;
                    // an audio greeting stores nothing and passes msg, duration and uid to the
                    // view.
                    if (!"shouye_audio".equals(textExt)) {
                        saveHello(uid, textExt, content);
                        mView.onHomeItemClicked(null, null, null, position);
                    } else {
                        String duration = (String) info.get("duration");
                        mView.onHomeItemClicked(content, duration, uid, position);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only an ApiError with code 200 or 205 reaches the view; 205 also sends the same
                // position-only click as a non-audio success, and any other error is ignored.
                if (e instanceof ApiError) {
                    ApiError apiError = (ApiError) e;
                    if (apiError.getCode() == 200 || apiError.getCode() == 205) {
                        mView.showHomeError(apiError.getMsg());
                        if (apiError.getCode() == 205) {
                            mView.onHomeItemClicked(null, null, null, position);
                        }
                    }
                }
            }
        });
    }

    /** The sender's own copy of a greeting the server sent: an outgoing, read custom message. */
    static void saveHello(String uid, String textExt, String content) {
        // The attachment carries the server's text_ext and msg; no text or config is passed to the
        // builder, so the config is attached afterwards.
        CommonTextMsg msg = new CommonTextMsg();
        msg.text_ext = textExt;
        msg.msg = content;
        IMMessage message = createMessage(uid, msg, SessionTypeEnum.P2P, null, null);
        CustomMessageConfig config = new CustomMessageConfig();
        // The stored copy does not add to the session's unread count.
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.read);
        // Stored on the device only, marked outgoing and read.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    private static IMMessage createMessage(String sessionId, MsgAttachment msgAttachment, SessionTypeEnum sessionTypeEnum, String text, CustomMessageConfig config) {
        // Reorders the arguments into MessageBuilder.createCustomMessage's parameter order.
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, text, msgAttachment, config);
    }
}
