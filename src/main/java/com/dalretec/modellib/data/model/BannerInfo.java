package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.BannerInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A banner block of a list screen, stored per position so the list can show it from the cache
 * first. An "image" container carries a gallery of pictures; a "webview" container carries a url.
 */
public class BannerInfo extends RealmObject implements CascadeDelete, BannerInfoRealmProxyInterface {

    /**
     * The banner position it was requested for; not in the JSON, stamped on before the banner is
     * stored, and the key the cache is looked up by.
     */
    public int pos;

    /**
     * "image" or "webview".
     */
    @SerializedName("container")
    public String container;

    /**
     * Page shown by a "webview" banner.
     */
    @SerializedName("url")
    public String url;

    /**
     * Pictures of an "image" banner, in display order.
     */
    @SerializedName("gallery")
    public RealmList<BannerInfo_Gallery> gallery;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new BannerInfo() stays unmanaged.
     */
    public BannerInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stands for a failed request in combined streams: callers compare against it by identity
     * and drop it.
     */
    public static final BannerInfo INVALID_BANNER_INFO = new BannerInfo();

    /**
     * Removes the gallery rows with the banner, so a replaced banner leaves none behind.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$gallery() != null) {
            realmGet$gallery().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public int realmGet$pos() {
        return pos;
    }

    @Override
    public void realmSet$pos(int pos) {
        this.pos = pos;
    }

    @Override
    public String realmGet$container() {
        return container;
    }

    @Override
    public void realmSet$container(String container) {
        this.container = container;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public RealmList<BannerInfo_Gallery> realmGet$gallery() {
        return gallery;
    }

    @Override
    public void realmSet$gallery(RealmList<BannerInfo_Gallery> gallery) {
        this.gallery = gallery;
    }
}
