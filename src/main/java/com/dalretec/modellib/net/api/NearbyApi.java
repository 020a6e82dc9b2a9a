package com.dalretec.modellib.net.api;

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
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Discovery, feed, party, club, live room and chat requests (NearbyBiz). Form fields whose value
 * is null are not sent.
 */
public interface NearbyApi {

    // ---- home list, greetings, popups

    @FormUrlEncoded
    @POST("nearby/search")
    Single<BaseResp<SearchResult>> search(@Field("tab") String tab, @Field("gender") int gender,
                                          @Field("videoVerified") int videoVerified, @Field("latitude") float latitude,
                                          @Field("longitude") float longitude, @Field("offset") int offset,
                                          @Field("filter") int filter, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("nearby/searchTop")
    Single<BaseResp<List<Friend>>> searchTop(@Field("offset") int offset, @Field("type") String type,
                                             @Field("limit") int limit);

    @GET("nearby/getPipei")
    Single<BaseResp<PipeiResult>> getPipei();

    @GET("nearby/getGreetList")
    Single<BaseResp<GreetResult>> getGreetList();

    @GET("nearby/getGreetReplyList")
    Single<BaseResp<List<String>>> getGreetReplyList();

    /**
     * @param to JSON array of the user ids greeted
     */
    @FormUrlEncoded
    @POST("nearby/sendReplyMsg")
    Single<BaseResp<GreetHelloResult>> sendReplyMsg(@Field("userId") String to, @Field("content") String content,
                                                    @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                    @Field("scene") String scene);

    /**
     * The data holds the greeting under "info" (text_ext, msg, and duration for an audio one).
     */
    @FormUrlEncoded
    @POST("nearby/sendHomeHello")
    Single<BaseResp<Object>> sendHomeHello(@Field("userId") String userId, @Field("timestamp") String timestamp,
                                           @Field("sign") String sign);

    @GET("nearby/getAvatarState")
    Single<BaseResp<ErrorDialogInfo>> getAvatarState();

    @GET("nearby/getAdPopup")
    Single<BaseResp<WebAdInfo>> getAdPopup();

    @GET("nearby/getMessageAdPopup")
    Single<BaseResp<WebMessageAdInfo>> getMessageAdPopup();

    @GET("nearby/getLeaveCommend")
    Single<BaseResp<List<LeaveRecommendInfo>>> getLeaveCommend();

    @GET("nearby/getP2pMsgNotify")
    Single<BaseResp<List<P2pNoticeEntity>>> getP2pMsgNotify();

    @GET("nearby/closeP2pNotify")
    Single<BaseResp<Object>> closeP2pNotify();

    @FormUrlEncoded
    @POST("nearby/homeVideoChatList")
    Single<BaseResp<List<UserVideoEntity>>> homeVideoChatList(@Field("latitude") String latitude,
                                                              @Field("longitude") String longitude,
                                                              @Field("cityid") String cityid);

    // ---- users: report, block, chat

    /**
     * Reports a user; the reported id is in id or in userid, whichever the caller filled.
     */
    @FormUrlEncoded
    @POST("nearby/report")
    Single<BaseResp<VoidObject>> report(@Field("id") String id, @Field("userid") String userid, @Field("type") int type);

    @FormUrlEncoded
    @POST("nearby/blocked")
    Single<BaseResp<VoidObject>> blocked(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/unBlocked")
    Single<BaseResp<VoidObject>> unBlocked(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/setyoung")
    Single<BaseResp<VoidObject>> setyoung(@Field("password") String password);

    @FormUrlEncoded
    @POST("nearby/setRemarkName")
    Single<BaseResp<Object>> setRemarkName(@Field("userid") String userid, @Field("remark_name") String remarkName);

    @FormUrlEncoded
    @POST("nearby/chatrequest")
    Single<BaseResp<ChatRequest>> chatrequest(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/roomInfo")
    Single<BaseResp<ChatRequest>> roomInfo(@Field("roomid") String roomid, @Field("timestamp") String timestamp,
                                           @Field("sign") String sign);

    @GET("nearby/msgListHeader")
    Single<BaseResp<RecentTopResult>> msgListHeader();

    /**
     * @param content encrypted text
     */
    @FormUrlEncoded
    @POST("nearby/sendChatMsg")
    Single<BaseResp<SendMsgResult>> sendChatMsg(@Field("userId") String userId, @Field("content") String content,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                @Field("type") String type);

    @FormUrlEncoded
    @POST("nearby/sendChatMsg")
    Single<BaseResp<SendMsgResult>> sendChatMsg(@Field("userId") String userId, @Field("content") String content,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                @Field("type") String type, @Field("text_ext") String textExt);

    @FormUrlEncoded
    @POST("nearby/sendTeamMsg")
    Single<BaseResp<SendMsgResult>> sendTeamMsg(@Field("roomid") String roomid, @Field("content") String content,
                                                @Field("timestamp") String timestamp, @Field("type") int type,
                                                @Field("ext") String ext, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/callLog")
    Single<BaseResp<ReportResult>> callLog(@Field("content") String content);

    // ---- face verification

    @FormUrlEncoded
    @POST("nearby/getFaceSign")
    Single<BaseResp<FaceSignInfo>> getFaceSign(@Field("url") String url);

    @GET("nearby/newsign")
    Single<BaseResp<FaceSignInfo>> newsign();

    @GET("nearby/getFaceSignResult")
    Single<BaseResp<FaceSignResult>> getFaceSignResult();

    /**
     * The data map holds the image address under "img_url".
     */
    @Multipart
    @POST("nearby/upFaceImg")
    Single<BaseResp<Map<String, String>>> upFaceImg(@Part MultipartBody.Part image, @Part("type") RequestBody type);

    @FormUrlEncoded
    @POST("nearby/compareFaceVerify")
    Single<BaseResp<Object>> compareFaceVerify(@Field("url") String url, @Field("type") String type);

    @FormUrlEncoded
    @POST("nearby/doLoginVerify")
    Single<BaseResp<Object>> doLoginVerify(@Field("url") String url);

    @Multipart
    @POST("nearby/nameAuth")
    Single<BaseResp<VoidObject>> nameAuth(@Part("name") RequestBody name, @Part("idcard") RequestBody idcard,
                                          @Part MultipartBody.Part front, @Part MultipartBody.Part back);

    // ---- parties

    @FormUrlEncoded
    @POST("nearby/createParty")
    Single<BaseResp<ReportResult>> createParty(@Field("party_title") String title, @Field("party_cover_pic") String coverPic,
                                               @Field("party_bg_pic") String bgPic, @Field("party_people") int people,
                                               @Field("party_tags") String tags, @Field("party_start_time") String startTime,
                                               @Field("party_end_time") String endTime, @Field("party_city") String city,
                                               @Field("party_address") String address, @Field("party_desc") String desc,
                                               @Field("premium") int premium, @Field("anonymous") int anonymous,
                                               @Field("pay_mode") int payMode, @Field("gender_limit") int genderLimit,
                                               @Field("gift_id") int giftId);

    /**
     * The data map holds the image address under "image".
     */
    @Multipart
    @POST("nearby/uploadparty")
    Single<BaseResp<Map<String, String>>> uploadparty(@Part("name") RequestBody name, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("nearby/bmParty")
    Single<BaseResp<ReportResult>> bmParty(@Field("party_id") String partyId, @Field("call") int call,
                                           @Field("hotel") int hotel, @Field("arrive_time") int arriveTime,
                                           @Field("msg") String msg);

    @FormUrlEncoded
    @POST("nearby/cancelEnroll")
    Single<BaseResp<ReportResult>> cancelEnroll(@Field("id") String id);

    @FormUrlEncoded
    @POST("nearby/cancelParty")
    Single<BaseResp<ReportResult>> cancelParty(@Field("id") String id);

    @FormUrlEncoded
    @POST("nearby/verifyParty")
    Single<BaseResp<ReportResult>> verifyParty(@Field("id") String enrollId, @Field("code") String code);

    @FormUrlEncoded
    @POST("nearby/lugList")
    Single<BaseResp<List<LugModel>>> lugList(@Field("offset") int offset, @Field("limit") int limit,
                                             @Field("region") String region, @Field("tab") String tab);

    @FormUrlEncoded
    @POST("nearby/lugDetail")
    Single<BaseResp<Map<String, String>>> lugDetail(@Field("party_id") String partyId);

    // ---- feed (blogs)

    @FormUrlEncoded
    @POST("nearby/dynamicList")
    Single<BaseResp<DynamicResult>> dynamicList(@Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("nearby/dynamicList")
    Single<BaseResp<DynamicResult>> dynamicList(@Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit,
                                                @Field("type") String type);

    @FormUrlEncoded
    @POST("nearby/dynamicList2")
    Single<BaseResp<DynamicResult>> dynamicList2(@Field("tab") String tab, @Field("type") String type,
                                                 @Field("offset") int offset, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("nearby/dynamicPraise")
    Single<BaseResp<VoidObject>> dynamicPraise(@Field("blogid") String blogid);

    @FormUrlEncoded
    @POST("nearby/sendFlower")
    Single<BaseResp<Object>> sendFlower(@Field("blogid") String blogid);

    /**
     * The data map holds the image address under "iconurl".
     */
    @Multipart
    @POST("nearby/blogsUpload")
    Single<BaseResp<Map<String, String>>> blogsUpload(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("nearby/dynamicAdd")
    Single<BaseResp<VoidObject>> dynamicAdd(@Field("content") String content, @Field("pictures") String pictures,
                                            @Field("video") String video, @Field("is_public") int isPublic);

    @FormUrlEncoded
    @POST("nearby/dynamicDetail")
    Single<BaseResp<DynamicDetailModel>> dynamicDetail(@Field("blogid") String blogid);

    @FormUrlEncoded
    @POST("nearby/dynamicDelete")
    Single<BaseResp<VoidObject>> dynamicDelete(@Field("blogid") String blogid);

    @FormUrlEncoded
    @POST("nearby/dynamicUnLock")
    Single<BaseResp<DynamicDetailModel>> dynamicUnLock(@Field("blogid") String blogid);

    @FormUrlEncoded
    @POST("nearby/blogComments")
    Single<BaseResp<List<BlogCommentInfo>>> blogComments(@Field("blogid") String blogid, @Field("offset") int offset,
                                                         @Field("limit") int limit);

    @FormUrlEncoded
    @POST("nearby/addBlogComments")
    Single<BaseResp<VoidObject>> addBlogComments(@Field("blogid") String blogid, @Field("replyid") String replyId,
                                                 @Field("content") String content);

    @FormUrlEncoded
    @POST("nearby/blogNews")
    Single<BaseResp<List<BlogNewsInfo>>> blogNews(@Field("offset") int offset, @Field("limit") int limit);

    @GET("nearby/blogNewFocus")
    Single<BaseResp<BlogNewFocusInfo>> blogNewFocus();

    @GET("nearby/getBlogBanner")
    Single<BaseResp<List<BlogBannerInfo>>> getBlogBanner();

    @GET("nearby/getHomeBlogTags")
    Single<BaseResp<List<TopicInfo>>> getHomeBlogTags();

    @GET("nearby/getMoreBlogTags")
    Single<BaseResp<TopicMoreInfo>> getMoreBlogTags();

    // ---- live rooms

    @FormUrlEncoded
    @POST("nearby/liveList")
    Single<BaseResp<LiveListResult>> liveList(@Field("category") String category, @Field("offset") String offset,
                                              @Field("limit") String limit, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("nearby/liveInit")
    Single<BaseResp<LiveInitResult>> liveInit(@Field("roomid") String roomid, @Field("live_category") String liveCategory);

    @FormUrlEncoded
    @POST("nearby/startLive")
    Single<BaseResp<StartLiveResult>> startLive(@Field("roomid") String roomid, @Field("title") String title,
                                                @Field("live_category") String liveCategory);

    @FormUrlEncoded
    @POST("nearby/joinLiveRoom")
    Single<BaseResp<LiveRoomResult>> joinLiveRoom(@Field("stream_id") String streamId, @Field("roomid") String roomid,
                                                  @Field("live_category") String liveCategory);

    @FormUrlEncoded
    @POST("nearby/refreshLiveData")
    Single<BaseResp<LiveRoomResult>> refreshLiveData(@Field("stream_id") String streamId, @Field("roomid") String roomid,
                                                     @Field("live_category") String liveCategory);

    @FormUrlEncoded
    @POST("nearby/sendLiveMsg")
    Single<BaseResp<SendMsgResult>> sendLiveMsg(@Field("roomid") String roomid, @Field("content") String content,
                                                @Field("timestamp") String timestamp, @Field("barrage") int barrage,
                                                @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveAnchorEndData")
    Single<BaseResp<LiveAnchorEndResult>> liveAnchorEndData(@Field("stream_id") String streamId, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/liveAudienceEndData")
    Single<BaseResp<LiveAudienceEndResult>> liveAudienceEndData(@Field("stream_id") String streamId, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/liveRoomRank")
    Single<BaseResp<LiveRankResult>> liveRoomRank(@Field("type") String type, @Field("offset") int offset,
                                                  @Field("limit") int limit, @Field("stream_id") String streamId,
                                                  @Field("userid") String userid, @Field("host") int host);

    @FormUrlEncoded
    @POST("nearby/liveRoomOnline")
    Single<BaseResp<LiveOnlineResult>> liveRoomOnline(@Field("offset") int offset, @Field("limit") int limit,
                                                      @Field("roomid") String roomid, @Field("stream_id") String streamId);

    @FormUrlEncoded
    @POST("nearby/addController")
    Single<BaseResp<VoidObject>> addController(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/deleteController")
    Single<BaseResp<VoidObject>> deleteController(@Field("userid") String userid);

    @GET("nearby/liveController")
    Single<BaseResp<LiveRankResult>> liveController();

    @FormUrlEncoded
    @POST("nearby/liveKickout")
    Single<BaseResp<VoidObject>> liveKickout(@Field("stream_id") String streamId, @Field("userid") String userid,
                                             @Field("reason") String reason);

    @FormUrlEncoded
    @POST("nearby/liveForbid")
    Single<BaseResp<VoidObject>> liveForbid(@Field("stream_id") String streamId, @Field("userid") String userid,
                                            @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveClose")
    Single<BaseResp<VoidObject>> liveClose(@Field("stream_id") String streamId, @Field("userid") String userid,
                                           @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveWarn")
    Single<BaseResp<VoidObject>> liveWarn(@Field("stream_id") String streamId, @Field("userid") String userid,
                                          @Field("title") String title, @Field("content") String content,
                                          @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/forbidAccount")
    Single<BaseResp<VoidObject>> forbidAccount(@Field("userid") String userid, @Field("days") int days,
                                               @Field("reason") String reason, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/forbidMsg")
    Single<BaseResp<VoidObject>> forbidMsg(@Field("userid") String userid, @Field("days") int days,
                                           @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/unForbidAccount")
    Single<BaseResp<VoidObject>> unForbidAccount(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/unForbidMsg")
    Single<BaseResp<VoidObject>> unForbidMsg(@Field("userid") String userid, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/managerMenu")
    Single<BaseResp<UserManagerMenuInfo>> managerMenu(@Field("roomid") String roomid, @Field("userid") String userid,
                                                      @Field("type") String type);

    // ---- live links (co-hosting)

    @FormUrlEncoded
    @POST("nearby/liveLink")
    Single<BaseResp<VoidObject>> liveLink(@Field("stream_id") String streamId, @Field("userid") String userid,
                                          @Field("channelid") String channelid, @Field("audio_type") int audioType,
                                          @Field("mode") int mode);

    @FormUrlEncoded
    @POST("nearby/liveLinkPermission")
    Single<BaseResp<SendMsgResult>> liveLinkPermission(@Field("stream_id") String streamId, @Field("userid") String userid,
                                                       @Field("type") String type);

    @FormUrlEncoded
    @POST("nearby/liveLinkSuccess")
    Single<BaseResp<VoidObject>> liveLinkSuccess(@Field("type") String type, @Field("location") int location,
                                                 @Field("channelid") String channelid, @Field("live_userid") String liveUserid,
                                                 @Field("userid") String userid, @Field("voice_id") String voiceId,
                                                 @Field("audio_type") int audioType, @Field("link_type") int linkType,
                                                 @Field("is_pk") int isPk, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveLinkSuccess")
    Single<BaseResp<VoidObject>> liveLinkSuccess(@Field("type") String type, @Field("channelid") String channelid,
                                                 @Field("location") int location, @Field("live_userid") String liveUserid,
                                                 @Field("userid") String userid, @Field("voice_id") String voiceId,
                                                 @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveLinkBroken")
    Single<BaseResp<VoidObject>> liveLinkBroken(@Field("type") String type, @Field("channelid") String channelid,
                                                @Field("live_userid") String liveUserid, @Field("userid") String userid,
                                                @Field("voice_id") String voiceId, @Field("location") int location,
                                                @Field("link_type") int linkType, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveLinkCancel")
    Single<BaseResp<VoidObject>> liveLinkCancel(@Field("stream_id") String streamId, @Field("location") int location,
                                                @Field("userid") String userid, @Field("type") int type);

    @FormUrlEncoded
    @POST("nearby/liveLinkList")
    Single<BaseResp<LiveRankResult>> liveLinkList(@Field("limit") int limit, @Field("offset") int offset);

    @FormUrlEncoded
    @POST("nearby/liveLinkKickOut")
    Single<BaseResp<VoidObject>> liveLinkKickOut(@Field("stream_id") String streamId, @Field("channelid") String channelid,
                                                 @Field("live_userid") String liveUserid, @Field("userid") String userid,
                                                 @Field("voice_id") String voiceId);

    @FormUrlEncoded
    @POST("nearby/liveLinkLock")
    Single<BaseResp<VoidObject>> liveLinkLock(@Field("stream_id") String streamId, @Field("location") int location,
                                              @Field("is_lock") int isLock, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/liveLinkSpeak")
    Single<BaseResp<VoidObject>> liveLinkSpeak(@Field("voice_id") String voiceId, @Field("stream_id") String streamId,
                                               @Field("ban_speak") int banSpeak, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/agLiveJoinChannel")
    Single<BaseResp<VoidObject>> agLiveJoinChannel(@Field("uid") int uid, @Field("channelid") String channelid);

    /**
     * isaudio and isvideo are "1" or "0".
     */
    @FormUrlEncoded
    @POST("nearby/agLiveToggle")
    Single<BaseResp<VoidObject>> agLiveToggle(@Field("voice_id") String voiceId, @Field("stream_id") String streamId,
                                              @Field("isaudio") String isaudio, @Field("isvideo") String isvideo,
                                              @Field("sign") String sign);

    // ---- clubs

    @GET("nearby/getClubList")
    Single<BaseResp<List<ClubListInfo>>> getClubList();

    @FormUrlEncoded
    @POST("nearby/initClub")
    Single<BaseResp<ClubInitInfo>> initClub(@Field("roomid") String roomid, @Field("timestamp") String timestamp,
                                            @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/sendClubMsg")
    Single<BaseResp<ClubSendMsgResult>> sendClubMsg(@Field("roomid") String roomid, @Field("content") String content,
                                                    @Field("timestamp") String timestamp, @Field("type") int type,
                                                    @Field("userinfos") String userinfos, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("nearby/getClubLive")
    Single<BaseResp<ClubLiveMenuInfo>> getClubLive(@Field("roomid") String roomid);

    @Multipart
    @POST("nearby/createClub")
    Single<BaseResp<ClubCreateInfo>> createClub(@Part("title") RequestBody title, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("nearby/createClub")
    Single<BaseResp<ClubCreateInfo>> createClub(@Field("title") String title);

    @FormUrlEncoded
    @POST("nearby/getClubInfo")
    Single<BaseResp<ClubInfo>> getClubInfo(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubInvite")
    Single<BaseResp<VoidObject>> clubInvite(@Field("userid") String userid, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/openClubInvitation")
    Single<BaseResp<ClubInviteDetailInfo>> openClubInvitation(@Field("inviteid") String inviteid);

    @FormUrlEncoded
    @POST("nearby/clubInviteOption")
    Single<BaseResp<ClubInviteOptionInfo>> clubInviteOption(@Field("inviteid") String inviteid, @Field("status") String status);

    @FormUrlEncoded
    @POST("nearby/clubKickOut")
    Single<BaseResp<VoidObject>> clubKickOut(@Field("userid") String userid, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubApply")
    Single<BaseResp<ClubApplyResult>> clubApply(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/quitClub")
    Single<BaseResp<VoidObject>> quitClub(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/dissolveClub")
    Single<BaseResp<VoidObject>> dissolveClub(@Field("roomid") String roomid);

    @Multipart
    @POST("nearby/updateClubImg")
    Single<BaseResp<VoidObject>> updateClubImg(@Part("roomid") RequestBody roomid, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("nearby/updateClubInfo")
    Single<BaseResp<VoidObject>> updateClubInfo(@Field("roomid") String roomid, @Field("title") String title,
                                                @Field("intro") String intro);

    @FormUrlEncoded
    @POST("nearby/clubMute")
    Single<BaseResp<VoidObject>> clubMute(@Field("roomid") String roomid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/clubUnMute")
    Single<BaseResp<VoidObject>> clubUnMute(@Field("roomid") String roomid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/clubSessionData")
    Single<BaseResp<ClubSessionData>> clubSessionData(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubConnect")
    Single<BaseResp<ClubLinkResult>> clubConnect(@Field("roomid") String roomid, @Field("userid") String userid,
                                                 @Field("type") String type);

    @FormUrlEncoded
    @POST("nearby/clubDisonnect")
    Single<BaseResp<VoidObject>> clubDisonnect(@Field("roomid") String roomid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("nearby/clubAVToggle")
    Single<BaseResp<VoidObject>> clubAVToggle(@Field("roomid") String roomid, @Field("userid") String userid,
                                              @Field("isaudio") String isaudio, @Field("isvideo") String isvideo);

    @FormUrlEncoded
    @POST("nearby/clubPointRank")
    Single<BaseResp<LiveRankResult>> clubPointRank(@Field("roomid") String roomid, @Field("type") String type,
                                                   @Field("limit") int limit, @Field("offset") int offset);

    @FormUrlEncoded
    @POST("nearby/clubMember")
    Single<BaseResp<List<MsgUserInfo>>> clubMember(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubActiveMember")
    Single<BaseResp<List<MsgUserInfo>>> clubActiveMember(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/quitPublicClub")
    Single<BaseResp<VoidObject>> quitPublicClub(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubLinkLock")
    Single<BaseResp<VoidObject>> clubLinkLock(@Field("roomid") String roomid, @Field("location") int location,
                                              @Field("is_lock") int isLock, @Field("sign") String sign);

    @Multipart
    @POST("nearby/clubUpdateNotice")
    Single<BaseResp<VoidObject>> clubUpdateNotice(@Part("roomid") RequestBody roomid, @Part("title") RequestBody title,
                                                  @Part("content") RequestBody content, @Part MultipartBody.Part image);

    @Multipart
    @POST("nearby/clubUpdateNotice")
    Single<BaseResp<VoidObject>> clubUpdateNotice(@Part("roomid") RequestBody roomid, @Part("title") RequestBody title,
                                                  @Part("content") RequestBody content);

    @FormUrlEncoded
    @POST("nearby/clubNotice")
    Single<BaseResp<ClubNoticeInfo>> clubNotice(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubLinkRequest")
    Single<BaseResp<VoidObject>> clubLinkRequest(@Field("roomid") String roomid, @Field("link_type") String linkType,
                                                 @Field("location") String location);

    @FormUrlEncoded
    @POST("nearby/clubLinkApplies")
    Single<BaseResp<List<ClubLinkApplyInfo>>> clubLinkApplies(@Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("nearby/clubLinkApplyDeal")
    Single<BaseResp<VoidObject>> clubLinkApplyDeal(@Field("roomid") String roomid, @Field("link_type") String linkType,
                                                   @Field("userid") String userid, @Field("audioid") String audioid);

    @FormUrlEncoded
    @POST("nearby/clubLinkApplyCancel")
    Single<BaseResp<VoidObject>> clubLinkApplyCancel(@Field("roomid") String roomid, @Field("link_type") String linkType);
}
