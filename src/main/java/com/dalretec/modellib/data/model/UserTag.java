package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserTagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A text tag of a user, drawn on its background colour.
 */
public class UserTag extends RealmObject implements UserTagRealmProxyInterface {

    @SerializedName("tag")
    public String tag;

    /**
     * Background colour, e.g. "#FF5A8C".
     */
    @SerializedName("bg_color")
    public String bg_color;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserTag() stays unmanaged.
     */
    public UserTag() {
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
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public String realmGet$bg_color() {
        return bg_color;
    }

    @Override
    public void realmSet$bg_color(String bg_color) {
        this.bg_color = bg_color;
    }
}
