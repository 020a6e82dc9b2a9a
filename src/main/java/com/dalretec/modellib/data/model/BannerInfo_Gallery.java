package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.BannerInfo_GalleryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One picture of an image banner: src is drawn, href is opened on a tap.
 */
public class BannerInfo_Gallery extends RealmObject implements BannerInfo_GalleryRealmProxyInterface {

    @SerializedName("src")
    public String src;

    @SerializedName("href")
    public String href;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new BannerInfo_Gallery() stays unmanaged.
     */
    public BannerInfo_Gallery() {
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
    public String realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }

    @Override
    public String realmGet$href() {
        return href;
    }

    @Override
    public void realmSet$href(String href) {
        this.href = href;
    }
}
