/*
 * Loads gift-shop items and the user's account together for a GiftShopView. Flowable.zip waits for
 * the first result of both requests, so neither is shown until both have succeeded.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.GiftShopView;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GiftShopPresenter extends BasePresenter<GiftShopView> {

    public GiftShopPresenter(GiftShopView view) {
        super(view);
    }

    public void loadGiftShop(String type, String page) {
        // The zip function does the view work and returns true only to signal completion. A
        // failure in either source fails the zip and reaches onError.
        this.addSubscribe(Flowable.zip(GiftBiz.newGiftShop(type, page),
                PayBiz.myaccountFromNet().toFlowable(),
                new BiFunction<List<GiftShopInfo>, MyAccount, Boolean>() {

                    @Override
                    public Boolean apply(List<GiftShopInfo> giftShopInfos, MyAccount myAccount) throws Exception {
                        // Guards against a detached view; the account is shown before the shop
                        // items.
                        if (mView != null) {
                            mView.showAccount(myAccount);
                            mView.showShopItems(giftShopInfos);
                        }
                        return true;
                    }
                }).subscribeWith(new BaseRequestObserver<Boolean>() {

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.onTipMsg(errorMsg);
            }
        }));
    }
}
