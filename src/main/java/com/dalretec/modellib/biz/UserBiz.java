/*
 * Static helpers that read and write the cached login and user records and wrap the user-related
 * server calls. Most methods get a UserApi proxy from ApiGenerator, call one endpoint and compose
 * RespTransformer, which turns the response into the typed model carried by an RxJava Single or
 * Flowable. Login, registration, code and password requests first pass sensitive fields through
 * CommonUtils.encryptReqParam and build a sign over the same values they send. A few calls write
 * the result back to DbCacheManager or Realm on success. Banners can be emitted from the Realm
 * cache first and then from the server.
 */
package com.dalretec.modellib.biz;

import android.net.Uri;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.AppContextHolder;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.CallRecordEntity;
import com.dalretec.modellib.data.model.Enroll;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.NoticeTask;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserRecentInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WeStatusEntity;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;
import com.dalretec.modellib.util.EffectGiftAnimUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/**
 * <dl>
 * <dt>UserBiz</dt>
 * <dd>UserBiz用户相关的业务类(一切和用户有关的业务类)处理</dd>
 * </dl>
 */
public class UserBiz {

    /**
     * Int constants that can be passed as requestType to verifycode, which sends that value and
     * also includes it in the signed parameters under the key type.
     */
    public interface VerifyCodeType {
        int REGISTER = 1;
        int FIND_PWD = 2;
        int BIND_PHONE = 3;
        int CODE_LOGIN = 4;
    }

    /**
     * Reads the login record held by the DbCacheManager singleton; autologin's success path is the
     * one place here that writes it.
     */
    public static LoginInfo getLoginInfo() {
        return DbCacheManager.getInstance().getLoginInfo();
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        DbCacheManager.getInstance().setLoginInfo(loginInfo);
    }

    /**
     * The result can be null. updateVideo, updateBirthday and completeUserInfo check for that
     * before they edit the returned object and save it back.
     */
    public static UserInfo getUserInfo() {
        return DbCacheManager.getInstance().getUserInfo();
    }

