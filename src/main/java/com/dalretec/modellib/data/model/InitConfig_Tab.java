package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_TabRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A tab of a paged screen: name is the list type its page loads, title the tab text.
 */
public class InitConfig_Tab extends RealmObject implements InitConfig_TabRealmProxyInterface {

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    /**
     * Item style of the page the tab opens.
     */
    @SerializedName("style")
    public String style;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Tab() stays unmanaged.
     */
    public InitConfig_Tab() {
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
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
    public String realmGet$style() {
        return style;
    }

    @Override
    public void realmSet$style(String style) {
        this.style = style;
    }
}
