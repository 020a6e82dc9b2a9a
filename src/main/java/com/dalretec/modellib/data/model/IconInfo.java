package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.IconInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A picture with its size: w and h keep its aspect when it is drawn at a fixed height.
 */
public class IconInfo extends RealmObject implements Serializable, IconInfoRealmProxyInterface {

    @SerializedName("url")
    public String url;

    @SerializedName("w")
    public int w;

    @SerializedName("h")
    public int h;

    /**
     * Review state of a user picture: "1" or "2"; null for plain icons.
     */
    @SerializedName("status")
    public String status;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new IconInfo() stays unmanaged.
     */
    public IconInfo() {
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

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
