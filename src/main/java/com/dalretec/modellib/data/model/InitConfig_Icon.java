package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.RealmObject;

/**
 * 用做首页 更多 的图标
 */
public class InitConfig_Icon extends RealmObject implements CascadeDelete {
    /**
     * One entry of the icons map, stored as its own object because Realm has no Map field.
     */
    public String key;
    public IconInfo icon;

    public InitConfig_Icon() {
    }

    public InitConfig_Icon(String key, IconInfo icon) {
        this.key = key;
        this.icon = icon;
    }

    @Override
    public void cascadeDelete() {
        if (icon != null) {
            icon.deleteFromRealm();
        }
    }
}
