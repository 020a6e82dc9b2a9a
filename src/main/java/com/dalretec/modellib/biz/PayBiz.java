/*
 * Wraps the payment and account endpoints of PayApi in RxJava streams and mirrors the shop
 * products, quick-pay list and account into the default Realm. Each cached resource has a network
 * method that stores the server reply in Realm on success. Each also has a cache method that emits
 * a detached copy of the stored data once its async query has loaded, or emits nothing when there
 * is no data. The public shop, quickList and myaccount methods concatenate the two, so any cached
 * value arrives before the fresh one. The account is also kept in a static field, which
 * getMyAccount fills lazily from Realm and setMyAccount replaces. The remaining methods forward
 * requests and unwrap the response; prePay encrypts three parameters first.
 */
package com.dalretec.modellib.biz;

import android.os.Build;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.QuickListResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.PayApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.reactivestreams.Publisher;

public class PayBiz {
    /**
     * String constants for pay-mode arguments; nothing in this class checks that a payMode
     * argument is one of them.
     */
    public interface PayMode {
        String WEIXIN = "wxpay";
        String ZFB = "alipay";
        String HUAWEI = "huaweipay";
    }

    /**
     * Process-wide account copy, detached from Realm so it stays readable after the Realm instance
     * is closed; null until getMyAccount finds a stored row or setMyAccount assigns one.
     */
    private static MyAccount myAccount = null;

    /**
     * Returns the field and queries Realm only while it is null; if no row exists the field stays
     * null, so every later call queries again until an account has been stored.
     */
    public static MyAccount getMyAccount() {
        if (myAccount == null) {
            Realm defaultInstance = Realm.getDefaultInstance();
            myAccount = defaultInstance.where(MyAccount.class).findFirst();
            if (myAccount != null){
                // The managed object becomes unusable once defaultInstance is closed below, so a
                // detached copy is what gets cached.
                myAccount = defaultInstance.copyFromRealm(myAccount);
            }
            defaultInstance.close();
        }
        return myAccount;
    }


