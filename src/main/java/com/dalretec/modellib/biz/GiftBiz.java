package com.dalretec.modellib.biz;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GiftApi;
import com.dalretec.modellib.net.resp.RespTransformer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * Gift requests: the gift lists and the gifts a user received.
 */
public class GiftBiz {

    /**
     * The last gift list fetched for each type, kept in memory for the process's lifetime.
     */
    private static final Map<Integer, List<Gift>> GIFTS_BY_TYPE = new ConcurrentHashMap<>();

    /**
     * The gifts of a type. With fromCache the list last fetched for that type, if any, is emitted
     * before the fresh one.
     */
    public static Flowable<List<Gift>> giftShop(boolean fromCache, int type) {
        Flowable<List<Gift>> fromNet = giftShopFromNet(type).toFlowable();
        List<Gift> cached = GIFTS_BY_TYPE.get(type);
        if (fromCache && cached != null) {
            return Flowable.concat(Flowable.just(cached), fromNet);
        }
        return fromNet;
    }

    private static Single<List<Gift>> giftShopFromNet(final int type) {
        return ApiGenerator.createApi(GiftApi.class)
                .giftShop(type)
                .compose(RespTransformer.newInstance(List.class))
                .doOnSuccess(new Consumer<List<Gift>>() {
                    @Override
                    public void accept(List<Gift> gifts) throws Exception {
                        GIFTS_BY_TYPE.put(type, gifts);
                    }
                });
    }

    /**
     * The gift shop of a scene, one GiftShopInfo per category.
     *
     * @param scene  where the shop opens, such as "user", "room", "call" or "live"
     * @param userId the chosen receiver, or null
     */
    public static Flowable<List<GiftShopInfo>> newGiftShop(String scene, String userId) {
        return ApiGenerator.createApi(GiftApi.class)
                .newGiftShop(scene, userId)
                .compose(RespTransformer.newInstance(List.class))
                .toFlowable();
    }

    /**
     * The gifts userId has received, limit at a time from offset.
     */
    public static Single<List<MyGift>> usergift(String userId, int limit, int offset) {
        return ApiGenerator.createApi(GiftApi.class)
                .usergift(userId, limit, offset)
                .compose(RespTransformer.newInstance(List.class));
    }
}
