package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LuckymarryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Match-making campaign switch of the init config.
 */
public class Luckymarry extends RealmObject implements LuckymarryRealmProxyInterface {

    @SerializedName("status")
    public String status;

    @SerializedName("after_pop_up")
    public String after_pop_up;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new Luckymarry() stays unmanaged.
     */
    public Luckymarry() {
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
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$after_pop_up() {
        return after_pop_up;
    }

    @Override
    public void realmSet$after_pop_up(String after_pop_up) {
        this.after_pop_up = after_pop_up;
    }
}
