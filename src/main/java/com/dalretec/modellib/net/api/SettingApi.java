package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's settings and call/chat prices (SettingBiz). Form fields whose value is null are not
 * sent, so set changes only the settings given.
 */
public interface SettingApi {

    @GET("setting/get")
    Single<BaseResp<SystemSettings>> get();

    /**
     * @param unlogin "1" when no user is logged in; null sends no parameter
     */
    @GET("setting/get")
    Single<BaseResp<SystemSettings>> get(@Query("unlogin") String unlogin);

    @FormUrlEncoded
    @POST("setting/set")
    Single<BaseResp<VoidObject>> set(@Field("msgaccept") Integer msgaccept, @Field("callaccept") Integer callaccept,
                                     @Field("msgcharge") Integer msgcharge);

    @FormUrlEncoded
    @POST("setting/feedback")
    Single<BaseResp<VoidObject>> feedback(@Field("phone") String phone, @Field("feedback") String feedback);

    @FormUrlEncoded
    @POST("setting/setGreetShow")
    Single<BaseResp<Object>> setGreetShow(@Field("type") String type);

    @GET("setting/videofeerate")
    Single<BaseResp<List<FeeRate>>> videofeerate();

    @GET("setting/audiofeerate")
    Single<BaseResp<List<FeeRate>>> audiofeerate();

    @GET("setting/chatfeerate")
    Single<BaseResp<List<FeeRate>>> chatfeerate();

    /**
     * @param cid the cid of the chosen FeeRate
     */
    @FormUrlEncoded
    @POST("setting/setvideofee")
    Single<BaseResp<VoidObject>> setvideofee(@Field("cid") String cid);

    @FormUrlEncoded
    @POST("setting/setaudiofee")
    Single<BaseResp<VoidObject>> setaudiofee(@Field("cid") String cid);

    @FormUrlEncoded
    @POST("setting/setchatfee")
    Single<BaseResp<VoidObject>> setchatfee(@Field("cid") String cid);
}
