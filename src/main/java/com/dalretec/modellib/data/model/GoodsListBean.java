package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.GoodsListBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A coin package of the charge popup and the init config's product list.
 */
public class GoodsListBean extends RealmObject implements MultiItemEntity, GoodsListBeanRealmProxyInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("price_text")
    public String price_text;

    @SerializedName("icon")
    public String icon;

    /**
     * "1" marks the package chosen in advance.
     */
    @SerializedName("isSelected")
    public String isSelected;

    @SerializedName("pay_modes")
    public String pay_modes;

    /**
     * Row type for a multi-type list adapter. It has no JSON key, so it stays 0 unless setItem_type
     * is called.
     */
    public int item_type;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new GoodsListBean() stays unmanaged.
     */
    public GoodsListBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int getItemType() {
        return realmGet$item_type();
    }

    public void setItem_type(int item_type) {
        realmSet$item_type(item_type);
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
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$price_text() {
        return price_text;
    }

    @Override
    public void realmSet$price_text(String price_text) {
        this.price_text = price_text;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public void realmSet$isSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String realmGet$pay_modes() {
        return pay_modes;
    }

    @Override
    public void realmSet$pay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    @Override
    public int realmGet$item_type() {
        return item_type;
    }

    @Override
    public void realmSet$item_type(int item_type) {
        this.item_type = item_type;
    }
}
