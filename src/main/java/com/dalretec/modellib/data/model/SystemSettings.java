package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SystemSettingsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The user's call and message settings on the server. One stored row: the constructor fixes the
 * primary key, so saving a newer copy overwrites it.
 */
public class SystemSettings extends RealmObject implements SystemSettingsRealmProxyInterface {

    /**
     * Constant key 1, not sent by the server.
     */
    @PrimaryKey
    public int _id;

    /**
     * Video calls: 1 accepted, 2 do not disturb.
     */
    @SerializedName("callaccept")
    public int callaccept;

    /**
     * Messages: 1 accepted, 2 refused.
     */
    @SerializedName("msgaccept")
    public int msgaccept;

    /**
     * Message charging setting; 2 when nothing is cached yet.
     */
    @SerializedName("msgcharge")
    public int msgcharge;

    /**
     * "1" when greeting is switched on.
     */
    @SerializedName("is_say_hello")
    public String is_say_hello;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new SystemSettings() stays unmanaged.
     */
    public SystemSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Constant key 1: every copy maps to the same row.
        _id = 1;
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public int realmGet$_id() {
        return _id;
    }

    @Override
    public void realmSet$_id(int _id) {
        this._id = _id;
    }

    @Override
    public int realmGet$callaccept() {
        return callaccept;
    }

    @Override
    public void realmSet$callaccept(int callaccept) {
        this.callaccept = callaccept;
    }

    @Override
    public int realmGet$msgaccept() {
        return msgaccept;
    }

    @Override
    public void realmSet$msgaccept(int msgaccept) {
        this.msgaccept = msgaccept;
    }

    @Override
    public int realmGet$msgcharge() {
        return msgcharge;
    }

    @Override
    public void realmSet$msgcharge(int msgcharge) {
        this.msgcharge = msgcharge;
    }

    @Override
    public String realmGet$is_say_hello() {
        return is_say_hello;
    }

    @Override
    public void realmSet$is_say_hello(String is_say_hello) {
        this.is_say_hello = is_say_hello;
    }
}
