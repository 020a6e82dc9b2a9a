package com.dalretec.modellib.biz;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.AppContextHolder;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.data.model.FaceSignResult;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.P2pNoticeEntity;
import com.dalretec.modellib.data.model.PipeiResult;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.TopicInfo;
import com.dalretec.modellib.data.model.TopicMoreInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.WebMessageAdInfo;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.data.model.club.ClubLiveMenuInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.data.model.dynamic.LugModel;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.LiveAudienceEndResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.NearbyApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/**
 * Desc    发现相关
 */
public class NearbyBiz {

    public static Flowable<SearchResult> getFriendList(final String str, int i10, int i11, float f10, float f11, final int i12, int i13, int i14, boolean z10) {
        if (z10) {
            // With z10 true the cached first page, if any, is emitted before the network page, so
            // a subscriber can receive two results. An empty or failed cache read leaves only the
            // network result.
            return Flowable.concat(getFriendListFromCache(str), getFriendListFromNet(str, i10, i11, f10, f11, i12, i13, i14));
        } else {
            return getFriendListFromNet(str, i10, i11, f10, f11, i12, i13, i14);
        }
    }

    public static Single<PipeiResult> getPipei() {
        return ApiGenerator.createApi(NearbyApi.class).getPipei().compose(RespTransformer.newInstance(PipeiResult.class));
    }

    public static Single<FaceSignResult> faceGetSignReslt() {
        return ApiGenerator.createApi(NearbyApi.class).getFaceSignResult().compose(RespTransformer.newInstance(FaceSignResult.class));
    }

