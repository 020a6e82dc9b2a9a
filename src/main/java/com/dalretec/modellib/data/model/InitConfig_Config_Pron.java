package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_Config_PronRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Screenshot settings of calls: where shots are sent and how often. Before division seconds of a
 * call a shot is taken every rate seconds, from then on every second_rate seconds; shotinterval is
 * the fixed interval of the older call screens.
 */
public class InitConfig_Config_Pron extends RealmObject implements InitConfig_Config_PronRealmProxyInterface {

    /**
     * Upload address of the shots.
     */
    @SerializedName("addr")
    public String addr;

    @SerializedName("shotinterval")
    public int shotinterval;

    @SerializedName("rate")
    public int rate;

    @SerializedName("division")
    public int division;

    @SerializedName("second_rate")
    public int second_rate;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Config_Pron() stays unmanaged.
     */
    public InitConfig_Config_Pron() {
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
    public String realmGet$addr() {
        return addr;
    }

    @Override
    public void realmSet$addr(String addr) {
        this.addr = addr;
    }

    @Override
    public int realmGet$shotinterval() {
        return shotinterval;
    }

    @Override
    public void realmSet$shotinterval(int shotinterval) {
        this.shotinterval = shotinterval;
    }

    @Override
    public int realmGet$rate() {
        return rate;
    }

    @Override
    public void realmSet$rate(int rate) {
        this.rate = rate;
    }

    @Override
    public int realmGet$division() {
        return division;
    }

    @Override
    public void realmSet$division(int division) {
        this.division = division;
    }

    @Override
    public int realmGet$second_rate() {
        return second_rate;
    }

    @Override
    public void realmSet$second_rate(int second_rate) {
        this.second_rate = second_rate;
    }
}
