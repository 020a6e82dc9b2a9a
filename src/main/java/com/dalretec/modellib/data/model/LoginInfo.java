package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LoginInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in session: the user id and the tokens the requests and the IM login carry. One row is
 * stored; logging out deletes it.
 */
public class LoginInfo extends RealmObject implements LoginInfoRealmProxyInterface {

    @PrimaryKey
    @SerializedName("userid")
    public String userid;

    /**
     * Sent with every API request.
     */
    @SerializedName("token")
    public String token;

    /**
     * Token of the IM login.
     */
    @SerializedName("imtoken")
    public String imtoken;

    /**
     * Token of the game pages.
     */
    @SerializedName("ftoken")
    public String ftoken;

    @SerializedName("mobile")
    public String mobile;

    /**
     * 1 when the user still has to fill in the profile.
     */
    @SerializedName("setinfo")
    public int setinfo;

    /**
     * Init config sent with the login; stored in its own row when the login is saved.
     */
    @SerializedName("sysinit")
    public InitConfig sysinit;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new LoginInfo() stays unmanaged.
     */
    public LoginInfo() {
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
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public String realmGet$imtoken() {
        return imtoken;
    }

    @Override
    public void realmSet$imtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    @Override
    public String realmGet$ftoken() {
        return ftoken;
    }

    @Override
    public void realmSet$ftoken(String ftoken) {
        this.ftoken = ftoken;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int realmGet$setinfo() {
        return setinfo;
    }

    @Override
    public void realmSet$setinfo(int setinfo) {
        this.setinfo = setinfo;
    }

    @Override
    public InitConfig realmGet$sysinit() {
        return sysinit;
    }

    @Override
    public void realmSet$sysinit(InitConfig sysinit) {
        this.sysinit = sysinit;
    }
}
