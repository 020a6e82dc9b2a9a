/*
 * Describes one payment mode as a Realm object that InitConfig lists under paymode. Through
 * MultiItemEntity it also serves as an item in a multi-type list adapter, where getItemType
 * returns item_type to choose the row's view type. item_type has no SerializedName, so it stays 0
 * unless the payload carries a field of that exact name or a caller uses setItem_type.
 */
package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.PayListBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PayListBean extends RealmObject implements MultiItemEntity, PayListBeanRealmProxyInterface {
    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    /**
     * Starts at 0 for both parsed and newly constructed instances, so every row uses view type 0
     * unless a caller changes it.
     */
    private int item_type = 0;

    /**
     * Selection flag held as a string rather than a boolean; nothing in this class interprets its
     * value.
     */
    @SerializedName("isSelected")
    public String isSelected;

    @SerializedName("pay_icon")
    public String pay_icon;

    @SerializedName("pay_mode")
    public String pay_mode;

    @SerializedName("pay_text")
    public String pay_text;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new PayListBean() stays unmanaged.
     */
    public PayListBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface; a managed proxy overrides them
     * to reach the store.
     */
    @Override
    public String realmGet$pay_icon() {
        return pay_icon;
    }

    @Override
    public void realmSet$pay_icon(String value) {
        pay_icon = value;
    }

    @Override
    public String realmGet$pay_mode() {
        return pay_mode;
    }

    @Override
    public void realmSet$pay_mode(String value) {
        pay_mode = value;
    }

    @Override
    public String realmGet$pay_text() {
        return pay_text;
    }

    @Override
    public void realmSet$pay_text(String value) {
        pay_text = value;
    }

    @Override
    public String realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public void realmSet$isSelected(String value) {
        isSelected = value;
    }

    @Override
    public int realmGet$item_type() {
        return item_type;
    }

    @Override
    public void realmSet$item_type(int value) {
        item_type = value;
    }
}
