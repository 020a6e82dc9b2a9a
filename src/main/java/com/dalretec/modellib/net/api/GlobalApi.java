package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * App-wide requests (GlobalBiz), file downloads, and the WeChat sign-in calls of WXActionActivity.
 */
public interface GlobalApi {

    /**
     * The app configuration: tabs, icons, products, upgrade and switches.
     */
    @GET("global/init")
    Single<BaseResp<InitConfig>> init();

    /**
     * @param device the encrypted device description (CommonUtils.genDeviceInfo)
     */
    @FormUrlEncoded
    @POST("global/deviceInfoInit")
    Single<BaseResp<VoidObject>> deviceInfoInit(@Field("device") String device, @Field("sign") String sign);

    @GET("global/getMineMenu")
    Single<BaseResp<MineMenuEntity>> getMineMenu();

    /**
     * data is an empty object when there is no newer version.
     */
    @GET("global/upgradeInfo")
    Single<BaseResp<InitConfig_Upgrade>> upgradeInfo();

    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String url);

    /**
     * WeChat OAuth: exchanges the code of a sign-in for an access token.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Single<WXAccessTokenInfo> wxaccesstoken(@Query("appid") String appid, @Query("secret") String secret,
                                            @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * WeChat OAuth: the profile of the signed-in WeChat user.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Single<WXUserInfo> wxuserinfo(@Query("access_token") String accessToken, @Query("openid") String openid);
}