    /**
     * Delegates with a null InitConfig, so only the user record is passed on.
     */
    public static void setUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo, null);
    }

    /**
     * Stores the user and an optional InitConfig in one DbCacheManager call; completeUserInfo
     * passes the sysinit from the server response here.
     */
    public static void setUserInfo(UserInfo userInfo, InitConfig initConfig) {
        DbCacheManager.getInstance().setUserInfo(userInfo, initConfig);
    }

    /**
     * Stores only the InitConfig. completeUserInfo uses this when no UserInfo is cached, so the
     * sysinit from the response is still saved.
     */
    public static void setInitCofig(InitConfig config) {
        DbCacheManager.getInstance().setInitConfig(config);
    }

    /**
     * Fetches the enroll labels for a mobile number and unwraps the response into a list.
     */
    public static Single<List<Enroll>> getEnrollLabel(String mobile) {
        return ApiGenerator.createApi(UserApi.class)
                .getEnrollLabel(mobile)
                .compose(RespTransformer.newInstance(List.class));
    }

    public static Single<List<LabelEntity>> getPartyLabel() {
        return ApiGenerator.createApi(UserApi.class)
                .getPartyLabel()
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * The sign is built over every value sent, as key/value pairs in the order devicetoken,
     * gender, iconurl, name, device, openid, unionid, type. That order differs from the argument
     * order of the API call. A field added to the request has to be added to these pairs as well,
     * or the signature will not cover it.
     */
    public static Single<LoginInfo> openidLogin(String devicetoken, String type, String openid, String unionid,
                                                final String name,  int gender, final String iconurl) {
        // Device info is generated once, so the string that is signed is the same one that is
        // sent.
        String device = CommonUtils.genDeviceInfo();
        String sign = CommonUtils.genReqParamSign("devicetoken", devicetoken, "gender", gender, "iconurl", iconurl, "name", name, "device", device, "openid", openid, "unionid", unionid, "type", type);
        return ApiGenerator.createApi(UserApi.class)
                .openidLogin(type, openid, unionid, name, gender, iconurl, devicetoken, device, sign)
                .compose(RespTransformer.newInstance(LoginInfo.class));
    }

    //打招呼发送图片
    public static Single<String> uploadHelloPhoto(String iconPath) {
        // Builds a multipart part from a local file path. Its MIME type comes from the
        // ContentResolver for a file Uri. upload and uploadHeard repeat the same steps, and only
        // the endpoint and the response key differ.
        final File file = new File(iconPath);
        final Uri uri = Uri.fromFile(file);
        String contentType = AppContextHolder.getContext().getContentResolver()
                .getType(uri);
        contentType = contentType == null ? "image/*" : contentType;
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse(contentType), file);
        final MultipartBody.Part body = MultipartBody.Part
                .createFormData("image", file.getName(), requestBody);
        // The response is unwrapped as a String-to-String map and only its url entry is emitted. A
        // missing key gives null, which RxJava 2 rejects in map, so the Single then fails with a
        // NullPointerException.
        return ApiGenerator.createApi(UserApi.class)
                .uploadHelloPhoto(body)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get("url");
                    }
                });

    }

    //打招呼图片保存
    public static Single<ReportResult> helloPhotoSave(final String listStr) {
        // Sends the caller-built list string as given and unwraps a ReportResult.
        return ApiGenerator.createApi(UserApi.class)
                .helloPhotoSave(listStr)
                .compose(RespTransformer.newInstance(ReportResult.class));
    }

    /**
     * Same signing scheme as openidLogin. All three sent values, logintoken, devicetoken and the
     * generated device, are signed, and device is made once so the signed and sent values match.
     */
    public static Single<LoginInfo> quickLogin(String logintoken, String devicetoken) {
        String device = CommonUtils.genDeviceInfo();
        String sign = CommonUtils.genReqParamSign("logintoken", logintoken, "devicetoken", devicetoken, "device", device);
        return ApiGenerator.createApi(UserApi.class)
                .quickLogin(logintoken, devicetoken, device, sign)
                .compose(RespTransformer.newInstance(LoginInfo.class));
    }

    /**
     * Sends the new value. The success callback leaves every cached record as it is.
     */
    public static Single<VoidObject> updateWeixin(String weixin) {
        return ApiGenerator.createApi(UserApi.class)
                .updateWeixin(weixin)
                .compose(RespTransformer.newInstance(VoidObject.class)).doOnSuccess(new Consumer<VoidObject>() {
                    @Override
                    public void accept(VoidObject voidObject) throws Exception {
                    }
                });
    }

    /**
     * Unwraps the response for the given type into a string map.
     */
    public static Single<Map<String, String>> copyWeixin(String type) {
        return ApiGenerator.createApi(UserApi.class)
                .copyWeixin(type).compose(RespTransformer.newInstance(Map.class));
    }

    /**
     * Fetches through requestUserInfo. Only on success does it replace the cached UserInfo and
     * then call EffectGiftAnimUtil.initGiftCache, so a failed request leaves the cache unchanged.
     * Viewing another user through this method would overwrite the cached self record, which is
     * why requestUserInfo exists without the write-back.
     */
    public static Single<UserInfo> getMyUserInfo(String userId) {
        return requestUserInfo(userId).doOnSuccess(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                UserBiz.setUserInfo(userInfo);
                EffectGiftAnimUtil.initGiftCache();        //初始化数据
            }
        });
    }

    /**
     * Looks up by user id with the username slot null; requestUserInfoByUsername is the mirror
     * case. Nothing is cached.
     */
    public static Single<UserInfo> requestUserInfo(String userId) {
        return ApiGenerator.createApi(UserApi.class)
                .viewinfo(userId, null)
                .compose(RespTransformer.newInstance(UserInfo.class));
    }

    /**
     * Group lookup: it passes null in the second slot, the group and receiver ids, and the literal
     * type group.
     */
    public static Single<UserInfo> requestTeamUserInfo(String userId, String groupId, String receiverId) {
        return ApiGenerator.createApi(UserApi.class)
                .groupUserInfo(userId,null,groupId,receiverId,"group")
                .compose(RespTransformer.newInstance(UserInfo.class));
    }

    /**
     * Looks up by username with the user id slot null, and does not touch the cache.
     */
    public static Single<UserInfo> requestUserInfoByUsername(String username) {
        return ApiGenerator.createApi(UserApi.class)
                .viewinfo(null, username)
                .compose(RespTransformer.newInstance(UserInfo.class));
    }

    /**
     * Success carries no data, only VoidObject; delFollow is the symmetric call.
     */
    public static Single<VoidObject> addFollow(String userId) {
        return ApiGenerator.createApi(UserApi.class)
                .addfollow(userId).compose(RespTransformer.newInstance(VoidObject.class));

    }

    /**
     * Unfollows the user; like addFollow, no local state changes.
     */
    public static Single<VoidObject> delFollow(String userId) {
        return ApiGenerator.createApi(UserApi.class)
                .delfollow(userId).compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * Clears login state locally through DbCacheManager.loginOut and makes no server call.
     */
    public static void logout() {
        DbCacheManager.getInstance().loginOut();
    }

    /**
     * Same multipart build as uploadHelloPhoto, but the emitted value is the iconurl_l entry of
     * the response map. A missing key fails the Single in the same way.
     */
    public static Single<String> upload(String iconPath) {
        final File file = new File(iconPath);
        final Uri uri = Uri.fromFile(file);
        String contentType = AppContextHolder.getContext().getContentResolver()
                .getType(uri);
        contentType = contentType == null ? "image/*" : contentType;
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse(contentType), file);
        final MultipartBody.Part body = MultipartBody.Part
                .createFormData("image", file.getName(), requestBody);
        return ApiGenerator.createApi(UserApi.class)
                .upload(body)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get("iconurl_l");
                    }
                });
    }

    /**
     * Identical to upload apart from the endpoint, and it also reads iconurl_l.
     */
    public static Single<String> uploadHeard(String iconPath) {
        final File file = new File(iconPath);
        final Uri uri = Uri.fromFile(file);
        String contentType = AppContextHolder.getContext().getContentResolver()
                .getType(uri);
        contentType = contentType == null ? "image/*" : contentType;
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse(contentType), file);
        final MultipartBody.Part body = MultipartBody.Part
                .createFormData("image", file.getName(), requestBody);
        return ApiGenerator.createApi(UserApi.class)
                .uploadHeard(body)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get("iconurl_l");
                    }
                });
    }

    public static Single<String> uploadVideo(String videoPath) {
        final File file = new File(videoPath);
        final Uri uri = Uri.fromFile(file);
        String contentType = AppContextHolder.getContext().getContentResolver()
                .getType(uri);
        contentType = contentType == null ? "video/*" : contentType;
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse(contentType), file);
        final MultipartBody.Part body = MultipartBody.Part
                .createFormData("video", file.getName(), requestBody);
        return ApiGenerator.createApi(UserApi.class)
                .uploadVideo(body)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get("iconurl");
                    }
                });
    }

    /**
     * After the server accepts both URLs, copies them into the cached UserInfo through its
     * realmSet$ accessors and saves it. With no cached user the success path changes nothing
     * locally.
     */
    public static Single<UserUpdateResp> updateVideo(final String video_pictures_url, final String image_video_url) {
        return ApiGenerator.createApi(UserApi.class)
                .updateVideo(video_pictures_url, image_video_url)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp result) throws Exception {
                        UserInfo userInfo = getUserInfo();
                        if (userInfo != null) {
                            userInfo.realmSet$avatar_video_pictures(video_pictures_url);
                            userInfo.realmSet$avatar_video(image_video_url);
                            setUserInfo(userInfo);
                        }
                    }
                });
    }

    /**
     * Sends the four values and unwraps a ReportResult. The success callback changes no local
     * state.
     */
    public static Single<ReportResult> chekGold(String goal, String type, final String id, String content) {
        return ApiGenerator.createApi(UserApi.class)
                .checkGold(goal, type, id, content)
                .compose(RespTransformer.newInstance(ReportResult.class))
                .doOnSuccess(new Consumer<ReportResult>() {
                    @Override
                    public void accept(ReportResult result) throws Exception {
                    }
                });
    }

    /**
     * Uses the seven-slot update with only the first slot, nickname, set and null in the rest. The
     * cached UserInfo is not changed; compare updateBirthday, which writes its value back.
     */
    public static Single<UserUpdateResp> updateNickname(String nickname) {
        return ApiGenerator.createApi(UserApi.class)
                .update(nickname, null, null, null, null, null, null)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                    }
                });
    }

    /**
     * Birthday goes in the second slot. On success the cached UserInfo receives the same string
     * and is saved, so the local copy matches what was sent without a refetch.
     */
    public static Single<UserUpdateResp> updateBirthday(final String birthday) {
        return ApiGenerator.createApi(UserApi.class)
                .update(null, birthday, null, null, null, null, null)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                        UserInfo userInfo = getUserInfo();
                        if (userInfo != null) {
                            userInfo.realmSet$birthday(birthday);
                            setUserInfo(userInfo);
                        }
                    }
                });
    }

    /**
     * Signature goes in the fourth slot of the seven-slot update, and the cache is left unchanged.
     */
    public static Single<UserUpdateResp> updateSignature(String signature) {
        return ApiGenerator.createApi(UserApi.class)
                .update(null, null, null, signature, null, null, null)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                    }
                });
    }

    /**
     * The image goes in the fifth slot. The cached avatar fields are not updated here, unlike
     * completeUserInfo.
     */
    public static Single<UserUpdateResp> updateHeadImage(String image) {
        return ApiGenerator.createApi(UserApi.class)
                .update(null, null, null, null, image, null, null)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                    }
                });
    }

    /**
     * The device token goes in the sixth slot. Nothing is cached locally.
     */
    public static Single<UserUpdateResp> updateDeviceToken(String deviceToken) {
        return ApiGenerator.createApi(UserApi.class)
                .update(null, null, null, null, null, deviceToken, null)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                    }
                });
    }

    /**
     * Eight-slot update with the fourth slot null. area, job and hobby are sent but not copied
     * locally. On success with a cached user, nickname, birthday, gender and both avatarL and
     * avatar (each set to iconurl) are written and saved together with the response sysinit.
     * Without a cached user, only sysinit is stored.
     */
    public static Single<UserUpdateResp> completeUserInfo(String nickname, final String birthday, final Integer gender, final String iconurl,
                                                          final String area, final String job, final String hobby) {
        return ApiGenerator.createApi(UserApi.class)
                .update(nickname, birthday, gender, null, iconurl, area, job, hobby)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                        UserInfo userInfo = getUserInfo();
                        if (userInfo != null) {
                            userInfo.realmSet$nickname(nickname);
                            userInfo.realmSet$birthday(birthday);
                            userInfo.realmSet$gender(gender);
                            userInfo.realmSet$avatarL(iconurl);
                            userInfo.realmSet$avatar(iconurl);
                            // Saves the edited user and the returned config in one call.
                            setUserInfo(userInfo, userUpdateResp.sysinit);
                        } else {
                            // With no user to edit, the config from the response is still kept.
                            setInitCofig(userUpdateResp.sysinit);
                        }

                    }
                });
    }

    /**
     * Three-slot overload that sends nickname, birthday and signature. The cache is left as it is.
     */
    public static Single<UserUpdateResp> completeUserInfo(String nickname, final String birthday, final String signature) {
        return ApiGenerator.createApi(UserApi.class)
                .update(nickname, birthday, signature)
                .compose(RespTransformer.newInstance(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp userUpdateResp) throws Exception {
                    }
                });
    }

    /**
     * @param pos banner类型
     */
    public static Flowable<BannerInfo> banner(final int pos, boolean localFirst) {
        // 无缓存
        if (!localFirst) {
            // Without localFirst, the single network result is the only item emitted.
            return bannerFromNet(pos).toFlowable();
        }
        // concat subscribes to the network call only after the cache Flowable completes. A
        // subscriber therefore gets either two items (a loaded, valid cached banner, then the
        // fresh one) or one item (only the fresh one). bannerFromCache turns a missing row or a
        // cache error into an empty completion, so the network step still runs.
        return Flowable.concat(
                bannerFromCache(pos),
                bannerFromNet(pos).toFlowable()
        );
    }

    /**
     * On success, replaces the Realm copy for this pos with the fresh result. The write runs in an
     * async transaction, so the emitted BannerInfo reaches subscribers without waiting for the
     * save.
     */
    public static Single<BannerInfo> bannerFromNet(final int pos) {
        return ApiGenerator.createApi(UserApi.class)
                .banner(pos)
                .compose(RespTransformer.newInstance(BannerInfo.class))
                .doOnSuccess(new Consumer<BannerInfo>() {
                    @Override
                    public void accept(final BannerInfo result) throws Exception {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                BannerInfo cache = realm.where(BannerInfo.class)
                                        .equalTo("pos", pos)
                                        .findFirst();
                                // Deleting the old match, together with what cascadeDelete
                                // removes, leaves only the fresh banner for bannerFromCache's
                                // findFirst on pos.
                                if (null != cache) {
                                    cache.cascadeDelete();
                                }
                                // Tags the result with the requested pos so that the equalTo pos
                                // query can find it later.
                                result.realmSet$pos(pos);
                                realm.insertOrUpdate(result);
                            }
                        });
                        realm.close();
                    }
                });
    }

    /**
     * Reads the cached banner for pos without blocking. findFirstAsync can emit an unloaded
     * placeholder first, so the filter passes only loaded results and firstOrError takes the first
     * of them. Realm async queries need the calling thread to have a Looper. The instance sits in
     * a one-element array so the callbacks below can close it and clear the slot.
     */
    public static Flowable<BannerInfo> bannerFromCache(final int pos) {
        final Realm[] realm = {Realm.getDefaultInstance()};
        return realm[0].where(BannerInfo.class)
                .equalTo("pos", pos)
                .findFirstAsync()
                .<BannerInfo>asFlowable()
                .filter(new Predicate<BannerInfo>() {
                    @Override
                    public boolean test(BannerInfo resultRealmModel) throws Exception {
                        return resultRealmModel.isLoaded();
                    }
                })
                .firstOrError()
                .toFlowable()
                .flatMap(new Function<BannerInfo, Publisher<BannerInfo>>() {
                    @Override
                    public Publisher<BannerInfo> apply(BannerInfo resultRealmModel) throws Exception {
                        // For findFirstAsync, an invalid object means no row matched or the row is
                        // gone, and then nothing is emitted. A match is copied out of Realm so the
                        // emitted banner stays usable after the instance is closed.
                        if (resultRealmModel.isValid()) {
                            return Flowable.just(realm[0].copyFromRealm(resultRealmModel));
                        } else {
                            return Flowable.empty();
                        }
                    }
                })
                .onErrorResumeNext(Flowable.<BannerInfo>empty()) // 这行代码很重要，否则将影响下游
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Whichever of terminate or cancel fires first closes the instance.
                        // Resetting the slot to null makes any later call a no-op, so close runs
                        // once.
                        if (realm[0] != null) {
                            realm[0].close();
                            realm[0] = null;
                        }
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (realm[0] != null) {
                            realm[0].close();
                            realm[0] = null;
                        }
                    }
                });
    }

    /**
     * Queries the guard condition for the given user and unwraps a GuardCondition.
     */
    public static Single<GuardCondition> guardquery(String userId) {
        return ApiGenerator.createApi(UserApi.class)
                .guardquery(userId)
                .compose(RespTransformer.newInstance(GuardCondition.class));
    }

    /**
     * timestamp is whole seconds, millis divided by 1000; for example, 12345678 ms becomes 12345.
     * The same value is signed with redpacket_id and sent, so both come from this one computation.
     */
    public static Single<RedpacketMoney> getRedPacket(String redPacketId) {
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = CommonUtils.genReqParamSign("redpacket_id", redPacketId, "timestamp", timestamp);
        return ApiGenerator.createApi(UserApi.class)
                .getRedPacket(redPacketId, timestamp, sign)
                .compose(RespTransformer.newInstance(RedpacketMoney.class));
    }

    /**
     * Password and mobile are replaced by their encryptReqParam output before signing, so the sign
     * covers the transformed values that are actually sent. The areacode 0086 is the same literal
     * in the sign and in the request.
     */
    public static Single<LoginInfo> login(String mobile, String userid, String password, String devicetoken) {
        String device = CommonUtils.genDeviceInfo();
        Log.i("deviceccccc", device);

        password = CommonUtils.encryptReqParam(password);
        mobile = CommonUtils.encryptReqParam(mobile);
        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", mobile, "userid", userid, "password", password, "device", device, "devicetoken", devicetoken);
        return ApiGenerator.createApi(UserApi.class)
                .login("0086", mobile, userid, password, devicetoken, device, sign, "1")//为android类型
                .compose(RespTransformer.newInstance(LoginInfo.class));
    }

    /**
     * Reuses the login endpoint with an empty mobile passed through encryptReqParam and an empty
     * devicetoken. The password is signed and sent exactly as passed in. On success the returned
     * LoginInfo is saved to the cache, whereas login saves nothing.
     */
    public static Single<LoginInfo> autologin(String userid, String password) {
        String device = CommonUtils.genDeviceInfo();
        String mobile = CommonUtils.encryptReqParam("");
        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", mobile, "userid", userid, "password", password, "device", device, "devicetoken", "");
        return ApiGenerator.createApi(UserApi.class)
                .login("0086", mobile, userid, password, "", device, sign, "1")//为android类型
                .compose(RespTransformer.newInstance(LoginInfo.class)).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    /**
     * Mobile, verification code and password each go through encryptReqParam. The sign covers
     * these transformed values plus devicetoken and the fixed areacode. Unlike login, no device
     * info is sent.
     */
    public static Single<LoginInfo> register(String mobile, String verifycode, String password, String devicetoken) {
        String encryptedPassword = CommonUtils.encryptReqParam(password);
        String encryptedMobile = CommonUtils.encryptReqParam(mobile);
        String encryptedVerifycode = CommonUtils.encryptReqParam(verifycode);

        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", encryptedMobile, "verifycode", encryptedVerifycode, "password", encryptedPassword, "devicetoken", devicetoken);
        return ApiGenerator.createApi(UserApi.class)
                .register("0086", encryptedMobile, encryptedVerifycode, devicetoken, encryptedPassword, sign, "1")//为android类型
                .compose(RespTransformer.newInstance(LoginInfo.class));

    }

    /**
     * requestType is signed under the key type. The generated device info is signed under the key
     * udid and sent in the matching argument slot.
     */
    public static Single<VoidObject> verifycode(int requestType, String mobile) {
        String device = CommonUtils.genDeviceInfo();
        String encryptedMobile = CommonUtils.encryptReqParam(mobile);
        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", encryptedMobile, "type", requestType, "udid", device);
        return ApiGenerator.createApi(UserApi.class)
                .verifycode(requestType, "0086", encryptedMobile, device, sign, "1")//为android类型
                .compose(RespTransformer.newInstance(VoidObject.class));

    }

    /**
     * Same seconds timestamp as getRedPacket. Only redpacket_id and timestamp are signed; userId
     * is sent but not covered.
     */
    public static Single<RedpacketMoney> getTeamRedPacket(String redPacketId, String userId) {
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = CommonUtils.genReqParamSign("redpacket_id", redPacketId, "timestamp", timestamp);
        return ApiGenerator.createApi(UserApi.class)
                .getTeamRedPacket(redPacketId, timestamp, sign, userId)
                .compose(RespTransformer.newInstance(RedpacketMoney.class));
    }

    /**
     * Sends the amounts and title as strings, unchanged and without a sign, and unwraps a
     * RedPacketInfo.
     */
    public static Single<RedPacketInfo> sendTeamRedPacket(String teamId, String money, String splitMoney, String title) {
        return ApiGenerator.createApi(UserApi.class)
                .senTeamRedPacket(teamId, money, splitMoney, title)
                .compose(RespTransformer.newInstance(RedPacketInfo.class));
    }

    /**
     * Sorted friend list for userid. toFlowable yields one list, then completion.
     */
    public static Flowable<List<MsgUserInfo>> getFriendList(String userid, String sort) {
        return ApiGenerator.createApi(UserApi.class)
                .getFriendList(userid, sort).compose(RespTransformer.newInstance(new TypeToken<List<GiftShopInfo>>() {
                }.getType())).toFlowable();
    }

    /**
     * Paged variant that passes the fixed string 1 as the third argument, with page and type
     * passed through.
     */
    public static Flowable<List<Friend>> getFriendList(String userid, String page, String type) {
        return ApiGenerator.createApi(UserApi.class)
                .getFriendList(userid, page, "1", type).compose(RespTransformer.<List<Friend>>newInstance(new TypeToken<List<Friend>>() {
                }.getType())).toFlowable();
    }

    /***
     * detail
     * 红包详情
     * redcket_id
     * timestamp 必带字段
     * sign 签名 必带字段
     */
    public static Flowable<RedPacketDetailResult> getPacketDetail(String packetId, String timestamps) {
        // Unlike getRedPacket, the caller supplies the timestamp. Passing the same timestamps
        // string to both the sign and the request keeps them matching.
        String sign = CommonUtils.genReqParamSign("redpacket_id", packetId, "timestamp",timestamps);
        return ApiGenerator.createApi(UserApi.class)
                .getPacketDetail(packetId, timestamps, sign)
                .compose(RespTransformer.<RedPacketDetailResult>newInstance(RedPacketDetailResult.class)).toFlowable();
    }

    /***
     * detail
     * 设置密码
     * pwd  passwd_two
     */
    public static Single<VoidObject> setPassword(String pwd,String passwd_two) {
        // Both password fields go through encryptReqParam before sending, and no sign is attached.
        pwd = CommonUtils.encryptReqParam(pwd);
        passwd_two = CommonUtils.encryptReqParam(passwd_two);
        return ApiGenerator.createApi(UserApi.class)
                .setPassword(pwd, passwd_two)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * The transformed mobile and code are signed along with the transformed password under the key
     * passwd_one. The result is a Flowable with one item.
     */
    public static Flowable<VoidObject> resetPwd(String mobile, String verifycode, String pwd) {
        pwd = CommonUtils.encryptReqParam(pwd);
        mobile = CommonUtils.encryptReqParam(mobile);
        verifycode = CommonUtils.encryptReqParam(verifycode);
        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", mobile, "verifycode", verifycode, "passwd_one", pwd);

        return ApiGenerator.createApi(UserApi.class)
                .resetPwd("0086", mobile, verifycode, pwd, sign, "1")
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class))
                .toFlowable();
    }

    /**
     * Mobile and code go through encryptReqParam before signing. device is sent but not among the
     * signed pairs, unlike login.
     */
    public static Single<LoginInfo> codeLogin(String mobile, String verifycode, String devicetoken) {
        String device = CommonUtils.genDeviceInfo();
        mobile = CommonUtils.encryptReqParam(mobile);
        verifycode = CommonUtils.encryptReqParam(verifycode);
        String sign = CommonUtils.genReqParamSign("areacode", "0086", "mobile", mobile, "verifycode", verifycode, "devicetoken", devicetoken);
        return ApiGenerator.createApi(UserApi.class)
                .codeLogin("0086", mobile, verifycode, devicetoken, device, sign, "1")
                .compose(RespTransformer.newInstance(LoginInfo.class));
    }


    /**
     * Passes the photos string through and unwraps an MPhotoList.
     */
    public static Single<MPhotoList> album_photo(String photos) {

        return ApiGenerator.createApi(UserApi.class)
                .album_photo(photos)
                .compose(RespTransformer.newInstance(MPhotoList.class));
    }

    //APP广告统计
    public static Flowable<VoidObject> floatAdCallback(String url) {
        // Requests an arbitrary url with no RespTransformer unwrapping. Unlike the other methods
        // here, it sets its own threading: it subscribes on the io scheduler and delivers on the
        // Android main thread.
        return ApiGenerator.createApi(UserApi.class)
                .requestVoidUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks availability for the given type; the Single is turned into a one-item Flowable.
     */
    public static Flowable<FastCheckResult> checkFastAv(String type) {
        return ApiGenerator.createApi(UserApi.class)
                .checkFastAv(type)
                .compose(RespTransformer.newInstance(FastCheckResult.class))
                .toFlowable();
    }

    /**
     * Same check without a type argument, also emitted as a one-item Flowable.
     */
    public static Flowable<FastCheckResult> checkFastDataAv(){
        return ApiGenerator.createApi(UserApi.class)
                .checkFastDataAv()
                .compose(RespTransformer.newInstance(FastCheckResult.class))
                .toFlowable();
    }

    /**
     * Takes no arguments and returns a one-item Flowable of ReportResult.
     */
    public static Flowable<ReportResult> adreward() {
        return ApiGenerator.createApi(UserApi.class)
                .adreward()
                .compose(RespTransformer.newInstance(ReportResult.class))
                .toFlowable();
    }

    /**
     * Sends the fixed argument 1 and emits the FastTextBean once.
     */
    public static Flowable<FastTextBean> getFastIndex() {
        return ApiGenerator.createApi(UserApi.class)
                .getFastIndex("1")
                .compose(RespTransformer.newInstance(FastTextBean.class))
                .toFlowable();
    }
    /**
     * Passes the user id, the userIds string and gender through, and emits the start info once.
     */
    public static Flowable<FastVideoStartInfo> startFastAvMatch(String userId,String userIds,String gender) {
        return ApiGenerator.createApi(UserApi.class)
                .startFastAvMatch(userId,userIds,gender)
                .compose(RespTransformer.newInstance(FastVideoStartInfo.class))
                .toFlowable();
    }

    /**
     * Passes both user ids and the type through; success carries only VoidObject.
     */
    public static Flowable<VoidObject> quitFastAvMatch(String userId,String to_userid,String type) {
        return ApiGenerator.createApi(UserApi.class)
                .quitFastAvMatch(userId,to_userid,type)
                .compose(RespTransformer.newInstance(VoidObject.class))
                .toFlowable();
    }

    /**
     * Unwraps the response as a string map and emits it once.
     */
    public static Flowable<Map<String, String>> dealFastAvMatch(String user_id, String opt, String userids) {
        return ApiGenerator.createApi(UserApi.class)
                .dealFastAvMatch(user_id, opt, userids)
                .compose(RespTransformer.<Map<String, String>>newInstance(Map.class))
                .toFlowable();
    }

    /**
     * Opens the box for user_id and emits the prize result once.
     */
    public static Flowable<RandomBoxPrizeResult> openRandomBox(String user_id) {
        return ApiGenerator.createApi(UserApi.class)
                .openRandomBox(user_id)
                .compose(RespTransformer.newInstance(RandomBoxPrizeResult.class))
                .toFlowable();
    }

    /**
     * Uses a TypeToken for RandomBoxCheckInfo rather than a Class, then emits once.
     */
    public static Flowable<RandomBoxCheckInfo> openRandomBoxCheck(String user_id) {
        return ApiGenerator.createApi(UserApi.class)
                .openRandomBoxCheck(user_id)
                .compose(RespTransformer.<RandomBoxCheckInfo>newInstance(new TypeToken<RandomBoxCheckInfo>() {
                }.getType()))
                .toFlowable();
    }


    /**
     * Same TypeToken form for UserExtInfo, with no arguments.
     */
    public static Flowable<UserExtInfo> getUserExt() {
        return ApiGenerator.createApi(UserApi.class)
                .getUserExt()
                .compose(RespTransformer.<UserExtInfo>newInstance(new TypeToken<UserExtInfo>() {
                }.getType()))
                .toFlowable();
    }

    /**
     * The response data is unwrapped as a plain String and emitted once.
     */
    public static Flowable<String> getCallDice() {
        return ApiGenerator.createApi(UserApi.class)
                .getCallDice()
                .compose(RespTransformer.newInstance(String.class))
                .toFlowable();
    }

    /**
     * Same String unwrapping as getCallDice, but returned as a Single.
     */
    public static Single<String> getFishToken() {
        return ApiGenerator.createApi(UserApi.class)
                .getFishToken()
                .compose(RespTransformer.newInstance(String.class));
    }

    /**
     * Fetches the list for the mobile argument, unwrapped into a List.
     */
    public static Single<List<FullLanguge>> fulllanguge(String mobile) {
        return ApiGenerator.createApi(UserApi.class)
                .fulllanguge(mobile)
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * Deletes by id; success carries only VoidObject.
     */
    public static Single<VoidObject> delfulllanguge(String id) {
        return ApiGenerator.createApi(UserApi.class)
                .delfulllanguge(id).compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * Marks the item with this id; success carries only VoidObject.
     */
    public static Single<VoidObject> readAudioWord(String id) {
        return ApiGenerator.createApi(UserApi.class)
                .readAudioWord(id).compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * The API takes size before content, the reverse of this method's parameter order.
     */
    public static Single<Map<String, String>> addfulllanguge(String language, String type, String content, long size) {
        return ApiGenerator.createApi(UserApi.class)
                .addfulllanguge(language, type, size, content)
                .compose(RespTransformer.<Map<String, String>>newInstance(Map.class));
    }

    /**
     * Sends the file as application/octet-stream under the form field video, whatever its real
     * type. The response map is passed on unchanged.
     */
    public static Single<Map<String, String>> upAudioFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part
                .createFormData("video", file.getName(), requestBody);
        return ApiGenerator.createApi(UserApi.class).upLoadAudio(body)
                .compose(RespTransformer.<Map<String, String>>newInstance(Map.class))
                .doOnSuccess(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> vertifycode) throws Exception {

                    }
                });
    }

    /**
     * Requests a name for uid and returns the response as a string map.
     */
    public static Single<Map<String, String>> getRandName(String uid) {
        return ApiGenerator.createApi(UserApi.class).getRandName(uid).compose(RespTransformer.<Map<String, String>>newInstance(Map.class));
    }

    //验证当前用户是否可以打语音视频（可用）
    public static Single<VoidObject> faceCallVerify(String data) {
        // Sends the data string as given; success carries only VoidObject.
        return ApiGenerator.createApi(UserApi.class)
                .faceCallVerify(data)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    //发送通话指令
    public static Single<VoidObject> faceCallOut(String caller_userid, String called_userid, String channelid, String timestamp) {
        // All four sent values are signed, and the caller supplies timestamp, so the same string
        // reaches both the sign and the request.
        String sign = CommonUtils.genReqParamSign("caller_userid", caller_userid, "called_userid", called_userid, "channelid", channelid, "timestamp", timestamp);
        return ApiGenerator.createApi(UserApi.class)
                .faceCallOut(caller_userid, called_userid, channelid, timestamp, sign)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    //留守提示
    public static Single<VoidObject> faceCallTipMan(String called_userid, String channelid, String timestamp) {
        // Same pattern as faceCallOut without the caller id: three values, all signed and sent.
        String sign = CommonUtils.genReqParamSign("called_userid", called_userid, "channelid", channelid, "timestamp", timestamp);
        return ApiGenerator.createApi(UserApi.class)
                .faceCallTipMan(called_userid, channelid, timestamp, sign)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * Takes no arguments and unwraps a CallFacePop.
     */
    public static Single<CallFacePop> popCallWoman() {
        return ApiGenerator.createApi(UserApi.class)
                .popCallWoman()
                .compose(RespTransformer.<CallFacePop>newInstance(CallFacePop.class));
    }

    /**
     * Passes date and type through and unwraps a list of records.
     */
    public static Single<List<CallRecordEntity>> getUserVideoChatRecord(String date, String type) {
        return ApiGenerator.createApi(UserApi.class)
                .getUserVideoChatRecord(date, type)
                .compose(RespTransformer.newInstance(List.class));
    }
    /**
     * Takes no arguments and unwraps a NoticeTask.
     */
    public static Single<NoticeTask> NoticeTask() {
        return ApiGenerator.createApi(UserApi.class)
                .NoticeTask()
                .compose(RespTransformer.newInstance(NoticeTask.class));
    }

    /**
     * The API receives type first and then page, in the same order as this method's parameters.
     */
    public static Single<List<UserRecentInfo>> getUserNearly(String type, String page) {
        return ApiGenerator.createApi(UserApi.class)
                .getNearlyList(type,page)
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * Removes the entry for toid; success carries only VoidObject.
     */
    public static Single<VoidObject> delUserNearly(String toid) {
        return ApiGenerator.createApi(UserApi.class)
                .deleteNearlyUser(toid)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * Fetches labels for the given type as a list.
     */
    public static Single<List<LabelEntity>> getExaLabel(String type) {
        return ApiGenerator.createApi(UserApi.class)
                .getExaLabel(type)
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * label_ids is one string sent with content as given.
     */
    public static Single<VoidObject> saveLabelExa(String content, String label_ids) {
        return ApiGenerator.createApi(UserApi.class)
                .saveExaLabel(content, label_ids)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * Sends the fixed argument client and unwraps a list.
     */
    public static Single<List<Friend>> getLookMe() {
        return ApiGenerator.createApi(UserApi.class)
                .getLookMeList("client")
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * Takes no arguments and unwraps a list of strings.
     */
    public static Single<List<String>> getJobList() {
        return ApiGenerator.createApi(UserApi.class)
                .getJobList()
                .compose(RespTransformer.newInstance(List.class));
    }

    /**
     * Queries by from_userid and unwraps a WeStatusEntity.
     */
    public static Single<WeStatusEntity> watchWxCode(String from_userid) {
        return ApiGenerator.createApi(UserApi.class)
                .watchWxCode(from_userid)
                .compose(RespTransformer.newInstance(WeStatusEntity.class));
    }

    /**
     * Sends type, from_userid and content, and returns the response as a map.
     */
    public static Single<Map<String, String>> upUserCardInfo(String type, String from_userid, String content) {
        return ApiGenerator.createApi(UserApi.class)
                .upUserCardInfo(type, from_userid,content)
                .compose(RespTransformer.newInstance( Map.class));
    }
}
