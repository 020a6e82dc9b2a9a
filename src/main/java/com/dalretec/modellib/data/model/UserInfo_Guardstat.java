package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_GuardstatRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The counts on the mine page: guardians, follows and fans.
 */
public class UserInfo_Guardstat extends RealmObject implements UserInfo_GuardstatRealmProxyInterface {

    /**
     * Number of users guarding this user.
     */
    @SerializedName("guardme")
    public int guardme;

    @SerializedName("follows")
    public String follows;

    @SerializedName("funs")
    public String funs;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Guardstat() stays unmanaged.
     */
    public UserInfo_Guardstat() {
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
    public int realmGet$guardme() {
        return guardme;
    }

    @Override
    public void realmSet$guardme(int guardme) {
        this.guardme = guardme;
    }

    @Override
    public String realmGet$follows() {
        return follows;
    }

    @Override
    public void realmSet$follows(String follows) {
        this.follows = follows;
    }

    @Override
    public String realmGet$funs() {
        return funs;
    }

    @Override
    public void realmSet$funs(String funs) {
        this.funs = funs;
    }
}
