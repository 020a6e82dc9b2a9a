package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.PartyGiftInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A gift a party host can set as the reward of a party, listed in InitConfig_Config.party_gift.
 */
public class PartyGiftInfo extends RealmObject implements PartyGiftInfoRealmProxyInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Price in coins, as text.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("image")
    public String image;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new PartyGiftInfo() stays unmanaged.
     */
    public PartyGiftInfo() {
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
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
    public String realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }
}
