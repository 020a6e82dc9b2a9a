package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_BeautyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Beauty filter settings of the init config.
 */
public class InitConfig_Beauty extends RealmObject implements InitConfig_BeautyRealmProxyInterface {

    @SerializedName("tisdkkey")
    public String tisdkkey;

    @SerializedName("defaultSe")
    public String defaultSe;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Beauty() stays unmanaged.
     */
    public InitConfig_Beauty() {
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
    public String realmGet$tisdkkey() {
        return tisdkkey;
    }

    @Override
    public void realmSet$tisdkkey(String tisdkkey) {
        this.tisdkkey = tisdkkey;
    }

    @Override
    public String realmGet$defaultSe() {
        return defaultSe;
    }

    @Override
    public void realmSet$defaultSe(String defaultSe) {
        this.defaultSe = defaultSe;
    }
}
