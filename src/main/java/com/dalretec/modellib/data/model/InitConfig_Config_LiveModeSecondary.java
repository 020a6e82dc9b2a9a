package com.dalretec.modellib.data.model;

import io.realm.InitConfig_Config_LiveModeSecondaryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The secondary live mode object of the init config. The config JSON carries it and the store keeps
 * the link, but the app reads none of its contents.
 */
public class InitConfig_Config_LiveModeSecondary extends RealmObject implements InitConfig_Config_LiveModeSecondaryRealmProxyInterface {

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Config_LiveModeSecondary() stays unmanaged.
     */
    public InitConfig_Config_LiveModeSecondary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
