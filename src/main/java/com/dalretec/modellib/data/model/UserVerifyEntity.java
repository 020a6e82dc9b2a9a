package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserVerifyEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The verification block of a profile: the badges and the tag opened from it.
 */
public class UserVerifyEntity extends RealmObject implements CascadeDelete, UserVerifyEntityRealmProxyInterface {

    @SerializedName("target")
    public String target;

    @SerializedName("tag")
    public RealmList<UserVerifyTagEntity> tag;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserVerifyEntity() stays unmanaged.
     */
    public UserVerifyEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void cascadeDelete() {
        if (realmGet$tag() != null) {
            realmGet$tag().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }

    @Override
    public RealmList<UserVerifyTagEntity> realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(RealmList<UserVerifyTagEntity> tag) {
        this.tag = tag;
    }
}
