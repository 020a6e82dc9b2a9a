package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FloatAdInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The floating ad of the home list: its icon and background picture, the tag opened on a tap and
 * the url a click or close is reported to.
 */
public class FloatAdInfo extends RealmObject implements FloatAdInfoRealmProxyInterface {

    @SerializedName("iconInfo")
    public IconInfo iconInfo;

    @SerializedName("bgImge")
    public IconInfo bgImge;

    @SerializedName("target")
    public String target;

    /**
     * Report url; the view appends "&click=close" or "&click=target".
     */
    @SerializedName("callback")
    public String callback;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new FloatAdInfo() stays unmanaged.
     */
    public FloatAdInfo() {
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
    public IconInfo realmGet$iconInfo() {
        return iconInfo;
    }

    @Override
    public void realmSet$iconInfo(IconInfo iconInfo) {
        this.iconInfo = iconInfo;
    }

    @Override
    public IconInfo realmGet$bgImge() {
        return bgImge;
    }

    @Override
    public void realmSet$bgImge(IconInfo bgImge) {
        this.bgImge = bgImge;
    }

    @Override
    public String realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }

    @Override
    public String realmGet$callback() {
        return callback;
    }

    @Override
    public void realmSet$callback(String callback) {
        this.callback = callback;
    }
}
