package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ZXTeamRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The entry pinned on top of the message list (InitConfig_Config.message_top_menu).
 */
public class ZXTeam extends RealmObject implements ZXTeamRealmProxyInterface {

    @SerializedName("icon")
    public String icon;

    @SerializedName("href")
    public String href;

    @SerializedName("title")
    public String title;

    @SerializedName("status")
    public String status;

    @SerializedName("userid")
    public String userid;

    @SerializedName("describe")
    public String describe;

    @SerializedName("is_read")
    public int is_read;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new ZXTeam() stays unmanaged.
     */
    public ZXTeam() {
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
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$href() {
        return href;
    }

    @Override
    public void realmSet$href(String href) {
        this.href = href;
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
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public String realmGet$describe() {
        return describe;
    }

    @Override
    public void realmSet$describe(String describe) {
        this.describe = describe;
    }

    @Override
    public int realmGet$is_read() {
        return is_read;
    }

    @Override
    public void realmSet$is_read(int is_read) {
        this.is_read = is_read;
    }
}