    public static Single<ReportResult> createParty(String str, String str2, String str3, int i10, String str4, String str5, String str6, String str7, String str8, String str9, int i11, int i12, int i13, int i14, int i15) {
        return ApiGenerator.createApi(NearbyApi.class).createParty(str, str2, str3, i10, str4, str5, str6, str7, str8, str9, i11, i12, i13, i14, i15).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> callLog(String str) {
        return ApiGenerator.createApi(NearbyApi.class).callLog(str).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<WebMessageAdInfo> getMessagePopup() {
        return ApiGenerator.createApi(NearbyApi.class).getMessageAdPopup().compose(RespTransformer.newInstance(WebMessageAdInfo.class));
    }

    /**
     * Fetches one page of search results. Only offset 0 touches the cache. Later pages pass
     * through unchanged, so the cache always holds the first page of a tab.
     */
    public static Flowable<SearchResult> getFriendListFromNet(final String tab, int i10, int i11, float f10, float f11, final int offset, int i13, int i14) {
        return ApiGenerator.createApi(NearbyApi.class).search(tab, i10, i11, f10, f11, offset, i13, i14).compose(RespTransformer.newInstance(SearchResult.class)).doOnSuccess(new Consumer<SearchResult>() {
            public void accept(final SearchResult searchResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    // The tab is set on the result because the cache is looked up by the "tab"
                    // field.
                    searchResult.realmSet$tab(tab);
                    Realm defaultInstance = Realm.getDefaultInstance();
                    // The write runs off the calling thread. Any stored result for the same tab is
                    // cascade-deleted before the insert. Each tab keeps at most one cached page,
                    // and children of the old page are not left behind.
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            SearchResult result = (SearchResult) realm.where(SearchResult.class).equalTo("tab", tab).findFirst();
                            if (result != null) {
                                result.cascadeDelete();
                            }
                            realm.insertOrUpdate(searchResult);
                        }
                    });
                    defaultInstance.close();
                }
            }
        }).toFlowable();
    }

    public static Single<ReportResult> cancelEnroll(String str) {
        return ApiGenerator.createApi(NearbyApi.class).cancelEnroll(str).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    /**
     * Uploads one image file with str2 as a plain form field. It emits the "image" entry of the
     * response map, which is null when the server omits that key.
     */
    public static Single<String> uploadParty(String str, String str2) {
        File file = new File(str);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return ApiGenerator.createApi(NearbyApi.class).uploadparty(RequestBody.create(MultipartBody.FORM, str2), part).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                return map.get("image");
            }
        });
    }

    public static Single<ReportResult> bmParty(String str, int i10, int i11, int i12, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).bmParty(str, i10, i11, i12, str2).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> cancelParty(String str) {
        return ApiGenerator.createApi(NearbyApi.class).cancelParty(str).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> verifyParty(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).verifyParty(str, str2).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Flowable<List<LugModel>> getLugListFromNet(int i10, int i11, String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).lugList(i10, i11, str, str2).compose(RespTransformer.newInstance(new TypeToken<List<LugModel>>() {
        }.getType())).toFlowable();
    }

    public static Flowable<Map<String, String>> getLugDetailFromNet(String str) {
        return ApiGenerator.createApi(NearbyApi.class).lugDetail(str).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).toFlowable();
    }

    /**
     * The second value is always "dbt".
     */
    public static Flowable<List<Friend>> getFriendListTopFromNet(int i10, int i11) {
        return ApiGenerator.createApi(NearbyApi.class).searchTop(i10, "dbt", i11).compose(RespTransformer.newInstance(new TypeToken<List<Friend>>() {
        }.getType())).toFlowable();
    }

    /**
     * Reads the cached first page of search results for this tab. It emits one detached copy when
     * a stored row exists. It completes empty when there is no row or the read fails, so a network
     * source concatenated after it still runs.
     */
    public static Flowable<SearchResult> getFriendListFromCache(final String tab) {
        // The Realm is held in a one-element array so the terminate and cancel handlers can close
        // it and clear the slot. The null check closes it only once, even if both handlers run.
        final Realm[] realmArr = {Realm.getDefaultInstance()};
        // findFirstAsync returns a placeholder before the query has run. The filter waits for the
        // first emission whose query has finished, and firstOrError takes only that one, so the
        // stream emits at most once.
        return ((SearchResult) realmArr[0].where(SearchResult.class).equalTo("tab", tab).findFirstAsync()).<SearchResult>asFlowable().filter(new Predicate<SearchResult>() {
            public boolean test(SearchResult searchResult) throws Exception {
                return searchResult.isLoaded();
            }
        }).firstOrError().toFlowable().flatMap(new Function<SearchResult, Publisher<SearchResult>>() {
            public Publisher<SearchResult> apply(SearchResult searchResult) throws Exception {
                // A loaded but invalid object means no row matched the tab, so nothing is emitted.
                // copyFromRealm detaches the result, so it stays readable after the Realm is
                // closed in the handlers below.
                return searchResult.isValid() ? Flowable.just((SearchResult) realmArr[0].copyFromRealm(searchResult)) : Flowable.empty();
            }
        }).onErrorResumeNext(Flowable.empty()).doOnTerminate(new Action() {
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        }).doOnCancel(new Action() {
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        });
    }

    public static Single<VoidObject> report(String str, String str2, int i10) {
        return ApiGenerator.createApi(NearbyApi.class).report(str, str2, i10).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> report(String str, int i10) {
        // Sends an empty string in place of the second value taken by the three-argument report.
        return ApiGenerator.createApi(NearbyApi.class).report(str, "", i10).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> blocked(String str) {
        return ApiGenerator.createApi(NearbyApi.class).blocked(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> setyoung(String str) {
        return ApiGenerator.createApi(NearbyApi.class).setyoung(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unBlocked(String str) {
        return ApiGenerator.createApi(NearbyApi.class).unBlocked(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<WebAdInfo> getAdPopup() {
        return ApiGenerator.createApi(NearbyApi.class).getAdPopup().compose(RespTransformer.newInstance(WebAdInfo.class));
    }

    public static Single<ChatRequest> chatrequestFromNet(String str) {
        return ApiGenerator.createApi(NearbyApi.class).chatrequest(str).compose(RespTransformer.newInstance(ChatRequest.class)).doOnSuccess(new Consumer<ChatRequest>() {
            public void accept(ChatRequest chatRequest) throws Exception {
            }
        });
    }

    /**
     * The timestamp is in whole seconds, for example 1234567 ms gives "1234". The same string is
     * sent and signed, so the two always agree.
     */
    public static Single<ChatRequest> requestRoomInfo(String str) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return ApiGenerator.createApi(NearbyApi.class).roomInfo(str, timestamp, CommonUtils.genReqParamSign("roomid", str, "timestamp", timestamp)).compose(RespTransformer.newInstance(ChatRequest.class));
    }

    public static Single<RecentTopResult> getMsgHeader() {
        return ApiGenerator.createApi(NearbyApi.class).msgListHeader().compose(RespTransformer.newInstance(RecentTopResult.class));
    }

    public static Single<SendMsgResult> sendTeamMsg(String str, int i10, String str2, String str3, String str4) {
        // The content is encrypted before signing. The signature covers the encrypted text, so the
        // request must send this same string.
        String encryptedContent = CommonUtils.encryptReqParam(str3);
        // Signed over roomid, the encrypted content and the caller-supplied timestamp str4. i10
        // and str2 are sent but not signed.
        return ApiGenerator.createApi(NearbyApi.class).sendTeamMsg(str, encryptedContent, str4, i10, str2, CommonUtils.genReqParamSign("roomid", str, "content", encryptedContent, "timestamp", str4)).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<SendMsgResult> sendChatMsg(String str, String str2, String str3, String str4) {
        // Encrypted first, and the encrypted form is what gets signed and sent.
        String encryptedContent = CommonUtils.encryptReqParam(str2);
        // The signature covers userId, the encrypted content and the timestamp str3 from the
        // caller. str4 is sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).sendChatMsg(str, encryptedContent, str3, CommonUtils.genReqParamSign("userId", str, "content", encryptedContent, "timestamp", str3), str4).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<SendMsgResult> sendChatMsg(String str, String str2, String str3, String str4, String str5) {
        String encryptedContent = CommonUtils.encryptReqParam(str2);
        // Same as the four-argument version, with str5 added as another unsigned value.
        return ApiGenerator.createApi(NearbyApi.class).sendChatMsg(str, encryptedContent, str3, CommonUtils.genReqParamSign("userId", str, "content", encryptedContent, "timestamp", str3), str4, str5).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Flowable<DynamicResult> getDynamicList(String str, int i10, int i11, boolean z10) {
        if (z10) {
            // With z10 true the cached page comes first and the network page second. A missing
            // cache row gives only the network item.
            return Flowable.concat(getDynamicListFromCache(str), getDynamicListFromNet(str, i10, i11));
        } else {
            return getDynamicListFromNet(str, i10, i11);
        }
    }

    public static Flowable<DynamicResult> getDynamicList(String str, String str2, int i10, int i11, boolean z10) {
        return getDynamicListFromNet(str, str2, i10, i11);
    }

    /**
     * Goes straight to the uncached overload that carries str2.
     */
    public static Flowable<DynamicResult> getDynamicList(String str, int i10, int i11, String str2) {
        return getDynamicListFromNet(str, i10, i11, str2);
    }

    /**
     * One page of dynamic results. Only offset 0 replaces the cached page for this tab.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(final String tab, final int offset, int i11) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicList(tab, offset, i11).compose(RespTransformer.newInstance(DynamicResult.class)).doOnSuccess(new Consumer<DynamicResult>() {
            public void accept(final DynamicResult dynamicResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    // Tagged with its tab so getDynamicListFromCache can find it.
                    dynamicResult.realmSet$tab(tab);
                    Realm defaultInstance = Realm.getDefaultInstance();
                    // The old entry for this tab is cascade-deleted before the new one is
                    // inserted, so only one cached page per tab remains.
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            DynamicResult result = (DynamicResult) realm.where(DynamicResult.class).equalTo("tab", tab).findFirst();
                            if (result != null) {
                                result.cascadeDelete();
                            }
                            realm.insertOrUpdate(dynamicResult);
                        }
                    });
                    defaultInstance.close();
                }
            }
        }).toFlowable();
    }

    /**
     * Same caching as the three-argument overload, with str2 sent as an extra request value. It
     * shares the same per-tab cache slot.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(final String tab, String str2, final int offset, int i11) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicList2(tab, str2, offset, i11).compose(RespTransformer.newInstance(DynamicResult.class)).doOnSuccess(new Consumer<DynamicResult>() {
            public void accept(final DynamicResult dynamicResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    // Tagged with the tab so the cache lookup by "tab" matches it.
                    dynamicResult.realmSet$tab(tab);
                    Realm defaultInstance = Realm.getDefaultInstance();
                    // Replaces any stored page for the same tab, including its cascaded children.
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            DynamicResult result = (DynamicResult) realm.where(DynamicResult.class).equalTo("tab", tab).findFirst();
                            if (result != null) {
                                result.cascadeDelete();
                            }
                            realm.insertOrUpdate(dynamicResult);
                        }
                    });
                    defaultInstance.close();
                }
            }
        }).toFlowable();
    }

    /**
     * This overload never reads or writes the cache, whatever the offset.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(String str, int i10, int i11, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicList(str, i10, i11, str2).compose(RespTransformer.newInstance(DynamicResult.class)).toFlowable();
    }

    /**
     * Same cache read as getFriendListFromCache, for DynamicResult. It emits one detached copy or
     * completes empty, and it never errors.
     */
    public static Flowable<DynamicResult> getDynamicListFromCache(final String tab) {
        // Held in an array so both close handlers can reach it and null it. The null check stops a
        // second close.
        final Realm[] realmArr = {Realm.getDefaultInstance()};
        // Only the first emission whose async query has finished is taken. Earlier placeholder
        // emissions are dropped.
        return ((DynamicResult) realmArr[0].where(DynamicResult.class).equalTo("tab", tab).findFirstAsync()).<DynamicResult>asFlowable().filter(new Predicate<DynamicResult>() {
            public boolean test(DynamicResult dynamicResult) throws Exception {
                return dynamicResult.isLoaded();
            }
        }).firstOrError().toFlowable().flatMap(new Function<DynamicResult, Publisher<DynamicResult>>() {
            public Publisher<DynamicResult> apply(DynamicResult dynamicResult) throws Exception {
                // An invalid loaded object means no row for this tab. The copy is detached so it
                // outlives the Realm closed below.
                return dynamicResult.isValid() ? Flowable.just((DynamicResult) realmArr[0].copyFromRealm(dynamicResult)) : Flowable.empty();
            }
        }).onErrorResumeNext(Flowable.empty()).doOnTerminate(new Action() {
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        }).doOnCancel(new Action() {
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        });
    }

    public static Single<VoidObject> dynamicPraise(String str) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicPraise(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<Object> sendFlower(String str) {
        return ApiGenerator.createApi(NearbyApi.class).sendFlower(str).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<Object> setRemarkName(String userId, String remarkName) {
        return ApiGenerator.createApi(NearbyApi.class).setRemarkName(userId, remarkName).compose(RespTransformer.newInstance(Object.class));
    }

    /**
     * Same upload as uploadParty without the extra form field. It emits the "iconurl" entry, which
     * is null if absent.
     */
    public static Single<String> blogsUpload(String str) {
        File file = new File(str);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return ApiGenerator.createApi(NearbyApi.class).blogsUpload(part).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                return map.get("iconurl");
            }
        });
    }

    public static Single<VoidObject> dynamicAdd(String str, String str2, String str3, int i10) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicAdd(str, str2, str3, i10).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<DynamicDetailModel> dynamicDetail(String str) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicDetail(str).compose(RespTransformer.newInstance(DynamicDetailModel.class));
    }

    public static Single<VoidObject> dynamicDelete(String str) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicDelete(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<DynamicDetailModel> dynamicUnLock(String str) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicUnLock(str).compose(RespTransformer.newInstance(DynamicDetailModel.class));
    }

    public static Single<LiveListResult> liveList(String str, int i10, int i11) {
        // Seconds, as in requestRoomInfo. Here the timestamp is sent but not signed, and the two
        // ints go as decimal strings.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return ApiGenerator.createApi(NearbyApi.class).liveList(str, String.valueOf(i10), String.valueOf(i11), timestamp).compose(RespTransformer.newInstance(LiveListResult.class));
    }

    public static Single<LiveInitResult> liveInit(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).liveInit(str, str2).compose(RespTransformer.newInstance(LiveInitResult.class));
    }

    /**
     * str and str2 are sent as plain form parts. The two file parts are built by the caller.
     */
    public static Single<VoidObject> nameAuth(String str, String str2, MultipartBody.Part part, MultipartBody.Part part2) {
        return ApiGenerator.createApi(NearbyApi.class).nameAuth(RequestBody.create(MultipartBody.FORM, str), RequestBody.create(MultipartBody.FORM, str2), part, part2).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<StartLiveResult> startLive(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).startLive(str, str2, str3).compose(RespTransformer.newInstance(StartLiveResult.class));
    }

    public static Single<LiveRoomResult> joinLiveRoom(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).joinLiveRoom(str, str2, str3).compose(RespTransformer.newInstance(LiveRoomResult.class));
    }

    public static Single<SendMsgResult> sendLiveMsg(String str, String str2, boolean z10, String str3) {
        // The encrypted content is signed along with roomid and the caller's timestamp str3.
        String encryptedContent = CommonUtils.encryptReqParam(str2);
        // z10 is sent as 1 for true and 0 for false, and it is not part of the signature.
        return ApiGenerator.createApi(NearbyApi.class).sendLiveMsg(str, encryptedContent, str3, (int) (z10 ? 1 : 0), CommonUtils.genReqParamSign("roomid", str, "content", encryptedContent, "timestamp", str3)).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<LiveRoomResult> refreshLiveData(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).refreshLiveData(str, str2, str3).compose(RespTransformer.newInstance(LiveRoomResult.class));
    }

    public static Single<LiveAnchorEndResult> liveAnchorEnd(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).liveAnchorEndData(str, str2).compose(RespTransformer.newInstance(LiveAnchorEndResult.class));
    }

    public static Single<LiveAudienceEndResult> liveAudienceEnd(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).liveAudienceEndData(str, str2).compose(RespTransformer.newInstance(LiveAudienceEndResult.class));
    }

    public static Single<LiveRankResult> liveRoomRank(String str, String str2, int i10, String str3, int i11) {
        // A fixed 40 is passed in the third position, so callers cannot change it. str2 and str3
        // go to the API in swapped order.
        return ApiGenerator.createApi(NearbyApi.class).liveRoomRank(str, i10, 40, str3, str2, i11).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<LiveOnlineResult> liveRoomOnline(int i10, String str, String str2) {
        // The same fixed 40 as in liveRoomRank.
        return ApiGenerator.createApi(NearbyApi.class).liveRoomOnline(i10, 40, str, str2).compose(RespTransformer.newInstance(LiveOnlineResult.class));
    }

    public static Single<VoidObject> liveAddController(String str) {
        return ApiGenerator.createApi(NearbyApi.class).addController(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveDelController(String str) {
        return ApiGenerator.createApi(NearbyApi.class).deleteController(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<LiveRankResult> liveController() {
        return ApiGenerator.createApi(NearbyApi.class).liveController().compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<VoidObject> liveKickout(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).liveKickout(str, str2, str3).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveForbid(String str, String str2) {
        // Values are signed by position, in the same order they are passed to the request: str2
        // first, then str.
        String sign = CommonUtils.genReqParamListSign(str2, str);
        return ApiGenerator.createApi(NearbyApi.class).liveForbid(str2, str, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveClose(String str, String str2) {
        // Same positional signing as liveForbid: str2 first, then str.
        String sign = CommonUtils.genReqParamListSign(str2, str);
        return ApiGenerator.createApi(NearbyApi.class).liveClose(str2, str, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveWarn(String str, String str2, String str3, String str4) {
        // All four values are signed in the order they are sent.
        String sign = CommonUtils.genReqParamListSign(str, str2, str3, str4);
        return ApiGenerator.createApi(NearbyApi.class).liveWarn(str, str2, str3, str4, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> forbidAccount(String str, int i10, String str2) {
        // Only str is signed. i10 and str2 go to the server unsigned.
        String sign = CommonUtils.genReqParamListSign(str);
        return ApiGenerator.createApi(NearbyApi.class).forbidAccount(str, i10, str2, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> forbidMsg(String str, int i10, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).forbidMsg(str, i10, str2).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unForbidAccount(String str) {
        return ApiGenerator.createApi(NearbyApi.class).unForbidAccount(str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unForbidMsg(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).unForbidMsg(str, str2).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLink(String str, String str2, String str3, int audioType, int mode) {
        return ApiGenerator.createApi(NearbyApi.class).liveLink(str,str2,str3,audioType,mode).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLink(String str, String str2, String str3, int audioType) {
        // mode defaults to 0.
        return  NearbyBiz.liveLink(str,str2,str3,audioType,0);
    }

    public static Single<SendMsgResult> liveLinkPermission(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).liveLinkPermission(str, str2, str3).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<VoidObject> liveLinkSuccess(String str, String channelId, String anchorUId, String uId, String str5, int audioType) {
        // location, linkType and isPk all default to 0.
        return NearbyBiz.liveLinkSuccess(str, channelId, anchorUId, uId, str5, audioType, 0, 0, 0);
    }

    public static Single<VoidObject> liveLinkSuccess(String str, String channelId, String anchorUId, String uId, String str5, int audioType, int location, int linkType, int isPk) {
        // The signature covers location, channelid, live_userid and userid only. str, str5,
        // audioType, linkType and isPk are sent unsigned.
        String sign = CommonUtils.genReqParamSign("location", location, "channelid", channelId, "live_userid", anchorUId, "userid", uId);
        return  ApiGenerator.createApi(NearbyApi.class).liveLinkSuccess(str, location, channelId, anchorUId, uId, str5, audioType, linkType, isPk, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }


    public static Single<VoidObject> audioLinkSuccess(String str, String channelId, int location, String anchorUId, String uId, String str5) {
        // Same signed fields as liveLinkSuccess.
        String sign = CommonUtils.genReqParamSign("location", location, "channelid", channelId, "live_userid", anchorUId, "userid", uId);
        // Calls the other liveLinkSuccess on NearbyApi, where channelId comes before location in
        // the arguments.
        return  ApiGenerator.createApi(NearbyApi.class).liveLinkSuccess(str, channelId, location, anchorUId, uId, str5, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkBroken(String str, String str2, String str3, String str4) {
        // str5 defaults to null, and i10 and i11 default to 0.
        return liveLinkBroken(str, str2, str3, str4, null, 0, 0);
    }

    public static Single<VoidObject> liveLinkBroken(String str, String str2, String str3, String str4, String str5, int i10, int i11) {
        // str is signed as the channelid and str2 as the live_userid. str4 goes first in the
        // request but is not signed.
        String sign = CommonUtils.genReqParamSign("live_userid", str2, "channelid", str, "userid", str3);
        return ApiGenerator.createApi(NearbyApi.class).liveLinkBroken(str4, str, str2, str3, str5, i10, i11, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String str, int i10, String str2, int i11) {
        return ApiGenerator.createApi(NearbyApi.class).liveLinkCancel(str, i10, str2, i11).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String str) {
        // Defaults: i10 0, str2 null, i11 1.
        return liveLinkCancel(str, 0, (String) null, 1);
    }

    public static Single<LiveRankResult> liveLinkList(int i10) {
        // The fixed 40 comes first, and the caller's i10 second.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkList(40, i10).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<VoidObject> liveLinkKickOut(String str, String str2, String str3, String str4, String str5) {
        return ApiGenerator.createApi(NearbyApi.class).liveLinkKickOut(str, str2, str3, str4, str5).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkLock(String str, int i10, int i11) {
        // The two ints are signed as numbers under location and is_lock.
        String sign = CommonUtils.genReqParamSign("stream_id", str, "location", i10, "is_lock", i11);

        return ApiGenerator.createApi(NearbyApi.class).liveLinkLock(str, i10, i11, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkSpeak(String str, String str2, int i10) {
       // str is signed under voice_id and str2 under stream_id. The request must keep that
       // pairing.
       String sign = CommonUtils.genReqParamSign("voice_id", str, "stream_id", str2, "ban_speak", i10);

        return ApiGenerator.createApi(NearbyApi.class).liveLinkSpeak(str, str2, i10, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> agLiveJoinChannel(int i10, String str) {
        return ApiGenerator.createApi(NearbyApi.class).agLiveJoinChannel(i10, str).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> agLiveToggle(String streamID, String userID, int audioStatus, int videoStatus) {
        // streamID is signed under voice_id and userID under stream_id. The audio and video flags
        // are signed as ints but sent as decimal strings, for example 1 becomes "1".
        String sign = CommonUtils.genReqParamSign("voice_id", streamID, "stream_id", userID, "isaudio", audioStatus, "isvideo", videoStatus);
        return ApiGenerator.createApi(NearbyApi.class).agLiveToggle(streamID, userID, String.valueOf(audioStatus), String.valueOf(videoStatus), sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<GreetResult> getGreetList() {
        return ApiGenerator.createApi(NearbyApi.class).getGreetList().compose(RespTransformer.newInstance(GreetResult.class));
    }

    public static Single<ErrorDialogInfo> getAvatarState() {
        return ApiGenerator.createApi(NearbyApi.class).getAvatarState().compose(RespTransformer.newInstance(ErrorDialogInfo.class));
    }

    public static Single<List<ClubListInfo>> getCLubList() {
        return ApiGenerator.createApi(NearbyApi.class).getClubList().compose(RespTransformer.newInstance(new TypeToken<List<ClubListInfo>>() {
        }.getType()));
    }

    public static Single<ClubInitInfo> initClub(String roomId) {
        // Milliseconds here, unlike the second-based timestamps above. The long is signed as a
        // number and sent as its decimal string, for example 1234567 becomes "1234567".
        long currentTimeMillis = System.currentTimeMillis();
        return ApiGenerator.createApi(NearbyApi.class).initClub(roomId, String.valueOf(currentTimeMillis), CommonUtils.genReqParamSign("roomid", roomId, "timestamp", currentTimeMillis)).compose(RespTransformer.newInstance(ClubInitInfo.class));
    }

    public static Single<ClubSendMsgResult> sendClubMsg(String str, int i10, String str2, String str3) {
        // One millisecond reading is used for both the signature and the request value, so they
        // match.
        long currentTimeMillis = System.currentTimeMillis();
        String encryptedContent = CommonUtils.encryptReqParam(str3);
        // The signature key order here is roomid, timestamp, content. i10 and str2 are sent
        // unsigned.
        return ApiGenerator.createApi(NearbyApi.class).sendClubMsg(str, encryptedContent, String.valueOf(currentTimeMillis), i10, str2, CommonUtils.genReqParamSign("roomid", str, "timestamp", currentTimeMillis, "content", encryptedContent)).compose(RespTransformer.newInstance(ClubSendMsgResult.class));
    }

    public static Single<ClubLiveMenuInfo> getClubLive(String str) {
        return ApiGenerator.createApi(NearbyApi.class).getClubLive(str).compose(RespTransformer.newInstance(ClubLiveMenuInfo.class));
    }

    /**
     * The image body is always typed application/octet-stream, with no MIME lookup.
     */
    public static Single<ClubCreateInfo> createClub(String str, String str2) {
        File file = new File(str2);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return ApiGenerator.createApi(NearbyApi.class).createClub(RequestBody.create(MultipartBody.FORM, str), MultipartBody.Part.createFormData("image", file.getName(), body)).compose(RespTransformer.newInstance(ClubCreateInfo.class));
    }

    public static Single<ClubCreateInfo> createClub(String str) {
        return ApiGenerator.createApi(NearbyApi.class).createClub(str).compose(RespTransformer.newInstance(ClubCreateInfo.class));
    }

    public static Single<ClubInfo> getClubInfo(String str) {
        return ApiGenerator.createApi(NearbyApi.class).getClubInfo(str).compose(RespTransformer.newInstance(ClubInfo.class));
    }

    public static Flowable<VoidObject> sendClubInvite(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubInvite(str, str2).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubInviteDetailInfo> openCLubInvite(String str) {
        return ApiGenerator.createApi(NearbyApi.class).openClubInvitation(str).compose(RespTransformer.newInstance(ClubInviteDetailInfo.class)).toFlowable();
    }

    public static Flowable<ClubInviteOptionInfo> clubInviteOption(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubInviteOption(str, str2).compose(RespTransformer.newInstance(ClubInviteOptionInfo.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubKickOut(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubKickOut(str, str2).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubApplyResult> clubApply(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubApply(str).compose(RespTransformer.newInstance(ClubApplyResult.class)).toFlowable();
    }

    public static Flowable<VoidObject> quitClub(String str) {
        return ApiGenerator.createApi(NearbyApi.class).quitClub(str).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> dissolveClub(String str) {
        return ApiGenerator.createApi(NearbyApi.class).dissolveClub(str).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    /**
     * Same fixed octet-stream typing as createClub.
     */
    public static Flowable<VoidObject> updateClubImg(String str, String str2) {
        File file = new File(str2);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return ApiGenerator.createApi(NearbyApi.class).updateClubImg(RequestBody.create(MultipartBody.FORM, str), MultipartBody.Part.createFormData("image", file.getName(), body)).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> updateClubInfo(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).updateClubInfo(str, str2, str3).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubMute(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubMute(str, str2).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubUnMute(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubUnMute(str, str2).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubSessionData> clubSessionData(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubSessionData(str).compose(RespTransformer.newInstance(ClubSessionData.class)).toFlowable();
    }

    public static Flowable<ClubLinkResult> clubConnect(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).clubConnect(str, str2, str3).compose(RespTransformer.newInstance(ClubLinkResult.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubDisconnect(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubDisonnect(str, str2).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubAVToggle(String str, String str2, String str3, String str4) {
        return ApiGenerator.createApi(NearbyApi.class).clubAVToggle(str, str2, str3, str4).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Single<LiveRankResult> clubPointRank(String str, String str2, int i10) {
        // The fixed 40 sits between str2 and i10.
        return ApiGenerator.createApi(NearbyApi.class).clubPointRank(str, str2, 40, i10).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Flowable<List<MsgUserInfo>> clubMember(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubMember(str).compose(RespTransformer.newInstance(new TypeToken<List<MsgUserInfo>>() {
        }.getType())).toFlowable();
    }

    public static Flowable<List<MsgUserInfo>> clubActiveMember(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubActiveMember(str).compose(RespTransformer.newInstance(new TypeToken<List<MsgUserInfo>>() {
        }.getType())).toFlowable();
    }

    public static Flowable<VoidObject> quitPublicClub(String str) {
        return ApiGenerator.createApi(NearbyApi.class).quitPublicClub(str).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Single<VoidObject> clubLinkLock(String str, int i10, int i11) {
        // Signed over roomid, location and is_lock, in the same order as the request arguments.
        String sign = CommonUtils.genReqParamSign("roomid", str, "location", i10,"is_lock", i11);

        return ApiGenerator.createApi(NearbyApi.class).clubLinkLock(str, i10, i11,sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * The image part is added only when str4 is non-empty. Otherwise only the three text fields
     * are sent.
     */
    public static Single<VoidObject> clubUpdateNotice(String str, String str2, String str3, String str4) {
        if (!TextUtils.isEmpty(str4)) {
            File file = new File(str4);
            // The part's file name is the full path str4, not just the file's name as in the other
            // uploads.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", str4, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return ApiGenerator.createApi(NearbyApi.class).clubUpdateNotice(RequestBody.create(MultipartBody.FORM, str), RequestBody.create(MultipartBody.FORM, str2), RequestBody.create(MultipartBody.FORM, str3), part).compose(RespTransformer.newInstance(VoidObject.class));
        } else {
            return ApiGenerator.createApi(NearbyApi.class).clubUpdateNotice(RequestBody.create(MultipartBody.FORM, str), RequestBody.create(MultipartBody.FORM, str2), RequestBody.create(MultipartBody.FORM, str3)).compose(RespTransformer.newInstance(VoidObject.class));
        }
    }

    public static Single<ClubNoticeInfo> clubNotice(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubNotice(str).compose(RespTransformer.newInstance(ClubNoticeInfo.class));
    }

    public static Single<VoidObject> clubLinkRequest(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).clubLinkRequest(str, str2, str3).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<List<ClubLinkApplyInfo>> clubLinkApplies(String str) {
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplies(str).compose(RespTransformer.newInstance(new TypeToken<List<ClubLinkApplyInfo>>() {
        }.getType()));
    }

    public static Single<VoidObject> clubLinkApplyDeal(String str, String str2, String str3, String str4) {
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplyDeal(str, str2, str3, str4).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> clubLinkApplyCancel(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplyCancel(str, str2).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<List<BlogCommentInfo>> blogComments(String str, int i10, int i11) {
        return ApiGenerator.createApi(NearbyApi.class).blogComments(str, i10, i11).compose(RespTransformer.newInstance(new TypeToken<List<BlogCommentInfo>>() {
        }.getType()));
    }

    public static Single<VoidObject> addBlogComments(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).addBlogComments(str, str2, str3).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<UserManagerMenuInfo> managerMenu(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).managerMenu(str, str2, str3).compose(RespTransformer.newInstance(UserManagerMenuInfo.class));
    }

    public static Single<List<BlogNewsInfo>> blogNews(int page, int size) {
        return ApiGenerator.createApi(NearbyApi.class).blogNews(page, size)
                .compose(RespTransformer.newInstance(new TypeToken<List<BlogNewsInfo>>() {
        }.getType()));
    }

    public static Single<BlogNewFocusInfo> blogNewFocus() {
        return ApiGenerator.createApi(NearbyApi.class).blogNewFocus().compose(RespTransformer.newInstance(BlogNewFocusInfo.class));
    }

    /**
     * Same MIME lookup and fallback as uploadParty. Here the image part is passed before the str2
     * form field, and the result is the "img_url" entry.
     */
    public static Single<String> uploadFaceImg(String str, String str2) {
        File file = new File(str);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return ApiGenerator.createApi(NearbyApi.class).upFaceImg(part, RequestBody.create(MultipartBody.FORM, str2)).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                return map.get("img_url");
            }
        });
    }

    public static Single<Object> faceCompareVerify(String str, String str2) {
        return ApiGenerator.createApi(NearbyApi.class).compareFaceVerify(str, str2).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<Object> loginCompareVerify(String str) {
        return ApiGenerator.createApi(NearbyApi.class).doLoginVerify(str).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<FaceSignInfo> faceGetSign(String str) {
        return ApiGenerator.createApi(NearbyApi.class).getFaceSign(str).compose(RespTransformer.newInstance(FaceSignInfo.class));
    }

    public static Single<FaceSignInfo> newsign() {
        return ApiGenerator.createApi(NearbyApi.class).newsign().compose(RespTransformer.newInstance(FaceSignInfo.class));
    }

    public static Single<List<LeaveRecommendInfo>> getLeaveRecommend() {
        return ApiGenerator.createApi(NearbyApi.class).getLeaveCommend().compose(RespTransformer.newInstance(new TypeToken<List<LeaveRecommendInfo>>() {
        }.getType()));
    }

    public static Single<List<BlogBannerInfo>> getBlogBanner() {
        return ApiGenerator.createApi(NearbyApi.class).getBlogBanner().compose(RespTransformer.newInstance(new TypeToken<List<BlogBannerInfo>>() {
        }.getType()));
    }

    public static Single<List<String>> getGreetReplyList() {
        return ApiGenerator.createApi(NearbyApi.class).getGreetReplyList().compose(RespTransformer.newInstance(new TypeToken<List<String>>() {
        }.getType()));
    }

    public static Single<GreetHelloResult> sendReplyMsg(String str, String str2, String str3, String str4) {
        // The content is sent and signed as given, without encryption. The scene str4 is both
        // signed and sent.
        return ApiGenerator.createApi(NearbyApi.class).sendReplyMsg(str, str2, str3, CommonUtils.genReqParamSign("userId", str, "content", str2, "timestamp", str3, "scene", str4), str4).compose(RespTransformer.newInstance(new TypeToken<GreetHelloResult>() {
        }.getType()));
    }

    public static Single<Object> sendHomeHello(String userId, String timestamp) {
        // Signed over userId and the caller-supplied timestamp only.
        String signStr = CommonUtils.genReqParamSign("userId", userId, "timestamp", timestamp);
        return ApiGenerator.createApi(NearbyApi.class).sendHomeHello(userId, timestamp, signStr).compose(RespTransformer.newInstance(Object.class));
    }


    public static Single<List<P2pNoticeEntity>> getP2pNotice() {
        return ApiGenerator.createApi(NearbyApi.class).getP2pMsgNotify().compose(RespTransformer.newInstance(new TypeToken<List<P2pNoticeEntity>>() {
        }.getType()));
    }

    public static Single<Object> closeP2pNotify() {
        return ApiGenerator.createApi(NearbyApi.class).closeP2pNotify().compose(RespTransformer.newInstance(new TypeToken<Object>() {
        }.getType()));
    }

    public static Single<List<UserVideoEntity>> getHomeVideoList(String str, String str2, String str3) {
        return ApiGenerator.createApi(NearbyApi.class).homeVideoChatList(str, str2, str3).compose(RespTransformer.newInstance(new TypeToken<List<UserVideoEntity>>() {
        }.getType()));
    }

    public static Single<List<TopicInfo>> getHomeBlogTags() {
        return ApiGenerator.createApi(NearbyApi.class).getHomeBlogTags().compose(RespTransformer.newInstance(new TypeToken<List<TopicInfo>>() {
        }.getType()));
    }

    public static Single<TopicMoreInfo> getMoreBlogTags() {
        return ApiGenerator.createApi(NearbyApi.class).getMoreBlogTags().compose(RespTransformer.newInstance(new TypeToken<TopicMoreInfo>() {
        }.getType()));
    }

}
