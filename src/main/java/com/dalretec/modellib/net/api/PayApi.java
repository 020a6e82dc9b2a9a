package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.QuickListResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.net.resp.BaseResp;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Balance, products and orders (PayBiz). Form fields whose value is null are not sent.
 */
public interface PayApi {

    @FormUrlEncoded
    @POST("pay/shop")
    Single<BaseResp<ChargeShop>> shop(@Field("type") int type, @Field("offset") int offset, @Field("brand") String brand);

    @FormUrlEncoded
    @POST("pay/quickList")
    Single<BaseResp<QuickListResult>> quickList(@Field("brand") String brand, @Field("paymode") String paymode,
                                                @Field("pid") String pid);

    /**
     * @param userid the account to read; null reads the logged-in user's
     */
    @FormUrlEncoded
    @POST("pay/myaccount")
    Single<BaseResp<MyAccount>> myaccount(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("pay/order")
    Single<BaseResp<Order>> order(@Field("pid") String pid, @Field("paymode") String paymode, @Field("amount") int amount,
                                  @Field("osn") String osn, @Field("type") String type);

    /**
     * Sends the fetched WeChat pay page (its request and response headers and its body, each
     * encrypted) to get the url that opens the payment.
     */
    @FormUrlEncoded
    @POST("pay/prePay")
    Single<BaseResp<PrePayResult>> prePay(@Field("req_head") String reqHead, @Field("res_head") String resHead,
                                          @Field("body") String body, @Field("paymode") String paymode);

    @GET("pay/getAdEntity")
    Single<BaseResp<ChargeAdEntity>> getAdEntity();

    @GET("pay/getChargePop")
    Single<BaseResp<ChargePopInfo>> getChargePop();

    /**
     * The data map holds the payment page under "url".
     */
    @FormUrlEncoded
    @POST("pay/getPaymentUrl")
    Single<BaseResp<Object>> getPaymentUrl(@Field("paymode") String paymode, @Field("goods_id") String goodsId,
                                           @Field("userid") String userid, @Field("ua") String ua,
                                           @Field("url") String url, @Field("timestamp") String timestamp);

    @GET("pay/getVipBuyNoInfo")
    Single<BaseResp<VipBuyNoInfo>> getVipBuyNoInfo();
}
