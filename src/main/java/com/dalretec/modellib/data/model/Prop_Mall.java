package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.Prop_MallRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The prop mall entry of the init config (InitConfig_Config.prop_mall): the mine page shows its row
 * when status is 1.
 */
public class Prop_Mall extends RealmObject implements Prop_MallRealmProxyInterface {

    @SerializedName("icon")
    public String icon;

    @SerializedName("href")
    public String href;

    @SerializedName("title")
    public String title;

    /**
     * 1 shows the prop mall row.
     */
    @SerializedName("status")
    public int status;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new Prop_Mall() stays unmanaged.
     */
    public Prop_Mall() {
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
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$href() {
        return href;
    }

    @Override
    public void realmSet$href(String href) {
        this.href = href;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
