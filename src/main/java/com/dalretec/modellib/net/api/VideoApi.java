package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.Map;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Calls: joining, sessions, call records and screenshots (VideoBiz). Form fields and parts whose
 * value is null are not sent.
 */
public interface VideoApi {

    @FormUrlEncoded
    @POST("video/join")
    Single<BaseResp<JoinInfo>> join(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("video/audiojoin")
    Single<BaseResp<JoinInfo>> audiojoin(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("video/cdr")
    Single<BaseResp<VoidObject>> cdr(@Field("called_userid") String calledUserid, @Field("caller_userid") String callerUserid,
                                     @Field("channelid") String channelid, @Field("status") String status,
                                     @Field("time_begin") String timeBegin, @Field("time_end") String timeEnd,
                                     @Field("duration") String duration, @Field("remark") String remark,
                                     @Field("sign") String sign);

    @FormUrlEncoded
    @POST("video/session")
    Single<BaseResp<JoinInfo>> session(@Field("caller_userid") String callerUserid, @Field("called_userid") String calledUserid,
                                       @Field("channelid") String channelid, @Field("token") String token,
                                       @Field("sign") String sign);

    @FormUrlEncoded
    @POST("video/sessionVerify")
    Single<BaseResp<JoinInfo>> sessionVerify(@Field("caller_userid") String callerUserid, @Field("called_userid") String calledUserid,
                                             @Field("channelid") String channelid, @Field("token") String token,
                                             @Field("sign") String sign);

    @FormUrlEncoded
    @POST("video/sessionVerify")
    Single<BaseResp<JoinInfo>> sessionVerify(@Field("caller_userid") String callerUserid, @Field("called_userid") String calledUserid,
                                             @Field("channelid") String channelid, @Field("token") String token,
                                             @Field("sign") String sign, @Field("cid") String cid);

    @FormUrlEncoded
    @POST("video/sessionEnd")
    Single<BaseResp<AvCallEndResult>> sessionEnd(@Field("caller_userid") String callerUserid, @Field("called_userid") String calledUserid,
                                                 @Field("channelid") String channelid, @Field("token") String token,
                                                 @Field("status") String status);

    /**
     * Uploads an encrypted call screenshot to url. Exactly one of the three channel parts is sent:
     * the called side's, the room's, or the caller's.
     */
    @Multipart
    @POST
    Single<BaseResp<VoidObject>> stream(@Url String url, @Part MultipartBody.Part stream,
                                        @Part("called_channelid") RequestBody calledChannelid,
                                        @Part("room_channelid") RequestBody roomChannelid,
                                        @Part("caller_channelid") RequestBody callerChannelid,
                                        @Part("sign") RequestBody sign);

    @FormUrlEncoded
    @POST("video/getCallToken")
    Single<BaseResp<Map>> getCallToken(@Field("userid") String userid);

    @Multipart
    @POST("video/videoverify")
    Single<BaseResp<VoidObject>> videoverify(@Part MultipartBody.Part image);
}
