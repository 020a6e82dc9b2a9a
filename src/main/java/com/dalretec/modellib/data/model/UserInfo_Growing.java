package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_GrowingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A growth level of a user (wealth or charm): its badge image with the size it is drawn at, a label
 * and the value.
 */
public class UserInfo_Growing extends RealmObject implements UserInfo_GrowingRealmProxyInterface {

    /**
     * Badge width in dp.
     */
    @SerializedName("width")
    public int width;

    /**
     * Badge height in dp; the badge is scaled to a 16dp height keeping this ratio.
     */
    @SerializedName("height")
    public int height;

    @SerializedName("src")
    public String src;

    @SerializedName("label")
    public String label;

    @SerializedName("value")
    public int value;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Growing() stays unmanaged.
     */
    public UserInfo_Growing() {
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
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public String realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
