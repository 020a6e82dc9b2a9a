package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_TuhaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A user's wealth level (UserInfo.tuhao); the icon key is "wealth_" plus the level.
 */
public class UserInfo_Tuhao extends RealmObject implements UserInfo_TuhaoRealmProxyInterface {

    @SerializedName("level")
    public int level;

    /**
     * Level badge shown to guards in a voice call.
     */
    @SerializedName("icon")
    public String icon;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Tuhao() stays unmanaged.
     */
    public UserInfo_Tuhao() {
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

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }
}
