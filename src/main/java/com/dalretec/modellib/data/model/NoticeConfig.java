package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.NoticeConfigRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The system notice part of the init config (InitConfig.sys_notice): whether the notice is shown
 * and its two lines.
 */
public class NoticeConfig extends RealmObject implements NoticeConfigRealmProxyInterface {

    /**
     * "1" shows the notice.
     */
    @SerializedName("is_show")
    public String is_show;

    @SerializedName("msg_one")
    public String msg_one;

    @SerializedName("msg_two")
    public String msg_two;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new NoticeConfig() stays unmanaged.
     */
    public NoticeConfig() {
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
    public String realmGet$is_show() {
        return is_show;
    }

    @Override
    public void realmSet$is_show(String is_show) {
        this.is_show = is_show;
    }

    @Override
    public String realmGet$msg_one() {
        return msg_one;
    }

    @Override
    public void realmSet$msg_one(String msg_one) {
        this.msg_one = msg_one;
    }

    @Override
    public String realmGet$msg_two() {
        return msg_two;
    }

    @Override
    public void realmSet$msg_two(String msg_two) {
        this.msg_two = msg_two;
    }
}
