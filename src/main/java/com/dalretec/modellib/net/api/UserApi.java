package com.dalretec.modellib.net.api;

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
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Account, login and profile requests (UserBiz). Form fields whose value is null are not sent.
 * "platform" is "1" for Android.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("user/login")
    Single<BaseResp<LoginInfo>> login(@Field("areacode") String areacode, @Field("mobile") String mobile,
                                      @Field("userid") String userid, @Field("password") String password,
                                      @Field("devicetoken") String devicetoken, @Field("device") String device,
                                      @Field("sign") String sign, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("user/codeLogin")
    Single<BaseResp<LoginInfo>> codeLogin(@Field("areacode") String areacode, @Field("mobile") String mobile,
                                          @Field("verifycode") String verifycode, @Field("devicetoken") String devicetoken,
                                          @Field("device") String device, @Field("sign") String sign,
                                          @Field("platform") String platform);

    @FormUrlEncoded
    @POST("user/quickLogin")
    Single<BaseResp<LoginInfo>> quickLogin(@Field("logintoken") String logintoken, @Field("devicetoken") String devicetoken,
                                           @Field("device") String device, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/openidLogin")
    Single<BaseResp<LoginInfo>> openidLogin(@Field("type") String type, @Field("openid") String openid,
                                            @Field("unionid") String unionid, @Field("name") String name,
                                            @Field("gender") int gender, @Field("iconurl") String iconurl,
                                            @Field("devicetoken") String devicetoken, @Field("device") String device,
                                            @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/register")
    Single<BaseResp<LoginInfo>> register(@Field("areacode") String areacode, @Field("mobile") String mobile,
                                         @Field("verifycode") String verifycode, @Field("devicetoken") String devicetoken,
                                         @Field("password") String password, @Field("sign") String sign,
                                         @Field("platform") String platform);

    /**
     * @param type one of UserBiz.VerifyCodeType
     */
    @FormUrlEncoded
    @POST("user/verifycode")
    Single<BaseResp<VoidObject>> verifycode(@Field("type") int type, @Field("areacode") String areacode,
                                            @Field("mobile") String mobile, @Field("udid") String udid,
                                            @Field("sign") String sign, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("user/resetPwd")
    Single<BaseResp<VoidObject>> resetPwd(@Field("areacode") String areacode, @Field("mobile") String mobile,
                                          @Field("verifycode") String verifycode, @Field("passwd_one") String passwdOne,
                                          @Field("sign") String sign, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("user/setPassword")
    Single<BaseResp<VoidObject>> setPassword(@Field("passwd_one") String passwdOne, @Field("passwd_two") String passwdTwo);

    /**
     * One of userid or username is given.
     */
    @FormUrlEncoded
    @POST("user/viewinfo")
    Single<BaseResp<UserInfo>> viewinfo(@Field("userid") String userid, @Field("username") String username);

    @FormUrlEncoded
    @POST("user/groupUserInfo")
    Single<BaseResp<UserInfo>> groupUserInfo(@Field("userid") String userid, @Field("username") String username,
                                             @Field("groupid") String groupid, @Field("receiverid") String receiverid,
                                             @Field("type") String type);

    /**
     * Profile update; only the fields given are changed.
     */
    @FormUrlEncoded
    @POST("user/update")
    Single<BaseResp<UserUpdateResp>> update(@Field("nickname") String nickname, @Field("birthday") String birthday,
                                            @Field("gender") Integer gender, @Field("signature") String signature,
                                            @Field("avatar") String avatar, @Field("devicetoken") String devicetoken,
                                            @Field("invitecode") String invitecode);

    @FormUrlEncoded
    @POST("user/update")
    Single<BaseResp<UserUpdateResp>> update(@Field("nickname") String nickname, @Field("birthday") String birthday,
                                            @Field("gender") Integer gender, @Field("signature") String signature,
                                            @Field("avatar") String avatar, @Field("devicetoken") String devicetoken,
                                            @Field("invitecode") String invitecode, @Field("hobby") String hobby);

    @FormUrlEncoded
    @POST("user/update")
    Single<BaseResp<UserUpdateResp>> update(@Field("job") String job, @Field("height") String height,
                                            @Field("weight") String weight);

    @FormUrlEncoded
    @POST("user/updateVideo")
    Single<BaseResp<UserUpdateResp>> updateVideo(@Field("avatar_video_pictures") String avatarVideoPictures,
                                                 @Field("avatar_video") String avatarVideo);

    @FormUrlEncoded
    @POST("user/updateWeixin")
    Single<BaseResp<VoidObject>> updateWeixin(@Field("weixin") String weixin);

    @FormUrlEncoded
    @POST("user/copyWeixin")
    Single<BaseResp<Map<String, String>>> copyWeixin(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("user/watchWxCode")
    Single<BaseResp<WeStatusEntity>> watchWxCode(@Field("from_userid") String fromUserid);

    @FormUrlEncoded
    @POST("user/addfollow")
    Single<BaseResp<VoidObject>> addfollow(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("user/delfollow")
    Single<BaseResp<VoidObject>> delfollow(@Field("userid") String userid);

    /**
     * The data map holds the image address under "iconurl_l".
     */
    @Multipart
    @POST("user/upload")
    Single<BaseResp<Map<String, String>>> upload(@Part MultipartBody.Part image);

    /**
     * Album photo upload; the data map holds the address under "iconurl_l".
     */
    @Multipart
    @POST("user/uploadHeard")
    Single<BaseResp<Map<String, String>>> uploadHeard(@Part MultipartBody.Part image);

    /**
     * The data map holds the video (or image) address under "iconurl".
     */
    @Multipart
    @POST("user/uploadVideo")
    Single<BaseResp<Map<String, String>>> uploadVideo(@Part MultipartBody.Part video);

    /**
     * The data map holds the image address under "url".
     */
    @Multipart
    @POST("user/uploadHelloPhoto")
    Single<BaseResp<Map<String, String>>> uploadHelloPhoto(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("user/helloPhotoSave")
    Single<BaseResp<ReportResult>> helloPhotoSave(@Field("list") String list);

    @Multipart
    @POST("user/upLoadAudio")
    Single<BaseResp<Map<String, String>>> upLoadAudio(@Part MultipartBody.Part audio);

    /**
     * Up to five log files, one part each.
     */
    @Multipart
    @POST("user/nimLogUpload")
    Single<BaseResp<VoidObject>> nimLogUpload(@Part MultipartBody.Part[] logs);

    /**
     * @param photos the album as a JSON array of {url, order, status}
     */
    @FormUrlEncoded
    @POST("user/album_photo")
    Single<BaseResp<MPhotoList>> album_photo(@Field("photos") String photos);

    @FormUrlEncoded
    @POST("user/checkGold")
    Single<BaseResp<ReportResult>> checkGold(@Field("goal") String goal, @Field("giftid") String giftid,
                                             @Field("scene") String scene, @Field("to_userid") String toUserid);

    @FormUrlEncoded
    @POST("user/banner")
    Single<BaseResp<BannerInfo>> banner(@Field("pos") int pos);

    @FormUrlEncoded
    @POST("user/guardquery")
    Single<BaseResp<GuardCondition>> guardquery(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("user/getRedPacket")
    Single<BaseResp<RedpacketMoney>> getRedPacket(@Field("redpacket_id") String redpacketId, @Field("timestamp") long timestamp,
                                                  @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/getTeamRedPacket")
    Single<BaseResp<RedpacketMoney>> getTeamRedPacket(@Field("redpacket_id") String redpacketId, @Field("timestamp") long timestamp,
                                                      @Field("sign") String sign, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("user/senTeamRedPacket")
    Single<BaseResp<RedPacketInfo>> senTeamRedPacket(@Field("teamid") String teamid, @Field("money") String money,
                                                     @Field("split_money") String splitMoney, @Field("title") String title);

    @FormUrlEncoded
    @POST("user/getPacketDetail")
    Single<BaseResp<RedPacketDetailResult>> getPacketDetail(@Field("redpacket_id") String redpacketId,
                                                            @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * Friend list page for the club invite search.
     */
    @FormUrlEncoded
    @POST("user/getFriendList")
    Single<BaseResp<List<Friend>>> getFriendList(@Field("offset") String offset, @Field("type") String type,
                                                 @Field("version") String version, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("user/getFriendListPage")
    Single<BaseResp<List<MsgUserInfo>>> getFriendList(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/getEnrollLabel")
    Single<BaseResp<List<Enroll>>> getEnrollLabel(@Field("id") String id);

    @GET("user/getPartyLabel")
    Single<BaseResp<List<LabelEntity>>> getPartyLabel();

    @FormUrlEncoded
    @POST("user/getExaLabel")
    Single<BaseResp<List<LabelEntity>>> getExaLabel(@Field("type") String type);

    @FormUrlEncoded
    @POST("user/saveExaLabel")
    Single<BaseResp<VoidObject>> saveExaLabel(@Field("type") String type, @Field("label_ids") String labelIds);

    @GET("user/getJobList")
    Single<BaseResp<List<String>>> getJobList();

    @FormUrlEncoded
    @POST("user/getLookMeList")
    Single<BaseResp<List<Friend>>> getLookMeList(@Field("source") String source);

    @FormUrlEncoded
    @POST("user/getNearlyList")
    Single<BaseResp<List<UserRecentInfo>>> getNearlyList(@Field("type") String type, @Field("page") String page);

    @FormUrlEncoded
    @POST("user/deleteNearlyUser")
    Single<BaseResp<VoidObject>> deleteNearlyUser(@Field("toid") String toid);

    @FormUrlEncoded
    @POST("user/getUserVideoChatRecord")
    Single<BaseResp<List<CallRecordEntity>>> getUserVideoChatRecord(@Field("date") String date, @Field("type") String type);

    @GET("user/NoticeTask")
    Single<BaseResp<NoticeTask>> NoticeTask();

    @GET("user/getUserExt")
    Single<BaseResp<UserExtInfo>> getUserExt();

    @FormUrlEncoded
    @POST("user/getRandName")
    Single<BaseResp<Map<String, String>>> getRandName(@Field("gender") String gender);

    /**
     * A GET of an absolute url (ad statistics); the body is not read.
     */
    @GET
    Flowable<VoidObject> requestVoidUrl(@Url String url);

    @FormUrlEncoded
    @POST("user/checkFastAv")
    Single<BaseResp<FastCheckResult>> checkFastAv(@Field("type") String type);

    @GET("user/checkFastDataAv")
    Single<BaseResp<FastCheckResult>> checkFastDataAv();

    @GET("user/adreward")
    Single<BaseResp<ReportResult>> adreward();

    @FormUrlEncoded
    @POST("user/getFastIndex")
    Single<BaseResp<FastTextBean>> getFastIndex(@Field("type") String type);

    @FormUrlEncoded
    @POST("user/startFastAvMatch")
    Single<BaseResp<FastVideoStartInfo>> startFastAvMatch(@Field("userid") String userid, @Field("type") String type,
                                                          @Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("user/quitFastAvMatch")
    Single<BaseResp<VoidObject>> quitFastAvMatch(@Field("userid") String userid, @Field("type") String type,
                                                 @Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("user/dealFastAvMatch")
    Single<BaseResp<Map<String, String>>> dealFastAvMatch(@Field("channelid") String channelid, @Field("type") String type,
                                                          @Field("opt") String opt);

    @FormUrlEncoded
    @POST("user/openRandomBox")
    Single<BaseResp<RandomBoxPrizeResult>> openRandomBox(@Field("boxid") String boxid);

    @FormUrlEncoded
    @POST("user/openRandomBoxCheck")
    Single<BaseResp<RandomBoxCheckInfo>> openRandomBoxCheck(@Field("boxid") String boxid);

    @GET("user/getCallDice")
    Single<BaseResp<String>> getCallDice();

    @GET("user/getFishToken")
    Single<BaseResp<String>> getFishToken();

    @FormUrlEncoded
    @POST("user/fulllanguge")
    Single<BaseResp<List<FullLanguge>>> fulllanguge(@Field("type") String type);

    @FormUrlEncoded
    @POST("user/delfulllanguge")
    Single<BaseResp<VoidObject>> delfulllanguge(@Field("id") String id);

    @FormUrlEncoded
    @POST("user/readAudioWord")
    Single<BaseResp<VoidObject>> readAudioWord(@Field("id") String id);

    /**
     * A text phrase (url empty) or a recorded one (url of the uploaded audio, size its length).
     */
    @FormUrlEncoded
    @POST("user/addfulllanguge")
    Single<BaseResp<Map<String, String>>> addfulllanguge(@Field("content") String content, @Field("type") String type,
                                                         @Field("size") long size, @Field("url") String url);

    @FormUrlEncoded
    @POST("user/faceCallVerify")
    Single<BaseResp<VoidObject>> faceCallVerify(@Field("data") String data);

    @FormUrlEncoded
    @POST("user/faceCallOut")
    Single<BaseResp<VoidObject>> faceCallOut(@Field("caller_userid") String callerUserid, @Field("called_userid") String calledUserid,
                                             @Field("channelid") String channelid, @Field("timestamp") String timestamp,
                                             @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/faceCallTipMan")
    Single<BaseResp<VoidObject>> faceCallTipMan(@Field("called_userid") String calledUserid, @Field("channelid") String channelid,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign);

    @GET("user/popCallWoman")
    Single<BaseResp<CallFacePop>> popCallWoman();

    @FormUrlEncoded
    @POST("user/upUserCardInfo")
    Single<BaseResp<Map<String, String>>> upUserCardInfo(@Field("name") String name, @Field("id_card") String idCard,
                                                         @Field("url") String url);
}
