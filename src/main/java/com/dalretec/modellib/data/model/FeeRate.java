package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FeeRateRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One selectable price of a fee list (video, audio or chat). The three lists share one table and
 * are told apart by type.
 */
public class FeeRate extends RealmObject implements FeeRateRealmProxyInterface {

    /**
     * Id sent back when this price is chosen.
     */
    @SerializedName("cid")
    public String cid;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    /**
     * 0 not selectable, 1 selectable, 2 the current choice.
     */
    @SerializedName("selected")
    public int selected;

    /**
     * SettingBiz.FeeRateType of the list it came in; not in the JSON, set before the rows are
     * stored.
     */
    public int type;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new FeeRate() stays unmanaged.
     */
    public FeeRate() {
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
    public String realmGet$cid() {
        return cid;
    }

    @Override
    public void realmSet$cid(String cid) {
        this.cid = cid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public int realmGet$selected() {
        return selected;
    }

    @Override
    public void realmSet$selected(int selected) {
        this.selected = selected;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
