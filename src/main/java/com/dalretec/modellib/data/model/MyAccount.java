package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.MyAccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The current user's wallet: the coin balance and the coupon line of the recharge screen. PayBiz
 * keeps one stored row of it.
 */
public class MyAccount extends RealmObject implements CascadeDelete, MyAccountRealmProxyInterface {

    /**
     * Coin balance.
     */
    @SerializedName("gold")
    public int gold;

    /**
     * Number of coupons the user can use, as display text (may carry HTML).
     */
    @SerializedName("coupon_text")
    public String coupon_text;

    /**
     * Tag opened when the coupon row is tapped.
     */
    @SerializedName("target")
    public String target;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new MyAccount() stays unmanaged.
     */
    public MyAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The account links to no other stored object, so only this row is deleted.
     */
    @Override
    public void cascadeDelete() {
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public int realmGet$gold() {
        return gold;
    }

    @Override
    public void realmSet$gold(int gold) {
        this.gold = gold;
    }

    @Override
    public String realmGet$coupon_text() {
        return coupon_text;
    }

    @Override
    public void realmSet$coupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }

    @Override
    public String realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }
}
