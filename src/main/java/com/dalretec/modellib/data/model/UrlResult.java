package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UrlResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The API host the domain service answers with.
 */
public class UrlResult extends RealmObject implements UrlResultRealmProxyInterface {

    /**
     * Base URL of the API server.
     */
    @SerializedName("dm")
    public String dm;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UrlResult() stays unmanaged.
     */
    public UrlResult() {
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
    public String realmGet$dm() {
        return dm;
    }

    @Override
    public void realmSet$dm(String dm) {
        this.dm = dm;
    }
}
