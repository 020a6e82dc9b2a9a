package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_GuardianRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The guardian block of a profile: who guards the user, the badge, the guard score and the page the
 * block opens.
 */
public class UserInfo_Guardian extends RealmObject implements CascadeDelete, UserInfo_GuardianRealmProxyInterface {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("icon")
    public UserInfo_Guardian_Icon icon;

    /**
     * 0 shows the description as a tip in place of the guard badge.
     */
    @SerializedName("guardscore")
    public int guardscore;

    @SerializedName("description")
    public String description;

    /**
     * Page opened when the block is tapped.
     */
    @SerializedName("url")
    public String url;

    /**
     * 1 when the viewer is the user's guard, which opens the guard detail page; null keeps the
     * block hidden.
     */
    @SerializedName("isAngel")
    public Integer isAngel;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo_Guardian() stays unmanaged.
     */
    public UserInfo_Guardian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void cascadeDelete() {
        if (realmGet$icon() != null) {
            realmGet$icon().deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public UserInfo_Guardian_Icon realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(UserInfo_Guardian_Icon icon) {
        this.icon = icon;
    }

    @Override
    public int realmGet$guardscore() {
        return guardscore;
    }

    @Override
    public void realmSet$guardscore(int guardscore) {
        this.guardscore = guardscore;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public Integer realmGet$isAngel() {
        return isAngel;
    }

    @Override
    public void realmSet$isAngel(Integer isAngel) {
        this.isAngel = isAngel;
    }
}
