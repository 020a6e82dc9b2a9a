/*
 * Wraps SettingApi calls for system settings, notification and charge switches, feedback, greeting
 * display and per-type fee rates. Settings and fee rates follow a cache-then-network pattern: a
 * cache method emits a detached Realm copy once the async query has loaded, or nothing when
 * absent, and a network method stores the reply on success; get and feerate concatenate the two.
 * set mirrors accepted changes into the cached SystemSettings so later cache reads agree.
 * FeeRateType selects among three endpoints for reading and setting fees, and any value other than
 * AUDIO or VIDEO is routed as CHAT.
 */
package com.dalretec.modellib.biz;

import com.google.gson.reflect.TypeToken;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;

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

public class SettingBiz {
    /**
     * With fromCache, subscribers see zero or one cached settings object followed by the server
     * one; otherwise only the server one.
     */
    public static Flowable<SystemSettings> get(boolean fromCache) {
        return fromCache ?
                Flowable.concat(getFromCache(), getFromNet().toFlowable()) :
                getFromNet().toFlowable();
    }

    /**
     * Stores the reply with insertOrUpdate and deletes nothing first, so an existing row is
     * replaced only when the primary keys of SystemSettings match.
     */
    public static Single<SystemSettings> getFromNet() {

        return ApiGenerator.createApi(SettingApi.class)
                .get()
                .compose(RespTransformer.newInstance(SystemSettings.class))
                .doOnSuccess(new Consumer<SystemSettings>() {
                    @Override
                    public void accept(final SystemSettings systemSettings) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(systemSettings);
                            }
                        });
                        defaultInstance.close();
                    }
                });
    }

    /**
     * Same loading gate as the other cache readers: waits for the async findFirst to load, emits a
     * detached copy if a row exists, and closes the Realm on completion, error or cancel.
     */
    public static Flowable<SystemSettings> getFromCache() {
        final Realm realm = Realm.getDefaultInstance();
        return realm.where(SystemSettings.class).findFirstAsync()
                .<SystemSettings>asFlowable()
                .filter(new Predicate<SystemSettings>() {
                    @Override
                    public boolean test(SystemSettings systemSettings) throws Exception {
                        return systemSettings.isLoaded();
                    }
                })
                .firstOrError()
                .toFlowable()
                .flatMap(new Function<SystemSettings, Publisher<SystemSettings>>() {
                    @Override
                    public Publisher<SystemSettings> apply(SystemSettings systemSettings) throws Exception {
                        return systemSettings.isValid() ? Flowable.just(realm.copyFromRealm(systemSettings)) : Flowable.<SystemSettings>empty();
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
     * Always hits the network; sends null when logged in and "1" otherwise, then caches the reply
     * exactly as getFromNet does.
     */
    public static Flowable<SystemSettings> getAtIsLoginEd(boolean islogined) {
        return ApiGenerator.createApi(SettingApi.class)
                .get(islogined ? null : "1")
                .compose(RespTransformer.newInstance(SystemSettings.class))
                .doOnSuccess(new Consumer<SystemSettings>() {
                    @Override
                    public void accept(final SystemSettings systemSettings) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(systemSettings);
                            }
                        });
                        defaultInstance.close();
                    }
                }).toFlowable();
    }

    /**
     * A null argument means leave that switch unchanged, both in the request and in the local
     * merge below; the cache is touched only after the server accepts the change.
     */
    public static Single<VoidObject> set(final Integer msgaccept, final Integer callaccept, final Integer msgcharge) {
        return ApiGenerator.createApi(SettingApi.class)
                .set(msgaccept, callaccept, msgcharge)
                .compose(RespTransformer.newInstance(VoidObject.class))
                .doOnSuccess(new Consumer<VoidObject>() {
                    @Override
                    public void accept(VoidObject voidObject) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SystemSettings systemSettings = realm.where(SystemSettings.class).findFirst();
                                if (systemSettings != null) {
                                    // Both branches yield an unmanaged object whose fields can be
                                    // set freely before insertOrUpdate writes it back.
                                    systemSettings = realm.copyFromRealm(systemSettings);
                                } else {
                                    // defaults when nothing is cached yet
                                    systemSettings = new SystemSettings();
                                    systemSettings.realmSet$callaccept(1);
                                    systemSettings.realmSet$msgaccept(1);
                                    systemSettings.realmSet$msgcharge(2);
                                }
                                // Example: set(0, null, null) with nothing cached stores msgaccept
                                // 0 while keeping the defaults callaccept 1 and msgcharge 2.
                                if (msgaccept != null) {
                                    systemSettings.realmSet$msgaccept(msgaccept);
                                }
                                if (callaccept != null) {
                                    systemSettings.realmSet$callaccept(callaccept);
                                }
                                if (msgcharge != null) {
                                    systemSettings.realmSet$msgcharge(msgcharge);
                                }
                                realm.insertOrUpdate(systemSettings);
                            }
                        });
                        defaultInstance.close();
                    }
                });
    }

    /**
     * Forwarded as given, with no caching.
     */
    public static Single<VoidObject> feedback(String phone, String feedback) {
        return ApiGenerator.createApi(SettingApi.class)
                .feedback(phone, feedback)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * Reply is unwrapped to Object.class, so callers get no typed result.
     */
    public static Single<Object> setGreetShow(String type) {
        return ApiGenerator.createApi(SettingApi.class)
                .setGreetShow(type)
                .compose(RespTransformer.newInstance(Object.class));
    }









    /**
     * These ints both choose the endpoint and are stored in FeeRate.type to partition the cached
     * rows by kind.
     */
    public interface FeeRateType{
        int VIDEO=0;
        int AUDIO=1;
        int CHAT=2;
    }
    /**
     * AUDIO calls audiofeerate, VIDEO calls videofeerate, any other value calls chatfeerate; for
     * example, type 5 fetches chat rates but caches them under type 5. A TypeToken is needed
     * because a Class object cannot express List<FeeRate>.
     */
    private static Single<List<FeeRate>> feerateFromNet(final int type) {
        return (type == FeeRateType.AUDIO ? ApiGenerator.createApi(SettingApi.class).audiofeerate()
                : type == FeeRateType.VIDEO ? ApiGenerator.createApi(SettingApi.class).videofeerate()
                : ApiGenerator.createApi(SettingApi.class).chatfeerate())
                .compose(RespTransformer.newInstance(new TypeToken<List<FeeRate>>() {
        }.getType()))
                .doOnSuccess(new Consumer<List<FeeRate>>() {
                    @Override
                    public void accept(final List<FeeRate> feeRates) throws Exception {
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Only rows of this type are replaced; each server row is stamped
                                // with type so the equalTo("type") query in feerateFromCache finds
                                // it.
                                realm.where(FeeRate.class).equalTo("type", type).findAll().deleteAllFromRealm();
                                for (FeeRate feeRate : feeRates) {
                                    feeRate.realmSet$type(type);
                                }
                                realm.insert(feeRates);
                            }
                        });
                        defaultInstance.close();
                    }
                });
    }

    /**
     * Reads only rows of the given type; an empty result emits nothing, so feerate falls through
     * to the network.
     */
    private static Flowable<List<FeeRate>> feerateFromCache(final int type) {
        final Realm realm = Realm.getDefaultInstance();
        return realm.where(FeeRate.class).equalTo("type", type).findAllAsync()
                .asFlowable()
                .filter(new Predicate<RealmResults<FeeRate>>() {
                    @Override
                    public boolean test(RealmResults<FeeRate> feeRates) throws Exception {
                        return feeRates.isLoaded();
                    }
                })
                .firstOrError()
                .toFlowable()
                .flatMap(new Function<RealmResults<FeeRate>, Publisher<List<FeeRate>>>() {
                    @Override
                    public Publisher<List<FeeRate>> apply(RealmResults<FeeRate> feeRates) throws Exception {
                        return feeRates.isValid() && !feeRates.isEmpty() ? Flowable.just(realm.copyFromRealm(feeRates)) : Flowable.<List<FeeRate>>empty();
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
     * Same concat pattern as get: cached rates for the type, if any, then the server list.
     */
    public static Flowable<List<FeeRate>> feerate(int type, boolean fromCache) {
        return fromCache ? Flowable.concat(feerateFromCache(type), feerateFromNet(type).toFlowable()) :
                feerateFromNet(type).toFlowable();
    }

    /**
     * Uses the same endpoint choice as feerateFromNet but leaves the cached FeeRate rows
     * untouched, so feerate(type, true) still emits the old list first until a network fetch
     * replaces it.
     */
    public static Single<VoidObject> setfee(int type,String value) {
        return (type == FeeRateType.AUDIO ? ApiGenerator.createApi(SettingApi.class).setaudiofee(value)
                : type == FeeRateType.VIDEO ? ApiGenerator.createApi(SettingApi.class).setvideofee(value)
                : ApiGenerator.createApi(SettingApi.class).setchatfee(value))
                .compose(RespTransformer.newInstance(VoidObject.class));
    }
}
