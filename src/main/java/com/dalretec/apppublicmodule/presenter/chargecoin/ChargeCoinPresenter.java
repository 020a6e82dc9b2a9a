/*
 * Loads everything the charge screen needs in one combined request and reports it to a
 * ChargeCoinView. loadData reads a READ_CACHE flag, false by default, and passes it to the
 * account, shop and banner calls; the ad call takes no flag. combineLatest merges the four
 * Flowables into one ChargeCoinResult, which is delivered through showCoinResult, while errors
 * reach onTipMsg as text. The subscription is registered with the base presenter through
 * addSubscribe.
 */
package com.dalretec.apppublicmodule.presenter.chargecoin;

import com.pingan.baselibs.base.mvp.core.BasePresenter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.view.chargecoin.ChargeCoinView;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.ChargeCoinResult;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * The view given to the constructor is reached as mView for both success and error callbacks.
 */
public class ChargeCoinPresenter extends BasePresenter<ChargeCoinView> {

    public ChargeCoinPresenter(ChargeCoinView view) {
        super(view);
    }

    /**
     * Loads the account, products, top banner and charge ad together and delivers them as one
     * ChargeCoinResult. A failure in any single request is passed on, so the view gets an error for
     * that load.
     */
    public void loadData() {
        // The flag is read once per load, so every cache-aware call in the same load uses one
        // setting.
        boolean cache = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE,false);
        // Each source's error is passed on as a stream error. combineLatest emits only after
        // every source has emitted once, so one failed source ends the whole stream with an
        // error for the view.
        Flowable<ChargeCoinResult> myAccountFlowable = Flowable.combineLatest(
                PayBiz.myaccount(cache).onErrorResumeNext(new Function<Throwable, Publisher<? extends MyAccount>>() {
                            @Override
                            public Publisher<? extends MyAccount> apply(Throwable throwable) throws Exception {
                                return Flowable.error(throwable);
                            }
                        }
                ),
                PayBiz.shop(cache).onErrorResumeNext(new Function<Throwable, Publisher<? extends List<Product>>>() {
                            @Override
                            public Publisher<? extends List<Product>> apply(Throwable throwable) throws Exception {
                                return Flowable.error(throwable);
                            }
                        }
                ),
                UserBiz.banner(101,cache).onErrorResumeNext(new Function<Throwable, Publisher<? extends BannerInfo>>() {
                    @Override
                    public Publisher<? extends BannerInfo> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),  // 顶部 banner
                PayBiz.getActionAdv().onErrorResumeNext(new Function<Throwable, Publisher<? extends ChargeAdEntity>>() {
                    @Override
                    public Publisher<? extends ChargeAdEntity> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),  //充值活动广告
                new Function4<MyAccount, List<Product>,BannerInfo,ChargeAdEntity, ChargeCoinResult>() {  //对结果进行混合处理

                    @Override
                    public ChargeCoinResult apply(MyAccount myAccount, List<Product> products, BannerInfo bannerInfo, ChargeAdEntity chargeAdEntity) throws Exception {
                        ChargeCoinResult result = new ChargeCoinResult();
                        result.myAccount = myAccount;
                        result.products = products;
                        result.banner = bannerInfo;
                        // Only the ad inside the ChargeAdEntity is kept, not the wrapper.
                        result.ad = chargeAdEntity.ad;
                        return result;
                    }
                });
        // addSubscribe hands the subscription to BasePresenter; the activity calls detachView from
        // onDestroy.
        addSubscribe(
                myAccountFlowable.subscribeWith(new BaseRequestObserver<ChargeCoinResult>(){

                    @Override
                    public void onSafeNext(ChargeCoinResult chargeCoinResult) {
                        // The base handler runs first, then the combined result goes to the view.
                        super.onSafeNext(chargeCoinResult);
                        mView.showCoinResult(chargeCoinResult);
                    }

                    @Override
                    public void onError(String msg) {
                        // Error text goes to onTipMsg, which in the activity also closes the
                        // loading dialog.
                        mView.onTipMsg(msg);
                    }
                })
        );
    }
}
