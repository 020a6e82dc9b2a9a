package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.MedalModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One medal a user holds, shown as an image in the medal grid of a profile.
 */
public class MedalModel extends RealmObject implements MedalModelRealmProxyInterface {

    @SerializedName("image")
    public String image;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new MedalModel() stays unmanaged.
     */
    public MedalModel() {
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
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }
}
