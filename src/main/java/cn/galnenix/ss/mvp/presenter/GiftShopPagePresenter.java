/*
 * Loads one page of gift-shop items together with the user's account for a WalletGiftShopView.
 * Flowable.zip pairs the first result of each request, so the view is updated only once both have
 * arrived.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.WalletGiftShopView;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GiftShopPagePresenter extends BasePresenter<WalletGiftShopView> {

    public GiftShopPagePresenter(WalletGiftShopView view) {
        super(view);
    }

    public void loadGiftShopPage(String type, String page) {
        // The zip function updates the view itself and returns true only as a signal, so the
        // observer needs no onSafeNext. If either request fails, the zip fails as a whole and
        // neither result is shown.
        this.addSubscribe(Flowable.zip(GiftBiz.newGiftShop(type, page),
                PayBiz.myaccountFromNet().toFlowable(),
                new BiFunction<List<GiftShopInfo>, MyAccount, Boolean>() {

                    @Override
                    public Boolean apply(List<GiftShopInfo> giftShopInfos, MyAccount myAccount) throws Exception {
                        // The view may be gone by the time both replies arrive. The account is
                        // shown before the items.
                        if (mView != null) {
                            mView.showWalletAccount(myAccount);
                            mView.showWalletItems(giftShopInfos);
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
