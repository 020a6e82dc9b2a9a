/*
 * Keeps one process-wide cache of the login record, the user record and the init config, backed by
 * the default Realm database. Getters fill a cached field from the first stored row only while the
 * field is null, and they keep detached copies. Most setters update the field at once and write to
 * the database in an asynchronous transaction, so a database read straight after a set may not see
 * the new row yet. Friend lookups use the in-memory database instead. loginOut empties both the
 * stored rows and the cached fields.
 */
package com.dalretec.modellib.data.db;

import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 缓存管理，包括loginInfo和userInfo的缓存
 */

public class DbCacheManager {
    /**
     * Created lazily by getInstance. The second null check, made inside the lock, stops two
     * threads that both saw null from creating two instances.
     */
    private static DbCacheManager instance;
    /**
     * The getters fill these fields with copyFromRealm copies, and the setters assign the objects
     * passed to them directly.
     */
    private LoginInfo loginInfo;
    private UserInfo userInfo;
    private InitConfig config;

    public static DbCacheManager getInstance() {
        if (instance == null) {
            synchronized (DbCacheManager.class) {
                if (instance == null) {
                    instance = new DbCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * When no row is stored, the field stays null and every later call queries the database again.
     */
    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            LoginInfo info = realm.where(LoginInfo.class).findFirst();
            if (info != null)
                loginInfo = realm.copyFromRealm(info);
            realm.close();
        }

        return loginInfo;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            UserInfo info = realm.where(UserInfo.class).findFirst();
            if (info != null)
                userInfo = realm.copyFromRealm(info);
            realm.close();
        }
        return userInfo;
    }

    public void setLoginInfo(final LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        Realm realm = Realm.getDefaultInstance();
        // The transaction runs on a background thread after this method returns; the local
        // instance only queues it and is closed at once. A null loginInfo is still cached, but
        // nothing is written.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (loginInfo == null)
                    return;
                // updateInitConfig starts no transaction of its own, so its insert depends on
                // running inside this one. It also replaces the cached config with the login's
                // sysinit value, even when that value is null.
                updateInitConfig(loginInfo.realmGet$sysinit());
                realm.insertOrUpdate(loginInfo);
            }
        });
        realm.close();
    }

    public void setUserInfo(final UserInfo userInfo, final InitConfig initConfig) {
        this.userInfo = userInfo;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The old stored user is removed before the new one is inserted.
                UserInfo info = realm.where(UserInfo.class).findFirst();
                if (info != null)
                    info.cascadeDelete();
                realm.insertOrUpdate(userInfo);
                // With a null initConfig, both the stored config and the cached config stay as
                // they are.
                if(initConfig != null)
                    updateInitConfig(initConfig);
            }
        });
        realm.close();
    }

    /**
     * Unlike the other setters, this one writes synchronously on the calling thread, so the row is
     * stored by the time the method returns.
     */
    public void setFlowerInfo(final FlowerPopInfo flowerPopInfo) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FlowerPopInfo flowerInfo = realm.where(FlowerPopInfo.class).findFirst();
                if (flowerInfo != null) {
                    flowerInfo.cascadeDelete();
                    // After cascadeDelete on the first row, every remaining FlowerPopInfo row is
                    // removed, so the new row is the only one left.
                    realm.delete(FlowerPopInfo.class);
                    realm.insertOrUpdate(flowerPopInfo);
                } else {
                    realm.insert(flowerPopInfo);
                }
            }
        });
        realm.close();
    }

    /**
     * Not cached: every call queries the database and returns a detached copy, or null when there
     * is no row.
     */
    public FlowerPopInfo getFlowerInfo() {
        Realm realm = Realm.getDefaultInstance();
        FlowerPopInfo flowerPopInfo = realm.where(FlowerPopInfo.class).findFirst();
        if (flowerPopInfo != null) {
            flowerPopInfo = realm.copyFromRealm(flowerPopInfo);
        }
        realm.close();
        return flowerPopInfo;
    }

    public InitConfig getInitConfig() {
        if (config == null) {
            Realm realm = Realm.getDefaultInstance();
            InitConfig initConfig = realm.where(InitConfig.class).findFirst();
            if (initConfig != null)
                config = realm.copyFromRealm(initConfig);
            realm.close();
        }
        return config;
    }

    /**
     * Inserts without opening a transaction, so callers must already be inside a write
     * transaction.
     */
    private void updateInitConfig(InitConfig initConfig) {
        config = initConfig;
        Realm realm = Realm.getDefaultInstance();
        InitConfig initConfigInDB = realm.where(InitConfig.class).findFirst();
        if (initConfigInDB != null)
            initConfigInDB.cascadeDelete();
        if (initConfig != null) {
            initConfig.getIcons();
            realm.insertOrUpdate(initConfig);
        }
        realm.close();
    }

    /**
     * Does the same replacement as updateInitConfig, but in its own asynchronous transaction, for
     * callers that are not inside one.
     */
    public void setInitConfig(final InitConfig initConfig){
        config = initConfig;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                InitConfig initConfigInDB = realm.where(InitConfig.class).findFirst();
                if (initConfigInDB != null)
                    initConfigInDB.cascadeDelete();
                if (initConfig != null) {
                    initConfig.getIcons();
                    realm.insertOrUpdate(initConfig);
                }
            }
        });
        realm.close();

    }

    public boolean limited(){
        if (config == null)
            getInitConfig();
        // Example: a nested config with limited equal to 1 gives true. A value of 0, or a missing
        // config at either level, gives false.
        boolean limited = config != null && config.realmGet$config()!=null && config.realmGet$config().realmGet$limited() == 1;
        return limited;
    }

    public Friend getFriendInMemory(String friendID){
        RealmResults<Friend> results = DBManager.getInMemoryRealm().where(Friend.class).equalTo("userid", friendID).findAll();
        // When several in-memory rows share the userid, the last result is returned, as a detached
        // copy.
        Friend friend = results.isEmpty() ? null : results.last();
        return friend == null ? null : DBManager.getInMemoryRealm().copyFromRealm(friend);
    }

    public void deleteFriendInMemory(final String friendID){
        // Runs synchronously on the in-memory database. An id with no match leaves the database
        // unchanged.
        DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Friend> results = realm.where(Friend.class).equalTo("userid", friendID).findAll();
                if (!results.isEmpty()){
                    for (Friend f: results)
                        f.cascadeDelete();
                }
            }
        });
    }

    public void loginOut(){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // All rows of the three classes are deleted, and the cached fields are cleared in
                // the same transaction body. Later getters then query the empty database and
                // return null.
                realm.delete(LoginInfo.class);
                realm.delete(UserInfo.class);
                realm.delete(InitConfig.class);
                loginInfo = null;
                userInfo = null;
                config = null;
            }
        });
        realm.close();
    }

}
