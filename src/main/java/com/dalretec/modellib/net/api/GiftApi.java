package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseResp;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Gifts (GiftBiz).
 */
public interface GiftApi {

    /**
     * All gifts of a type, for caching their effects.
     */
    @FormUrlEncoded
    @POST("gift/giftShop")
    Single<BaseResp<List<Gift>>> giftShop(@Field("type") int type);

    /**
     * The shop of a scene ("user", "room", "call", "live"), one category per item.
     *
     * @param userid the chosen receiver, or null
     */
    @FormUrlEncoded
    @POST("gift/newGiftShop")
    Single<BaseResp<List<GiftShopInfo>>> newGiftShop(@Field("scene") String scene, @Field("userid") String userid);

    /**
     * Gifts a user has received.
     */
    @FormUrlEncoded
    @POST("gift/usergift")
    Single<BaseResp<List<MyGift>>> usergift(@Field("userid") String userid, @Field("limit") int limit,
                                            @Field("offset") int offset);
}
