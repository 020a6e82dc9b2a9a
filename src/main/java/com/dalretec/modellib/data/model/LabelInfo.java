package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LabelInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A name and value row of a profile; copy "1" lets the value be copied.
 */
public class LabelInfo extends RealmObject implements LabelInfoRealmProxyInterface {

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String value;

    @SerializedName("copy")
    public String copy;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new LabelInfo() stays unmanaged.
     */
    public LabelInfo() {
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$copy() {
        return copy;
    }

    @Override
    public void realmSet$copy(String copy) {
        this.copy = copy;
    }
}
