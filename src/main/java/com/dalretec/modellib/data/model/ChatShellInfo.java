package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ChatShellInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Shell (贝壳) state shown with gifts and in calls: the current count with its icon and link, and the
 * texts the gift animations show for a prize or for more shells.
 */
public class ChatShellInfo extends RealmObject implements Serializable, ChatShellInfoRealmProxyInterface {

    @SerializedName("text")
    public String text;

    @SerializedName("icon")
    public IconInfo icon;

    @SerializedName("image_url")
    public String image_url;

    /**
     * Opened when the shell row is tapped.
     */
    @SerializedName("location_url")
    public String location_url;

    @SerializedName("prizeShell")
    public String prizeShell;

    @SerializedName("moreShell")
    public String moreShell;

    @SerializedName("animPrizeShell")
    public String animPrizeShell;

    @SerializedName("animMoreShell")
    public String animMoreShell;

    @SerializedName("animMoreShellDesc")
    public String animMoreShellDesc;

    @SerializedName("total_shell")
    public String total_shell;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new ChatShellInfo() stays unmanaged.
     */
    public ChatShellInfo() {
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
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public IconInfo realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(IconInfo icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$image_url() {
        return image_url;
    }

    @Override
    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String realmGet$location_url() {
        return location_url;
    }

    @Override
    public void realmSet$location_url(String location_url) {
        this.location_url = location_url;
    }

    @Override
    public String realmGet$prizeShell() {
        return prizeShell;
    }

    @Override
    public void realmSet$prizeShell(String prizeShell) {
        this.prizeShell = prizeShell;
    }

    @Override
    public String realmGet$moreShell() {
        return moreShell;
    }

    @Override
    public void realmSet$moreShell(String moreShell) {
        this.moreShell = moreShell;
    }

    @Override
    public String realmGet$animPrizeShell() {
        return animPrizeShell;
    }

    @Override
    public void realmSet$animPrizeShell(String animPrizeShell) {
        this.animPrizeShell = animPrizeShell;
    }

    @Override
    public String realmGet$animMoreShell() {
        return animMoreShell;
    }

    @Override
    public void realmSet$animMoreShell(String animMoreShell) {
        this.animMoreShell = animMoreShell;
    }

    @Override
    public String realmGet$animMoreShellDesc() {
        return animMoreShellDesc;
    }

    @Override
    public void realmSet$animMoreShellDesc(String animMoreShellDesc) {
        this.animMoreShellDesc = animMoreShellDesc;
    }

    @Override
    public String realmGet$total_shell() {
        return total_shell;
    }

    @Override
    public void realmSet$total_shell(String total_shell) {
        this.total_shell = total_shell;
    }
}
