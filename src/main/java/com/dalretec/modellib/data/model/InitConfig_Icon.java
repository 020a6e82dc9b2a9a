/*
 * Stores one entry of the config's icon map as a Realm row that pairs the map key with its
 * IconInfo. InitConfig.getIcons builds these rows and InitConfig.cascadeDelete calls cascadeDelete
 * on each one.
 */
package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.InitConfig_IconRealmProxyInterface;
import io.realm.RealmObject;

/**
 * 用做首页 更多 的图标
 */
public class InitConfig_Icon extends RealmObject implements CascadeDelete, InitConfig_IconRealmProxyInterface {
    public String key;
    public IconInfo icon;

    /**
     * Realm needs this no-arg constructor to create managed instances.
     */
    public InitConfig_Icon() {
    }

    public InitConfig_Icon(String key, IconInfo icon) {
        this.key = key;
        this.icon = icon;
    }

    /**
     * Deletes only the linked IconInfo and not this row; InitConfig removes the rows afterwards
     * with deleteAllFromRealm.
     */
    @Override
    public void cascadeDelete() {
        IconInfo icon = realmGet$icon();
        if (icon != null) {
            icon.deleteFromRealm();
        }
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface; a managed proxy overrides them.
     */
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public IconInfo realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(IconInfo value) {
        this.icon = value;
    }
}
