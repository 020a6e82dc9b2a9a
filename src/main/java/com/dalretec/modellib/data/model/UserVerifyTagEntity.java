package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserVerifyTagEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A verification badge of a user: its image, size and text.
 */
public class UserVerifyTagEntity extends RealmObject implements UserVerifyTagEntityRealmProxyInterface {

    @SerializedName("url")
    public String url;

    @SerializedName("desc")
    public String desc;

    @SerializedName("w")
    public int w;

    @SerializedName("h")
    public int h;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserVerifyTagEntity() stays unmanaged.
     */
    public UserVerifyTagEntity() {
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
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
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
