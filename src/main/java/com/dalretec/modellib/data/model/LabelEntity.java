package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LabelEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A selectable label (interest, expectation, party type): its id and shown name.
 */
public class LabelEntity extends RealmObject implements LabelEntityRealmProxyInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new LabelEntity() stays unmanaged.
     */
    public LabelEntity() {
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
