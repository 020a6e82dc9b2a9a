package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserFlowerRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Remembers, per user, whether the flower confirm dialog is still shown and when a flower was last
 * sent, so the dialog shows at most once a day.
 */
public class UserFlower extends RealmObject implements UserFlowerRealmProxyInterface {

    /**
     * The user this record belongs to.
     */
    @SerializedName("uid")
    public String uid;

    /**
     * false once the user chose not to be asked again.
     */
    @SerializedName("is_shown")
    public boolean is_shown;

    /**
     * When the flower was last sent, in epoch milliseconds.
     */
    @SerializedName("click_time")
    public long click_time;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserFlower() stays unmanaged.
     */
    public UserFlower() {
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
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean realmGet$is_shown() {
        return is_shown;
    }

    @Override
    public void realmSet$is_shown(boolean is_shown) {
        this.is_shown = is_shown;
    }

    @Override
    public long realmGet$click_time() {
        return click_time;
    }

    @Override
    public void realmSet$click_time(long click_time) {
        this.click_time = click_time;
    }
}
