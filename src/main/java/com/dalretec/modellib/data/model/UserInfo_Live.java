package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.live.AnchorInfo;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_LiveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The live room part of a user: the room, its play address and the host's star-light record.
 */
public class UserInfo_Live extends RealmObject implements UserInfo_LiveRealmProxyInterface {

    @SerializedName("xingguang")
    public AnchorInfo xingguang;

    @SerializedName("status")
    public int status;

    @SerializedName("ID")
    public String ID;

    @SerializedName("live_category")
    public String live_category;

    @SerializedName("roomcode")
    public String roomcode;

    @SerializedName("msgroomid")
    public String msgroomid;

    @SerializedName("playaddr")
    public String playaddr;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Live() stays unmanaged.
     */
    public UserInfo_Live() {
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
    public AnchorInfo realmGet$xingguang() {
        return xingguang;
    }

    @Override
    public void realmSet$xingguang(AnchorInfo xingguang) {
        this.xingguang = xingguang;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String realmGet$ID() {
        return ID;
    }

    @Override
    public void realmSet$ID(String ID) {
        this.ID = ID;
    }

    @Override
    public String realmGet$live_category() {
        return live_category;
    }

    @Override
    public void realmSet$live_category(String live_category) {
        this.live_category = live_category;
    }

    @Override
    public String realmGet$roomcode() {
        return roomcode;
    }

    @Override
    public void realmSet$roomcode(String roomcode) {
        this.roomcode = roomcode;
    }

    @Override
    public String realmGet$msgroomid() {
        return msgroomid;
    }

    @Override
    public void realmSet$msgroomid(String msgroomid) {
        this.msgroomid = msgroomid;
    }

    @Override
    public String realmGet$playaddr() {
        return playaddr;
    }

    @Override
    public void realmSet$playaddr(String playaddr) {
        this.playaddr = playaddr;
    }
}
