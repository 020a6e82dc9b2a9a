package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_ExtInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Extra links of the init config.
 */
public class InitConfig_ExtInfo extends RealmObject implements InitConfig_ExtInfoRealmProxyInterface {

    @SerializedName("notice_url")
    public String notice_url;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_ExtInfo() stays unmanaged.
     */
    public InitConfig_ExtInfo() {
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
    public String realmGet$notice_url() {
        return notice_url;
    }

    @Override
    public void realmSet$notice_url(String notice_url) {
        this.notice_url = notice_url;
    }
}
