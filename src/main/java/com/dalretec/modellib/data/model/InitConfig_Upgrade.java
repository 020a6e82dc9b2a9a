package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_UpgradeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * App upgrade info. A new instance, with every field unset, stands for "no upgrade".
 */
public class InitConfig_Upgrade extends RealmObject implements InitConfig_UpgradeRealmProxyInterface {

    /**
     * 2 forces the upgrade.
     */
    @SerializedName("upgrade")
    public int upgrade;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    /**
     * Apk download url.
     */
    @SerializedName("download")
    public String download;

    @SerializedName("version")
    public String version;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Upgrade() stays unmanaged.
     */
    public InitConfig_Upgrade() {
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
    public int realmGet$upgrade() {
        return upgrade;
    }

    @Override
    public void realmSet$upgrade(int upgrade) {
        this.upgrade = upgrade;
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
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$download() {
        return download;
    }

    @Override
    public void realmSet$download(String download) {
        this.download = download;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
