package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_Guardian_IconRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The badge of a user's guardian, with the size it is drawn at in dp.
 */
public class UserInfo_Guardian_Icon extends RealmObject implements UserInfo_Guardian_IconRealmProxyInterface {

    @SerializedName("url")
    public String url;

    @SerializedName("w")
    public int w;

    @SerializedName("h")
    public int h;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Guardian_Icon() stays unmanaged.
     */
    public UserInfo_Guardian_Icon() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public int realmGet$w() {
        return w;
    }

    @Override
    public void realmSet$w(int w) {
        this.w = w;
    }

    @Override
    public int realmGet$h() {
        return h;
    }

    @Override
    public void realmSet$h(int h) {
        this.h = h;
    }
}
