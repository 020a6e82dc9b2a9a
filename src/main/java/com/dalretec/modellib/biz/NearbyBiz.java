/*
 * Wraps the NearbyApi endpoints for discovery, posts, parties, live rooms, clubs, comments and
 * face checks as static calls that return RxJava Single or Flowable results. Nearly every method
 * creates the API through ApiGenerator, calls one endpoint, and composes RespTransformer with the
 * expected model class, or with a Gson TypeToken for lists and maps. Message and moderation calls
 * sign selected values with CommonUtils, and chat content is encrypted before it is signed. Friend
 * search and post lists keep their first page per tab in Realm, and the refresh variants emit that
 * cached page before the network one.
 */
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

    /**
     * Pages the friend search by offset and limit, and passes gender, videoVerified, coordinates
     * and filter to the server unchanged. Whatever refresh is, a network page fetched with offset
     * 0 replaces the cached page for tab. Because concat subscribes to its sources in order, the
     * network request starts only after the cache read has completed or been turned into empty
     * completion.
     */
    public static Flowable<SearchResult> getFriendList(final String tab, int gender, int videoVerified, float latitude, float longitude, final int offset, int filter, int limit, boolean refresh) {
        if (refresh) {
            // With refresh true the cached first page, if any, is emitted before the network page, so
            // a subscriber can receive two results. An empty or failed cache read leaves only the
            // network result.
            return Flowable.concat(getFriendListFromCache(tab), getFriendListFromNet(tab, gender, videoVerified, latitude, longitude, offset, filter, limit));
        } else {
            return getFriendListFromNet(tab, gender, videoVerified, latitude, longitude, offset, filter, limit);
        }
    }

    public static Single<PipeiResult> getPipei() {
        // No arguments are sent, and the response body is mapped to a PipeiResult.
        return ApiGenerator.createApi(NearbyApi.class).getPipei().compose(RespTransformer.newInstance(PipeiResult.class));
    }

    public static Single<FaceSignResult> faceGetSignReslt() {
        return ApiGenerator.createApi(NearbyApi.class).getFaceSignResult().compose(RespTransformer.newInstance(FaceSignResult.class));
    }

    /**
     * All fifteen values go to the endpoint in the order received. Title, pictures, tags, times,
     * city, address and description are strings, and the counts and flags are ints.
     */
    public static Single<ReportResult> createParty(String title, String coverPic, String bgPic, int people, String tags, String startTime, String endTime, String city, String address, String desc, int premium, int anonymous, int payMode, int genderLimit, int giftId) {
        return ApiGenerator.createApi(NearbyApi.class).createParty(title, coverPic, bgPic, people, tags, startTime, endTime, city, address, desc, premium, anonymous, payMode, genderLimit, giftId).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> callLog(String content) {
        return ApiGenerator.createApi(NearbyApi.class).callLog(content).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<WebMessageAdInfo> getMessagePopup() {
        return ApiGenerator.createApi(NearbyApi.class).getMessageAdPopup().compose(RespTransformer.newInstance(WebMessageAdInfo.class));
    }

    /**
     * Fetches one page of the search and converts the Single to a Flowable so that getFriendList
     * can concatenate it after the cache stream. When offset is 0, a Realm write of the page is
     * scheduled before the result is passed downstream.
     */
    public static Flowable<SearchResult> getFriendListFromNet(final String tab, int gender, int videoVerified, float latitude, float longitude, final int offset, int filter, int limit) {
        return ApiGenerator.createApi(NearbyApi.class).search(tab, gender, videoVerified, latitude, longitude, offset, filter, limit).compose(RespTransformer.newInstance(SearchResult.class)).doOnSuccess(new Consumer<SearchResult>() {
            public void accept(final SearchResult searchResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    // Stamping the tab onto the result lets getFriendListFromCache find this row
                    // again through its equalTo("tab", tab) query.
                    searchResult.realmSet$tab(tab);
                    // This instance only schedules the write. The transaction body works on the
                    // realm passed into execute, not on this instance.
                    Realm defaultInstance = Realm.getDefaultInstance();
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            // The first row already cached for this tab is removed with
                            // cascadeDelete before the new page is inserted, so each first-page
                            // fetch replaces the earlier page for that tab instead of adding
                            // beside it.
                            SearchResult result = realm.where(SearchResult.class).equalTo("tab", tab).findFirst();
                            if (result != null) {
                                result.cascadeDelete();
                            }
                            // The inserted object is the same SearchResult that is then emitted to
                            // the subscriber, with its tab already set.
                            realm.insertOrUpdate(searchResult);
                        }
                    });
                    defaultInstance.close();
                }
            }
        }).toFlowable();
    }

    public static Single<ReportResult> cancelEnroll(String id) {
        // Sends the enrollment id as given and parses the reply as a ReportResult.
        return ApiGenerator.createApi(NearbyApi.class).cancelEnroll(id).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    /**
     * Uploads one image file with name as a plain form field. It emits the "image" entry of the
     * response map, which is null when the server omits that key.
     */
    public static Single<String> uploadParty(String imagePath, String name) {
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        // The part goes under the form field "image", with the file's last path segment as its
        // file name: /sdcard/pics/a.jpg gives a.jpg. OkHttp reads the file when the body is
        // written, so the file must still exist when the request is sent, not only when this
        // method runs.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        // name is wrapped as a plain form-data part. The response is parsed as a string-to-string
        // map through a TypeToken, because a generic Map type cannot be passed as a Class.
        return ApiGenerator.createApi(NearbyApi.class).uploadparty(RequestBody.create(MultipartBody.FORM, name), part).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                // RxJava 2 does not let map return null. If the response map has no "image" entry,
                // the Single fails with a NullPointerException instead of emitting a value.
                return map.get("image");
            }
        });
    }

    public static Single<ReportResult> bmParty(String partyId, int call, int hotel, int arriveTime, String msg) {
        // The enrollment values are passed in the order partyId, call, hotel, arriveTime, msg,
        // with no signature.
        return ApiGenerator.createApi(NearbyApi.class).bmParty(partyId, call, hotel, arriveTime, msg).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> cancelParty(String id) {
        // Only the party id is sent. The reply is parsed as a ReportResult.
        return ApiGenerator.createApi(NearbyApi.class).cancelParty(id).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    public static Single<ReportResult> verifyParty(String enrollId, String code) {
        // enrollId and code are sent together, unsigned, and the reply is a ReportResult.
        return ApiGenerator.createApi(NearbyApi.class).verifyParty(enrollId, code).compose(RespTransformer.newInstance(ReportResult.class)).doOnSuccess(new Consumer<ReportResult>() {
            public void accept(ReportResult reportResult) throws Exception {
            }
        });
    }

    /**
     * Uncached list request. The TypeToken makes RespTransformer produce a List of LugModel, and
     * toFlowable yields that one list and then completes.
     */
    public static Flowable<List<LugModel>> getLugListFromNet(int offset, int limit, String region, String tab) {
        return ApiGenerator.createApi(NearbyApi.class).lugList(offset, limit, region, tab).compose(RespTransformer.newInstance(new TypeToken<List<LugModel>>() {
        }.getType())).toFlowable();
    }

    /**
     * The detail arrives as a raw string-to-string map rather than a model object, so callers read
     * its keys directly.
     */
    public static Flowable<Map<String, String>> getLugDetailFromNet(String partyId) {
        return ApiGenerator.createApi(NearbyApi.class).lugDetail(partyId).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).toFlowable();
    }

    /**
     * The fixed string "dbt" is sent between offset and limit, so callers only choose the paging
     * values. Nothing from this list is cached.
     */
    public static Flowable<List<Friend>> getFriendListTopFromNet(int offset, int limit) {
        return ApiGenerator.createApi(NearbyApi.class).searchTop(offset, "dbt", limit).compose(RespTransformer.newInstance(new TypeToken<List<Friend>>() {
        }.getType())).toFlowable();
    }

    /**
     * Emits at most one unmanaged copy of the cached search page for tab and then completes. Any
     * error is swallowed into empty completion, so a following concat still reaches the network.
     * The Realm is opened and the async query started as soon as this method is called, not on
     * subscription, and Realm async queries need a thread with a Looper.
     */
    public static Flowable<SearchResult> getFriendListFromCache(final String tab) {
        // A one-element array lets the anonymous callbacks below close the instance and clear the
        // reference, since captured locals must be effectively final. Setting it to null means
        // that if both the terminate and cancel callbacks run, only the first one closes the
        // Realm.
        final Realm[] realmArr = {Realm.getDefaultInstance()};
        // findFirstAsync first emits an object that is not loaded yet. The isLoaded filter waits
        // for the query result, and firstOrError stops listening after that first loaded value, so
        // later changes to the row are not emitted.
        return realmArr[0].where(SearchResult.class).equalTo("tab", tab).findFirstAsync().<SearchResult>asFlowable().filter(new Predicate<SearchResult>() {
            public boolean test(SearchResult searchResult) throws Exception {
                return searchResult.isLoaded();
            }
        }).firstOrError().toFlowable().flatMap(new Function<SearchResult, Publisher<SearchResult>>() {
            public Publisher<SearchResult> apply(SearchResult searchResult) throws Exception {
                // Once loaded, isValid is false when no row matched tab, which gives an empty
                // stream. copyFromRealm makes an unmanaged copy, so the emitted object stays
                // usable after this Realm is closed below.
                return searchResult.isValid() ? Flowable.just(realmArr[0].copyFromRealm(searchResult)) : Flowable.empty();
            }
        }).onErrorResumeNext(Flowable.empty()).doOnTerminate(new Action() {
            // Runs on completion or error. Because onErrorResumeNext sits above, an error from the
            // query or the copy has already become an empty completion by this point.
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        }).doOnCancel(new Action() {
            // Cancellation, for example when the subscriber disposes before the query loads, does
            // not reach doOnTerminate, so this path closes the Realm in that case.
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        });
    }

    public static Single<VoidObject> report(String id, String userId, int type) {
        // id, userId and type are sent unsigned, and the reply carries no data beyond success.
        return ApiGenerator.createApi(NearbyApi.class).report(id, userId, type).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> report(String id, int type) {
        // Delegates to the same endpoint as the three-argument overload with an empty string in
        // the userId position.
        return ApiGenerator.createApi(NearbyApi.class).report(id, "", type).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> blocked(String userId) {
        return ApiGenerator.createApi(NearbyApi.class).blocked(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> setyoung(String password) {
        // password is passed on exactly as given. This method does no hashing or encryption.
        return ApiGenerator.createApi(NearbyApi.class).setyoung(password).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unBlocked(String userId) {
        return ApiGenerator.createApi(NearbyApi.class).unBlocked(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<WebAdInfo> getAdPopup() {
        return ApiGenerator.createApi(NearbyApi.class).getAdPopup().compose(RespTransformer.newInstance(WebAdInfo.class));
    }

    public static Single<ChatRequest> chatrequestFromNet(String userId) {
        // Sends only the target userId and parses the reply as a ChatRequest.
        return ApiGenerator.createApi(NearbyApi.class).chatrequest(userId).compose(RespTransformer.newInstance(ChatRequest.class)).doOnSuccess(new Consumer<ChatRequest>() {
            public void accept(ChatRequest chatRequest) throws Exception {
            }
        });
    }

    public static Single<ChatRequest> requestRoomInfo(String roomId) {
        // Seconds since the epoch as a decimal string: 1,234,567 ms gives "1234". The same string
        // is sent and signed, so both use one reading of the clock.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers roomid and timestamp, in that key order.
        return ApiGenerator.createApi(NearbyApi.class).roomInfo(roomId, timestamp, CommonUtils.genReqParamSign("roomid", roomId, "timestamp", timestamp)).compose(RespTransformer.newInstance(ChatRequest.class));
    }

    public static Single<RecentTopResult> getMsgHeader() {
        return ApiGenerator.createApi(NearbyApi.class).msgListHeader().compose(RespTransformer.newInstance(RecentTopResult.class));
    }

    /**
     * timestamp is supplied by the caller, so its units are whatever the caller used. This method
     * does not read the clock.
     */
    public static Single<SendMsgResult> sendTeamMsg(String roomId, int type, String ext, String content, String timestamp) {
        // Encryption happens before anything is built, so the plain content is used here only to
        // produce the ciphertext that is then both sent and signed.
        String encryptedContent = CommonUtils.encryptReqParam(content);
        // Signed over roomid, the encrypted content and the caller-supplied timestamp. type
        // and ext are sent but not signed.
        return ApiGenerator.createApi(NearbyApi.class).sendTeamMsg(roomId, encryptedContent, timestamp, type, ext, CommonUtils.genReqParamSign("roomid", roomId, "content", encryptedContent, "timestamp", timestamp)).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    /**
     * The four-argument version leaves textExt out of the request entirely. type is a string here,
     * unlike the int type of sendTeamMsg.
     */
    public static Single<SendMsgResult> sendChatMsg(String userId, String content, String timestamp, String type) {
        String encryptedContent = CommonUtils.encryptReqParam(content);
        // The signature covers userId, the encrypted content and the timestamp from the
        // caller. type is sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).sendChatMsg(userId, encryptedContent, timestamp, CommonUtils.genReqParamSign("userId", userId, "content", encryptedContent, "timestamp", timestamp), type).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    /**
     * textExt goes after type in the request.
     */
    public static Single<SendMsgResult> sendChatMsg(String userId, String content, String timestamp, String type, String textExt) {
        String encryptedContent = CommonUtils.encryptReqParam(content);
        // Same as the four-argument version, with textExt added as another unsigned value.
        return ApiGenerator.createApi(NearbyApi.class).sendChatMsg(userId, encryptedContent, timestamp, CommonUtils.genReqParamSign("userId", userId, "content", encryptedContent, "timestamp", timestamp), type, textExt).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    /**
     * Only when refresh is true is the Realm cache read. A network page with offset 0 refreshes
     * the cache whichever branch is taken.
     */
    public static Flowable<DynamicResult> getDynamicList(String tab, int offset, int limit, boolean refresh) {
        if (refresh) {
            // With refresh true the cached page comes first and the network page second. A missing
            // cache row gives only the network item.
            return Flowable.concat(getDynamicListFromCache(tab), getDynamicListFromNet(tab, offset, limit));
        } else {
            return getDynamicListFromNet(tab, offset, limit);
        }
    }

    /**
     * This call always goes to the network through the dynamicList2 overload, so no cached page is
     * emitted even when refresh is true. An offset of 0 still overwrites the cache for tab.
     */
    public static Flowable<DynamicResult> getDynamicList(String tab, String type, int offset, int limit, boolean refresh) {
        return getDynamicListFromNet(tab, type, offset, limit);
    }

    /**
     * Goes straight to the uncached overload that carries type.
     */
    public static Flowable<DynamicResult> getDynamicList(String tab, int offset, int limit, String type) {
        return getDynamicListFromNet(tab, offset, limit, type);
    }

    /**
     * Same caching scheme as getFriendListFromNet, applied to DynamicResult rows keyed by tab. The
     * Single is turned into a Flowable so getDynamicList can concatenate it after the cache
     * stream.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(final String tab, final int offset, int limit) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicList(tab, offset, limit).compose(RespTransformer.newInstance(DynamicResult.class)).doOnSuccess(new Consumer<DynamicResult>() {
            public void accept(final DynamicResult dynamicResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    // The tab value is what getDynamicListFromCache queries on, so it must be set
                    // before the row is inserted.
                    dynamicResult.realmSet$tab(tab);
                    Realm defaultInstance = Realm.getDefaultInstance();
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            // The first cached row for tab is removed before the new first page is
                            // inserted, so the slot for that tab holds the latest page.
                            DynamicResult result = realm.where(DynamicResult.class).equalTo("tab", tab).findFirst();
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
     * Same caching as the three-argument overload, with type sent as an extra request value. It
     * shares the same per-tab cache slot.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(final String tab, String type, final int offset, int limit) {
        // dynamicList2 receives type right after tab, and the result is cached under tab alone, so
        // pages fetched with different types overwrite each other.
        return ApiGenerator.createApi(NearbyApi.class).dynamicList2(tab, type, offset, limit).compose(RespTransformer.newInstance(DynamicResult.class)).doOnSuccess(new Consumer<DynamicResult>() {
            public void accept(final DynamicResult dynamicResult) throws Exception {
                // only the first page is cached
                if (offset == 0) {
                    dynamicResult.realmSet$tab(tab);
                    Realm defaultInstance = Realm.getDefaultInstance();
                    defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                        public void execute(Realm realm) {
                            // Same replacement step as the three-argument overload: delete the
                            // first row for tab, then insert the new page.
                            DynamicResult result = realm.where(DynamicResult.class).equalTo("tab", tab).findFirst();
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
     * Unlike the other two network overloads, this one has no doOnSuccess step, so even an offset
     * of 0 leaves the Realm cache untouched.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(String tab, int offset, int limit, String type) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicList(tab, offset, limit, type).compose(RespTransformer.newInstance(DynamicResult.class)).toFlowable();
    }

    /**
     * Mirrors getFriendListFromCache for DynamicResult. It emits at most one unmanaged copy of the
     * cached row for tab, completes, and turns errors into empty completion so the network source
     * in getDynamicList still runs.
     */
    public static Flowable<DynamicResult> getDynamicListFromCache(final String tab) {
        // The one-element array lets the callbacks below close the Realm and clear the reference,
        // so only the first of terminate and cancel closes it.
        final Realm[] realmArr = {Realm.getDefaultInstance()};
        return realmArr[0].where(DynamicResult.class).equalTo("tab", tab).findFirstAsync().<DynamicResult>asFlowable().filter(new Predicate<DynamicResult>() {
            public boolean test(DynamicResult dynamicResult) throws Exception {
                // Skips the placeholder that findFirstAsync emits before its query has run.
                return dynamicResult.isLoaded();
            }
        }).firstOrError().toFlowable().flatMap(new Function<DynamicResult, Publisher<DynamicResult>>() {
            public Publisher<DynamicResult> apply(DynamicResult dynamicResult) throws Exception {
                // isValid is false when the loaded query found no row. copyFromRealm detaches the
                // row so it survives the close in doOnTerminate.
                return dynamicResult.isValid() ? Flowable.just(realmArr[0].copyFromRealm(dynamicResult)) : Flowable.empty();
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
            // Covers disposal before the stream ends, for example when concat is cancelled while
            // the query is still loading.
            public void run() throws Exception {
                Realm[] realms = realmArr;
                if (realms[0] != null) {
                    realms[0].close();
                    realmArr[0] = null;
                }
            }
        });
    }

    public static Single<VoidObject> dynamicPraise(String blogId) {
        // Sends only blogId, and the reply carries no data beyond success.
        return ApiGenerator.createApi(NearbyApi.class).dynamicPraise(blogId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<Object> sendFlower(String blogId) {
        // The result type is Object, so callers get the parsed body without a model class.
        return ApiGenerator.createApi(NearbyApi.class).sendFlower(blogId).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<Object> setRemarkName(String userId, String remarkName) {
        // userId and remarkName are sent unsigned, and the body is parsed as a plain Object.
        return ApiGenerator.createApi(NearbyApi.class).setRemarkName(userId, remarkName).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<String> blogsUpload(String imagePath) {
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        // Only the image part is sent, with no other form fields.
        return ApiGenerator.createApi(NearbyApi.class).blogsUpload(part).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                // Reads "iconurl". A missing key makes the mapper return null, which RxJava 2
                // turns into a NullPointerException error instead of an emission.
                return map.get("iconurl");
            }
        });
    }

    public static Single<VoidObject> dynamicAdd(String content, String pictures, String video, int isPublic) {
        // pictures and video are plain strings, and isPublic is an int passed unchanged. Nothing
        // is signed or encrypted.
        return ApiGenerator.createApi(NearbyApi.class).dynamicAdd(content, pictures, video, isPublic).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<DynamicDetailModel> dynamicDetail(String blogId) {
        return ApiGenerator.createApi(NearbyApi.class).dynamicDetail(blogId).compose(RespTransformer.newInstance(DynamicDetailModel.class));
    }

    public static Single<VoidObject> dynamicDelete(String blogId) {
        // Sends only blogId and expects no data beyond success.
        return ApiGenerator.createApi(NearbyApi.class).dynamicDelete(blogId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<DynamicDetailModel> dynamicUnLock(String blogId) {
        // Returns the same DynamicDetailModel type as dynamicDetail.
        return ApiGenerator.createApi(NearbyApi.class).dynamicUnLock(blogId).compose(RespTransformer.newInstance(DynamicDetailModel.class));
    }

    public static Single<LiveListResult> liveList(String category, int offset, int limit) {
        // Seconds-based timestamp, sent without any signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // offset and limit are converted to decimal strings before sending: offset 20 becomes
        // "20".
        return ApiGenerator.createApi(NearbyApi.class).liveList(category, String.valueOf(offset), String.valueOf(limit), timestamp).compose(RespTransformer.newInstance(LiveListResult.class));
    }

    public static Single<LiveInitResult> liveInit(String roomId, String liveCategory) {
        // roomId and liveCategory are passed unchanged, and the reply is a LiveInitResult.
        return ApiGenerator.createApi(NearbyApi.class).liveInit(roomId, liveCategory).compose(RespTransformer.newInstance(LiveInitResult.class));
    }

    /**
     * name and idCard are sent as plain form parts. The two file parts are built by the caller.
     */
    public static Single<VoidObject> nameAuth(String name, String idCard, MultipartBody.Part front, MultipartBody.Part back) {
        // Each text value becomes its own form-data part.
        return ApiGenerator.createApi(NearbyApi.class).nameAuth(RequestBody.create(MultipartBody.FORM, name), RequestBody.create(MultipartBody.FORM, idCard), front, back).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<StartLiveResult> startLive(String roomId, String title, String liveCategory) {
        // roomId, title and liveCategory are sent in that order, unsigned.
        return ApiGenerator.createApi(NearbyApi.class).startLive(roomId, title, liveCategory).compose(RespTransformer.newInstance(StartLiveResult.class));
    }

    public static Single<LiveRoomResult> joinLiveRoom(String streamId, String roomId, String liveCategory) {
        // streamId comes before roomId in this request.
        return ApiGenerator.createApi(NearbyApi.class).joinLiveRoom(streamId, roomId, liveCategory).compose(RespTransformer.newInstance(LiveRoomResult.class));
    }

    public static Single<SendMsgResult> sendLiveMsg(String roomId, String content, boolean barrage, String timestamp) {
        // The encrypted content is signed along with roomid and the caller's timestamp.
        String encryptedContent = CommonUtils.encryptReqParam(content);
        // barrage is sent as 1 for true and 0 for false, and it is not part of the signature.
        return ApiGenerator.createApi(NearbyApi.class).sendLiveMsg(roomId, encryptedContent, timestamp, (barrage ? 1 : 0), CommonUtils.genReqParamSign("roomid", roomId, "content", encryptedContent, "timestamp", timestamp)).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<LiveRoomResult> refreshLiveData(String streamId, String roomId, String liveCategory) {
        // Same argument order and result type as joinLiveRoom.
        return ApiGenerator.createApi(NearbyApi.class).refreshLiveData(streamId, roomId, liveCategory).compose(RespTransformer.newInstance(LiveRoomResult.class));
    }

    public static Single<LiveAnchorEndResult> liveAnchorEnd(String streamId, String roomId) {
        // streamId and roomId are sent unsigned, and the anchor's end-of-live data is parsed into
        // LiveAnchorEndResult.
        return ApiGenerator.createApi(NearbyApi.class).liveAnchorEndData(streamId, roomId).compose(RespTransformer.newInstance(LiveAnchorEndResult.class));
    }

    public static Single<LiveAudienceEndResult> liveAudienceEnd(String streamId, String roomId) {
        // Same arguments as liveAnchorEnd, parsed into the audience result type.
        return ApiGenerator.createApi(NearbyApi.class).liveAudienceEndData(streamId, roomId).compose(RespTransformer.newInstance(LiveAudienceEndResult.class));
    }

    public static Single<LiveRankResult> liveRoomRank(String type, String userId, int offset, String streamId, int host) {
        // A fixed 40 is passed in the third position, so callers cannot change it. userId and streamId
        // go to the API in swapped order.
        return ApiGenerator.createApi(NearbyApi.class).liveRoomRank(type, offset, 40, streamId, userId, host).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<LiveOnlineResult> liveRoomOnline(int offset, String roomId, String streamId) {
        // The page size is fixed at 40 and sent right after offset. roomId and streamId follow.
        return ApiGenerator.createApi(NearbyApi.class).liveRoomOnline(offset, 40, roomId, streamId).compose(RespTransformer.newInstance(LiveOnlineResult.class));
    }

    public static Single<VoidObject> liveAddController(String userId) {
        // Only userId is sent, with no signature.
        return ApiGenerator.createApi(NearbyApi.class).addController(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveDelController(String userId) {
        return ApiGenerator.createApi(NearbyApi.class).deleteController(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<LiveRankResult> liveController() {
        // Takes no arguments and reuses LiveRankResult for the returned list.
        return ApiGenerator.createApi(NearbyApi.class).liveController().compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<VoidObject> liveKickout(String streamId, String userId, String reason) {
        // streamId, userId and reason are sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).liveKickout(streamId, userId, reason).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveForbid(String userId, String streamId) {
        // Values are signed by position, in the same order they are passed to the request: streamId
        // first, then userId.
        String sign = CommonUtils.genReqParamListSign(streamId, userId);
        return ApiGenerator.createApi(NearbyApi.class).liveForbid(streamId, userId, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveClose(String userId, String streamId) {
        // Same positional signing as liveForbid: streamId first, then userId.
        String sign = CommonUtils.genReqParamListSign(streamId, userId);
        return ApiGenerator.createApi(NearbyApi.class).liveClose(streamId, userId, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveWarn(String streamId, String userId, String title, String content) {
        // All four values are signed by position in the order they are sent: streamId, userId,
        // title, content.
        String sign = CommonUtils.genReqParamListSign(streamId, userId, title, content);
        return ApiGenerator.createApi(NearbyApi.class).liveWarn(streamId, userId, title, content, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> forbidAccount(String userId, int days, String reason) {
        // Only userId is signed. days and reason go to the server unsigned.
        String sign = CommonUtils.genReqParamListSign(userId);
        return ApiGenerator.createApi(NearbyApi.class).forbidAccount(userId, days, reason, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> forbidMsg(String userId, int days, String roomId) {
        // Unlike forbidAccount, nothing is signed here. days and roomId are passed as given.
        return ApiGenerator.createApi(NearbyApi.class).forbidMsg(userId, days, roomId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unForbidAccount(String userId) {
        // Only userId is sent, unsigned.
        return ApiGenerator.createApi(NearbyApi.class).unForbidAccount(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> unForbidMsg(String userId, String roomId) {
        // userId and roomId are sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).unForbidMsg(userId, roomId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLink(String streamId, String userId, String channelId, int audioType, int mode) {
        // All five values go to the endpoint in order, unsigned.
        return ApiGenerator.createApi(NearbyApi.class).liveLink(streamId,userId,channelId,audioType,mode).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLink(String streamId, String userId, String channelId, int audioType) {
        // Delegates with mode set to 0.
        return  NearbyBiz.liveLink(streamId,userId,channelId,audioType,0);
    }

    public static Single<SendMsgResult> liveLinkPermission(String streamId, String userId, String type) {
        // type is a string here, and the reply is parsed as a SendMsgResult rather than
        // VoidObject.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkPermission(streamId, userId, type).compose(RespTransformer.newInstance(SendMsgResult.class));
    }

    public static Single<VoidObject> liveLinkSuccess(String type, String channelId, String anchorUId, String uId, String voiceId, int audioType) {
        // Delegates with location, linkType and isPk all 0. Those zeros are still sent, and
        // location 0 is also signed.
        return NearbyBiz.liveLinkSuccess(type, channelId, anchorUId, uId, voiceId, audioType, 0, 0, 0);
    }

    public static Single<VoidObject> liveLinkSuccess(String type, String channelId, String anchorUId, String uId, String voiceId, int audioType, int location, int linkType, int isPk) {
        // The signature covers location, channelid, live_userid and userid only. type, voiceId,
        // audioType, linkType and isPk are sent unsigned.
        String sign = CommonUtils.genReqParamSign("location", location, "channelid", channelId, "live_userid", anchorUId, "userid", uId);
        return  ApiGenerator.createApi(NearbyApi.class).liveLinkSuccess(type, location, channelId, anchorUId, uId, voiceId, audioType, linkType, isPk, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }


    public static Single<VoidObject> audioLinkSuccess(String type, String channelId, int location, String anchorUId, String uId, String voiceId) {
        // The same four keys and order are signed as in liveLinkSuccess, with location as an int.
        String sign = CommonUtils.genReqParamSign("location", location, "channelid", channelId, "live_userid", anchorUId, "userid", uId);
        // This endpoint overload takes channelId before location, the reverse of the nine-argument
        // call. type and voiceId are sent unsigned.
        return  ApiGenerator.createApi(NearbyApi.class).liveLinkSuccess(type, channelId, location, anchorUId, uId, voiceId, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkBroken(String channelId, String liveUserId, String userId, String type) {
        // voiceId defaults to null, and location and linkType default to 0.
        return liveLinkBroken(channelId, liveUserId, userId, type, null, 0, 0);
    }

    public static Single<VoidObject> liveLinkBroken(String channelId, String liveUserId, String userId, String type, String voiceId, int location, int linkType) {
        // channelId is signed as the channelid and liveUserId as the live_userid. type goes first in the
        // request but is not signed.
        String sign = CommonUtils.genReqParamSign("live_userid", liveUserId, "channelid", channelId, "userid", userId);
        return ApiGenerator.createApi(NearbyApi.class).liveLinkBroken(type, channelId, liveUserId, userId, voiceId, location, linkType, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String streamId, int location, String userId, int type) {
        // All four values are sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkCancel(streamId, location, userId, type).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String streamId) {
        // Defaults: location 0, userId null, type 1.
        return liveLinkCancel(streamId, 0, null, 1);
    }

    public static Single<LiveRankResult> liveLinkList(int offset) {
        // The fixed 40 comes first, and the caller's offset second.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkList(40, offset).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Single<VoidObject> liveLinkKickOut(String streamId, String channelId, String liveUserId, String userId, String voiceId) {
        // Five values are sent in order, with no signature.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkKickOut(streamId, channelId, liveUserId, userId, voiceId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkLock(String streamId, int location, int isLock) {
        // All three values are signed, keyed stream_id, location, is_lock in that order, and they
        // are sent in the same order.
        String sign = CommonUtils.genReqParamSign("stream_id", streamId, "location", location, "is_lock", isLock);

        return ApiGenerator.createApi(NearbyApi.class).liveLinkLock(streamId, location, isLock, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> liveLinkSpeak(String voiceId, String streamId, int banSpeak) {
       // voiceId is signed under voice_id and streamId under stream_id. The request must keep that
       // pairing.
       String sign = CommonUtils.genReqParamSign("voice_id", voiceId, "stream_id", streamId, "ban_speak", banSpeak);

        // ban_speak is signed as well, so changing banSpeak without re-signing would not match.
        return ApiGenerator.createApi(NearbyApi.class).liveLinkSpeak(voiceId, streamId, banSpeak, sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> agLiveJoinChannel(int uid, String channelId) {
        // uid is an int here, while most other calls take user ids as strings.
        return ApiGenerator.createApi(NearbyApi.class).agLiveJoinChannel(uid, channelId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> agLiveToggle(String streamID, String userID, int audioStatus, int videoStatus) {
        String sign = CommonUtils.genReqParamSign("voice_id", streamID, "stream_id", userID, "isaudio", audioStatus, "isvideo", videoStatus);
        // audioStatus and videoStatus are sent as decimal strings, so 1 becomes "1", while they
        // enter the signature as ints.
        return ApiGenerator.createApi(NearbyApi.class).agLiveToggle(streamID, userID, String.valueOf(audioStatus), String.valueOf(videoStatus), sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<GreetResult> getGreetList() {
        // Takes no arguments, and the reply is parsed as a GreetResult.
        return ApiGenerator.createApi(NearbyApi.class).getGreetList().compose(RespTransformer.newInstance(GreetResult.class));
    }

    public static Single<ErrorDialogInfo> getAvatarState() {
        // Takes no arguments, and the reply is parsed as an ErrorDialogInfo.
        return ApiGenerator.createApi(NearbyApi.class).getAvatarState().compose(RespTransformer.newInstance(ErrorDialogInfo.class));
    }

    public static Single<List<ClubListInfo>> getCLubList() {
        // The list element type is given through a TypeToken, so the result is a List of
        // ClubListInfo.
        return ApiGenerator.createApi(NearbyApi.class).getClubList().compose(RespTransformer.newInstance(new TypeToken<List<ClubListInfo>>() {
        }.getType()));
    }

    public static Single<ClubInitInfo> initClub(String roomId) {
        // Milliseconds, not seconds as in requestRoomInfo: 1,234,567 ms is sent as "1234567". The
        // request carries the string form, and the signature gets the long value of the same
        // reading.
        long currentTimeMillis = System.currentTimeMillis();
        return ApiGenerator.createApi(NearbyApi.class).initClub(roomId, String.valueOf(currentTimeMillis), CommonUtils.genReqParamSign("roomid", roomId, "timestamp", currentTimeMillis)).compose(RespTransformer.newInstance(ClubInitInfo.class));
    }

    public static Single<ClubSendMsgResult> sendClubMsg(String roomId, int type, String userInfos, String content) {
        // Also milliseconds, and this one reading feeds both the sent string and the signature.
        long currentTimeMillis = System.currentTimeMillis();
        String encryptedContent = CommonUtils.encryptReqParam(content);
        // The signature key order here is roomid, timestamp, content. type and userInfos are sent
        // unsigned.
        return ApiGenerator.createApi(NearbyApi.class).sendClubMsg(roomId, encryptedContent, String.valueOf(currentTimeMillis), type, userInfos, CommonUtils.genReqParamSign("roomid", roomId, "timestamp", currentTimeMillis, "content", encryptedContent)).compose(RespTransformer.newInstance(ClubSendMsgResult.class));
    }

    public static Single<ClubLiveMenuInfo> getClubLive(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).getClubLive(roomId).compose(RespTransformer.newInstance(ClubLiveMenuInfo.class));
    }

    public static Single<ClubCreateInfo> createClub(String title, String imagePath) {
        File file = new File(imagePath);
        // The image is sent as application/octet-stream without any MIME lookup, under the field
        // "image" with the file's own name. The title is a form part.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return ApiGenerator.createApi(NearbyApi.class).createClub(RequestBody.create(MultipartBody.FORM, title), MultipartBody.Part.createFormData("image", file.getName(), body)).compose(RespTransformer.newInstance(ClubCreateInfo.class));
    }

    public static Single<ClubCreateInfo> createClub(String title) {
        // Variant without an image. title goes as a normal argument, not a form part.
        return ApiGenerator.createApi(NearbyApi.class).createClub(title).compose(RespTransformer.newInstance(ClubCreateInfo.class));
    }

    public static Single<ClubInfo> getClubInfo(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).getClubInfo(roomId).compose(RespTransformer.newInstance(ClubInfo.class));
    }

    public static Flowable<VoidObject> sendClubInvite(String userId, String roomId) {
        // Club calls from here on use toFlowable, which emits the single result and then
        // completes.
        return ApiGenerator.createApi(NearbyApi.class).clubInvite(userId, roomId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubInviteDetailInfo> openCLubInvite(String inviteId) {
        // inviteId is sent alone, and the reply is a ClubInviteDetailInfo.
        return ApiGenerator.createApi(NearbyApi.class).openClubInvitation(inviteId).compose(RespTransformer.newInstance(ClubInviteDetailInfo.class)).toFlowable();
    }

    public static Flowable<ClubInviteOptionInfo> clubInviteOption(String inviteId, String status) {
        // status is passed as a string together with inviteId.
        return ApiGenerator.createApi(NearbyApi.class).clubInviteOption(inviteId, status).compose(RespTransformer.newInstance(ClubInviteOptionInfo.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubKickOut(String userId, String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).clubKickOut(userId, roomId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubApplyResult> clubApply(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).clubApply(roomId).compose(RespTransformer.newInstance(ClubApplyResult.class)).toFlowable();
    }

    public static Flowable<VoidObject> quitClub(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).quitClub(roomId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> dissolveClub(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).dissolveClub(roomId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> updateClubImg(String roomId, String imagePath) {
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Same octet-stream image part as createClub. roomId travels as a form part so it fits in
        // the multipart request.
        return ApiGenerator.createApi(NearbyApi.class).updateClubImg(RequestBody.create(MultipartBody.FORM, roomId), MultipartBody.Part.createFormData("image", file.getName(), body)).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> updateClubInfo(String roomId, String title, String intro) {
        // roomId, title and intro are sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).updateClubInfo(roomId, title, intro).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubMute(String roomId, String userId) {
        // roomId and userId are sent in that order, unsigned. clubUnMute takes the same arguments.
        return ApiGenerator.createApi(NearbyApi.class).clubMute(roomId, userId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubUnMute(String roomId, String userId) {
        return ApiGenerator.createApi(NearbyApi.class).clubUnMute(roomId, userId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<ClubSessionData> clubSessionData(String roomId) {
        // Only roomId is sent, and the reply is parsed as ClubSessionData.
        return ApiGenerator.createApi(NearbyApi.class).clubSessionData(roomId).compose(RespTransformer.newInstance(ClubSessionData.class)).toFlowable();
    }

    public static Flowable<ClubLinkResult> clubConnect(String roomId, String userId, String type) {
        // type is a string sent after roomId and userId, and the reply is a ClubLinkResult.
        return ApiGenerator.createApi(NearbyApi.class).clubConnect(roomId, userId, type).compose(RespTransformer.newInstance(ClubLinkResult.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubDisconnect(String roomId, String userId) {
        // Calls the endpoint method clubDisonnect with roomId and userId.
        return ApiGenerator.createApi(NearbyApi.class).clubDisonnect(roomId, userId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Flowable<VoidObject> clubAVToggle(String roomId, String userId, String isAudio, String isVideo) {
        // isAudio and isVideo are already strings here, unlike agLiveToggle, which converts int
        // values.
        return ApiGenerator.createApi(NearbyApi.class).clubAVToggle(roomId, userId, isAudio, isVideo).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Single<LiveRankResult> clubPointRank(String roomId, String type, int offset) {
        // The fixed 40 sits between type and offset.
        return ApiGenerator.createApi(NearbyApi.class).clubPointRank(roomId, type, 40, offset).compose(RespTransformer.newInstance(LiveRankResult.class));
    }

    public static Flowable<List<MsgUserInfo>> clubMember(String roomId) {
        // Both member calls parse the reply through a TypeToken into a List of MsgUserInfo.
        return ApiGenerator.createApi(NearbyApi.class).clubMember(roomId).compose(RespTransformer.newInstance(new TypeToken<List<MsgUserInfo>>() {
        }.getType())).toFlowable();
    }

    public static Flowable<List<MsgUserInfo>> clubActiveMember(String roomId) {
        return ApiGenerator.createApi(NearbyApi.class).clubActiveMember(roomId).compose(RespTransformer.newInstance(new TypeToken<List<MsgUserInfo>>() {
        }.getType())).toFlowable();
    }

    public static Flowable<VoidObject> quitPublicClub(String roomId) {
        // Only roomId is sent.
        return ApiGenerator.createApi(NearbyApi.class).quitPublicClub(roomId).compose(RespTransformer.newInstance(VoidObject.class)).toFlowable();
    }

    public static Single<VoidObject> clubLinkLock(String roomId, int location, int isLock) {
        // Signed keys are roomid, location and is_lock, matching the send order.
        String sign = CommonUtils.genReqParamSign("roomid", roomId, "location", location,"is_lock", isLock);

        return ApiGenerator.createApi(NearbyApi.class).clubLinkLock(roomId, location, isLock,sign).compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * The image part is added only when imagePath is non-empty. Otherwise only the three text fields
     * are sent.
     */
    public static Single<VoidObject> clubUpdateNotice(String roomId, String title, String content, String imagePath) {
        // TextUtils.isEmpty is true for both null and an empty path, so either one sends the
        // text-only request.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // The part's file name is the full path imagePath, not just the file's name as in the other
            // uploads.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", imagePath, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            // roomId, title and content are each wrapped as form-data parts to match the multipart
            // request.
            return ApiGenerator.createApi(NearbyApi.class).clubUpdateNotice(RequestBody.create(MultipartBody.FORM, roomId), RequestBody.create(MultipartBody.FORM, title), RequestBody.create(MultipartBody.FORM, content), part).compose(RespTransformer.newInstance(VoidObject.class));
        } else {
            return ApiGenerator.createApi(NearbyApi.class).clubUpdateNotice(RequestBody.create(MultipartBody.FORM, roomId), RequestBody.create(MultipartBody.FORM, title), RequestBody.create(MultipartBody.FORM, content)).compose(RespTransformer.newInstance(VoidObject.class));
        }
    }

    public static Single<ClubNoticeInfo> clubNotice(String roomId) {
        // Only roomId is sent, and the reply is a ClubNoticeInfo.
        return ApiGenerator.createApi(NearbyApi.class).clubNotice(roomId).compose(RespTransformer.newInstance(ClubNoticeInfo.class));
    }

    public static Single<VoidObject> clubLinkRequest(String roomId, String linkType, String location) {
        // linkType and location are strings here, unlike the int location in clubLinkLock.
        return ApiGenerator.createApi(NearbyApi.class).clubLinkRequest(roomId, linkType, location).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<List<ClubLinkApplyInfo>> clubLinkApplies(String roomId) {
        // The reply is parsed through a TypeToken into a List of ClubLinkApplyInfo.
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplies(roomId).compose(RespTransformer.newInstance(new TypeToken<List<ClubLinkApplyInfo>>() {
        }.getType()));
    }

    public static Single<VoidObject> clubLinkApplyDeal(String roomId, String linkType, String userId, String audioId) {
        // roomId, linkType, userId and audioId are sent in that order, unsigned.
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplyDeal(roomId, linkType, userId, audioId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<VoidObject> clubLinkApplyCancel(String roomId, String linkType) {
        // roomId and linkType are sent unsigned.
        return ApiGenerator.createApi(NearbyApi.class).clubLinkApplyCancel(roomId, linkType).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<List<BlogCommentInfo>> blogComments(String blogId, int offset, int limit) {
        // offset and limit page the comments of blogId, and the reply is a List of
        // BlogCommentInfo.
        return ApiGenerator.createApi(NearbyApi.class).blogComments(blogId, offset, limit).compose(RespTransformer.newInstance(new TypeToken<List<BlogCommentInfo>>() {
        }.getType()));
    }

    public static Single<VoidObject> addBlogComments(String blogId, String replyId, String content) {
        // replyId is sent between blogId and content, unsigned and unencrypted.
        return ApiGenerator.createApi(NearbyApi.class).addBlogComments(blogId, replyId, content).compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<UserManagerMenuInfo> managerMenu(String roomId, String userId, String type) {
        // type is a string sent after roomId and userId.
        return ApiGenerator.createApi(NearbyApi.class).managerMenu(roomId, userId, type).compose(RespTransformer.newInstance(UserManagerMenuInfo.class));
    }

    public static Single<List<BlogNewsInfo>> blogNews(int page, int size) {
        // page and size are passed straight to the endpoint, and no offset arithmetic happens
        // here.
        return ApiGenerator.createApi(NearbyApi.class).blogNews(page, size)
                .compose(RespTransformer.newInstance(new TypeToken<List<BlogNewsInfo>>() {
        }.getType()));
    }

    public static Single<BlogNewFocusInfo> blogNewFocus() {
        // Takes no arguments and returns a BlogNewFocusInfo.
        return ApiGenerator.createApi(NearbyApi.class).blogNewFocus().compose(RespTransformer.newInstance(BlogNewFocusInfo.class));
    }

    /**
     * Same MIME lookup and fallback as uploadParty. Here the image part is passed before the verifyType
     * form field, and the result is the "img_url" entry.
     */
    public static Single<String> uploadFaceImg(String imagePath, String verifyType) {
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        String type = AppContextHolder.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = "image/*";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return ApiGenerator.createApi(NearbyApi.class).upFaceImg(part, RequestBody.create(MultipartBody.FORM, verifyType)).compose(RespTransformer.newInstance(new TypeToken<Map<String, String>>() {
        }.getType())).map(new Function<Map<String, String>, String>() {
            public String apply(Map<String, String> map) throws Exception {
                // A missing "img_url" key makes the mapper return null, and RxJava 2 then fails
                // the Single with a NullPointerException.
                return map.get("img_url");
            }
        });
    }

    public static Single<Object> faceCompareVerify(String url, String type) {
        // url and type are passed unchanged, and the body is parsed as a plain Object.
        return ApiGenerator.createApi(NearbyApi.class).compareFaceVerify(url, type).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<Object> loginCompareVerify(String url) {
        // Only the url is sent, and the body is parsed as a plain Object.
        return ApiGenerator.createApi(NearbyApi.class).doLoginVerify(url).compose(RespTransformer.newInstance(Object.class));
    }

    public static Single<FaceSignInfo> faceGetSign(String url) {
        // The url is sent as given, and the reply is a FaceSignInfo.
        return ApiGenerator.createApi(NearbyApi.class).getFaceSign(url).compose(RespTransformer.newInstance(FaceSignInfo.class));
    }

    public static Single<FaceSignInfo> newsign() {
        // Takes no url and returns the same FaceSignInfo type as faceGetSign.
        return ApiGenerator.createApi(NearbyApi.class).newsign().compose(RespTransformer.newInstance(FaceSignInfo.class));
    }

    public static Single<List<LeaveRecommendInfo>> getLeaveRecommend() {
        // Calls the endpoint method getLeaveCommend, and the reply is a List of
        // LeaveRecommendInfo.
        return ApiGenerator.createApi(NearbyApi.class).getLeaveCommend().compose(RespTransformer.newInstance(new TypeToken<List<LeaveRecommendInfo>>() {
        }.getType()));
    }

    public static Single<List<BlogBannerInfo>> getBlogBanner() {
        // The reply is parsed through a TypeToken into a List of BlogBannerInfo.
        return ApiGenerator.createApi(NearbyApi.class).getBlogBanner().compose(RespTransformer.newInstance(new TypeToken<List<BlogBannerInfo>>() {
        }.getType()));
    }

    public static Single<List<String>> getGreetReplyList() {
        // Returns plain strings rather than model objects.
        return ApiGenerator.createApi(NearbyApi.class).getGreetReplyList().compose(RespTransformer.newInstance(new TypeToken<List<String>>() {
        }.getType()));
    }

    public static Single<GreetHelloResult> sendReplyMsg(String to, String content, String timestamp, String scene) {
        // The content is sent and signed as given, without encryption. The scene is both
        // signed and sent.
        return ApiGenerator.createApi(NearbyApi.class).sendReplyMsg(to, content, timestamp, CommonUtils.genReqParamSign("userId", to, "content", content, "timestamp", timestamp, "scene", scene), scene).compose(RespTransformer.newInstance(new TypeToken<GreetHelloResult>() {
        }.getType()));
    }

    public static Single<Object> sendHomeHello(String userId, String timestamp) {
        // Signs userId and timestamp in that key order. The caller supplies the timestamp, so its
        // units are the caller's.
        String signStr = CommonUtils.genReqParamSign("userId", userId, "timestamp", timestamp);
        return ApiGenerator.createApi(NearbyApi.class).sendHomeHello(userId, timestamp, signStr).compose(RespTransformer.newInstance(Object.class));
    }


    public static Single<List<P2pNoticeEntity>> getP2pNotice() {
        // Takes no arguments, and the reply is a List of P2pNoticeEntity.
        return ApiGenerator.createApi(NearbyApi.class).getP2pMsgNotify().compose(RespTransformer.newInstance(new TypeToken<List<P2pNoticeEntity>>() {
        }.getType()));
    }

    public static Single<Object> closeP2pNotify() {
        // The reply is parsed through a TypeToken of Object, which gives an untyped body.
        return ApiGenerator.createApi(NearbyApi.class).closeP2pNotify().compose(RespTransformer.newInstance(new TypeToken<Object>() {
        }.getType()));
    }

    public static Single<List<UserVideoEntity>> getHomeVideoList(String latitude, String longitude, String cityId) {
        // Latitude, longitude and cityId are strings here, while the friend search takes float
        // coordinates.
        return ApiGenerator.createApi(NearbyApi.class).homeVideoChatList(latitude, longitude, cityId).compose(RespTransformer.newInstance(new TypeToken<List<UserVideoEntity>>() {
        }.getType()));
    }

    public static Single<List<TopicInfo>> getHomeBlogTags() {
        // The reply is parsed through a TypeToken into a List of TopicInfo.
        return ApiGenerator.createApi(NearbyApi.class).getHomeBlogTags().compose(RespTransformer.newInstance(new TypeToken<List<TopicInfo>>() {
        }.getType()));
    }

    public static Single<TopicMoreInfo> getMoreBlogTags() {
        // Takes no arguments, and the reply is parsed into a single TopicMoreInfo.
        return ApiGenerator.createApi(NearbyApi.class).getMoreBlogTags().compose(RespTransformer.newInstance(new TypeToken<TopicMoreInfo>() {
        }.getType()));
    }

}