    /**
     * The field is updated at once but the Realm write is asynchronous, so callers of getMyAccount
     * see the new account immediately, while a direct Realm query can still return the old row
     * until the transaction commits.
     */
    public static void setMyAccount(MyAccount myAccount) {
        PayBiz.myAccount = myAccount;
        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // At most one account row is kept: the existing one is removed via its
                // cascadeDelete before the new account is written.
                MyAccount myAccount1 = realm.where(MyAccount.class).findFirst();
                if (myAccount1 != null) {
                    myAccount1.cascadeDelete();
                }
                realm.insertOrUpdate(myAccount);
            }
        });
        // The queued transaction runs on its own background Realm instance, so the calling
        // instance is closed without waiting for it.
        defaultInstance.close();
    }

    /**
     * Changes only the in-memory copy; Realm is not written, so myaccountFromCache still reports
     * the old gold. It does nothing if no account has been loaded.
     */
    public static void upDateGold(int gold) {
        if(myAccount!=null){
            myAccount.realmSet$gold(gold);
        }
    }

    /**
     * Requests the shop with zeros for the first two parameters and the device manufacturer,
     * unwraps the ChargeShop reply to its product list, and replaces the whole Product table with
     * it.
     */
    private static Single<List<Product>> shopFromNet() {
        return ApiGenerator.createApi(PayApi.class).shop(0, 0, android.os.Build.MANUFACTURER)
                .compose(RespTransformer.newInstance(ChargeShop.class))
                .map(new Function<ChargeShop, List<Product>>() {
                    @Override
                    public List<Product> apply(ChargeShop shop) throws Exception {
                        return shop.data;
                    }
                })
                .doOnSuccess(new Consumer<List<Product>>() {
                    @Override
                    public void accept(final List<Product> products) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Deleting every product first makes the table hold exactly the
                                // latest server list, so items the server dropped vanish from the
                                // cache.
                                realm.delete(Product.class);
                                realm.insert(products);
                            }
                        });
                        defaultInstance.close();
                    }
                });
    }

    /**
     * findAllAsync first emits an unloaded result set; the filter waits for the loaded one and
     * firstOrError takes only that one, so later Realm changes do not re-emit. An empty or invalid
     * result emits nothing, letting shop continue straight to the network. The Realm opened here
     * is closed on completion, error or cancel.
     */
    private static Flowable<List<Product>> shopFromCache() {
        final Realm realm = Realm.getDefaultInstance();
        return realm.where(Product.class)
                .findAllAsync()
                .asFlowable()
                .filter(new Predicate<RealmResults<Product>>() {
                    @Override
                    public boolean test(RealmResults<Product> products) throws Exception {
                        return products.isLoaded();
                    }
                })
                .firstOrError()
                .toFlowable()
                .flatMap(new Function<RealmResults<Product>, Publisher<List<Product>>>() {
                    @Override
                    public Publisher<List<Product>> apply(RealmResults<Product> products) throws Exception {
                        // copyFromRealm detaches the list so subscribers can still read it after
                        // realm.close runs in doOnTerminate.
                        return products.isValid() && !products.isEmpty() ? Flowable.just(realm.copyFromRealm(products)) : Flowable.<List<Product>>empty();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                });
    }

    /**
     * Not cached; the unwrapped single reply is converted to a one-item Flowable.
     */
    public static Flowable<ChargeAdEntity> getActionAdv() {
        return ApiGenerator.createApi(PayApi.class)
                .getAdEntity()
                .compose(RespTransformer.newInstance(ChargeAdEntity.class))
                .toFlowable();
    }

    /**
     * Flowable.concat subscribes to the network only after the cache stream completes, so
     * subscribers get zero or one cached list followed by the server list; with an empty cache
     * they get only the server list.
     */
    public static Flowable<List<Product>> shop(boolean fromCache) {
        return fromCache ?
                Flowable.concat(shopFromCache(), shopFromNet().toFlowable()) :
                shopFromNet().toFlowable();
    }

    /**
     * payMethod and pid reach only the network call; the cache holds one QuickListResult whatever
     * arguments produced it, so the cached value may come from an earlier call with other
     * arguments.
     */
    public static Flowable<QuickListResult> quickList(boolean fromCache, String payMethod, String pid) {
        return fromCache ?
                Flowable.concat(quickListCache(),
                        quickListNet(payMethod,pid).toFlowable()) :
                quickListNet(payMethod,pid).toFlowable();
    }

    /**
     * findFirstAsync returns a placeholder until the query finishes, hence the isLoaded gate; when
     * no row exists the loaded object is invalid and the stream completes empty.
     */
    public static Flowable<QuickListResult> quickListCache() {
        final Realm realm = Realm.getDefaultInstance();
        return realm.where(QuickListResult.class).findFirstAsync().<QuickListResult>asFlowable()
                .filter(new Predicate<QuickListResult>() {
                    @Override
                    public boolean test(QuickListResult result) throws Exception {
                        return result.isLoaded();
                    }
                })
                .firstOrError()
                .toFlowable()
                .flatMap(new Function<QuickListResult, Publisher<QuickListResult>>() {
                    @Override
                    public Publisher<QuickListResult> apply(QuickListResult result) throws Exception {
                        return result.isValid() ? Flowable.just(realm.copyFromRealm(result)) : Flowable.<QuickListResult>empty();
                    }
                }).doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                }).doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                });
    }

    /**
     * Sends the device manufacturer with payMethod and pid, then removes the first stored
     * QuickListResult and writes the new one, so the cache reflects the latest call.
     */
    public static Single<QuickListResult> quickListNet(String payMethod,String pid) {
        return ApiGenerator.createApi(PayApi.class).quickList(android.os.Build.MANUFACTURER, payMethod,pid)
                .compose(RespTransformer.newInstance(QuickListResult.class))
                .doOnSuccess(new Consumer<QuickListResult>() {
                    @Override
                    public void accept(final QuickListResult quickListResult) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                QuickListResult all = realm.where(QuickListResult.class).findFirst();
                                if (all != null) {
                                    all.deleteFromRealm();
                                }
                                realm.insertOrUpdate(quickListResult);
                            }
                        });
                        defaultInstance.close();
                    }
                });
    }

    /**
     * Same cache-then-network concat as shop: zero or one cached account, then the server account.
     */
    public static Flowable<MyAccount> myaccount(boolean fromCache) {
        return fromCache ? Flowable.concat(myaccountFromCache(), myaccountFromNet().toFlowable()) :
                myaccountFromNet().toFlowable();
    }

    /**
     * Passes null for the API's parameter; on success setMyAccount updates both the static field
     * and the Realm row.
     */
    public static Single<MyAccount> myaccountFromNet() {
        return ApiGenerator.createApi(PayApi.class).myaccount(null)
                .compose(RespTransformer.newInstance(MyAccount.class))
                .doOnSuccess(new Consumer<MyAccount>() {
                    @Override
                    public void accept(MyAccount account) throws Exception {
                        PayBiz.setMyAccount(account);
                    }
                });
    }

    /**
     * Reads Realm directly rather than the static field, so it emits the last stored account, not
     * any in-memory gold change.
     */
    public static Flowable<MyAccount> myaccountFromCache() {
        final Realm realm = Realm.getDefaultInstance();
        return realm.where(MyAccount.class).findFirstAsync()
                .<MyAccount>asFlowable()
                .filter(new Predicate<MyAccount>() {
                    @Override
                    public boolean test(MyAccount it) throws Exception {
                        return it.isLoaded();
                    }
                }).firstOrError()
                .toFlowable()
                .flatMap(new Function<MyAccount, Publisher<MyAccount>>() {
                    @Override
                    public Publisher<MyAccount> apply(MyAccount myAccount) throws Exception {
                        return myAccount.isValid() ? Flowable.just(realm.copyFromRealm(myAccount)) : Flowable.<MyAccount>empty();
                    }
                }).doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                }).doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                });
    }

    /**
     * Arguments are passed through unchanged; note amount is an int here, while prePay takes it as
     * a String.
     */
    public static Single<Order> order(String uid, String osn, int amount, String payMode, String type) {
        return ApiGenerator.createApi(PayApi.class)
                .order(uid, osn, amount, payMode, type)
                .compose(RespTransformer.newInstance(Order.class));
    }

    /**
     * amount, pid and payMode go through CommonUtils.encryptReqParam before sending; orderId is
     * sent as given.
     */
    public static Single<PrePayResult> prePay(String amount, String pid, String payMode, String orderId) {
        return ApiGenerator.createApi(PayApi.class)
                .prePay(CommonUtils.encryptReqParam(amount), CommonUtils.encryptReqParam(pid), CommonUtils.encryptReqParam(payMode), orderId)
                .compose(RespTransformer.newInstance(PrePayResult.class));
    }

    public static Single<ChargePopInfo> getChargePop() {
        return ApiGenerator.createApi(PayApi.class)
                .getChargePop()
                .compose(RespTransformer.newInstance(ChargePopInfo.class));
    }

    /**
     * Unwraps to Object.class, so the reply is not mapped to a specific model type.
     */
    public static Single<Object> getPayUrl(String transactionID, String goodsInfoId, String goodsInfo, String payAccInfo, String board, String system) {
        return ApiGenerator.createApi(PayApi.class)
                .getPaymentUrl(transactionID, goodsInfoId, goodsInfo, payAccInfo, board, system)
                .compose(RespTransformer.newInstance(Object.class));
    }

    /**
     * Not cached; each subscription makes a fresh request.
     */
    public static Single<VipBuyNoInfo> getVipBuyNoInfo() {
        return ApiGenerator.createApi(PayApi.class)
                .getVipBuyNoInfo()
                .compose(RespTransformer.newInstance(VipBuyNoInfo.class));
    }

}
