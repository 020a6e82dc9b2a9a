package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_CharmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A user's charm level (UserInfo.charm); the icon key is "charm_" plus the level.
 */
public class UserInfo_Charm extends RealmObject implements UserInfo_CharmRealmProxyInterface {

    @SerializedName("level")
    public int level;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Charm() stays unmanaged.
     */
    public UserInfo_Charm() {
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
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }
}
