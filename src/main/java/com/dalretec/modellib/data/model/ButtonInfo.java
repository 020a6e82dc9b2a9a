package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ButtonInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A button of a server dialog: its text (may hold HTML), colours, the tag a tap hands to the
 * navigator, and a delay in seconds before it can be pressed.
 */
public class ButtonInfo extends RealmObject implements Serializable, ButtonInfoRealmProxyInterface {

    @SerializedName("text")
    public String text;

    /**
     * Navigation tag; one containing "closepopup" only closes the dialog.
     */
    @SerializedName("tag")
    public String tag;

    @SerializedName("text_color")
    public String text_color;

    @SerializedName("background_color")
    public String background_color;

    /**
     * Seconds the button stays locked; 0 when absent.
     */
    @SerializedName("delay")
    public int delay;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new ButtonInfo() stays unmanaged.
     */
    public ButtonInfo() {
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
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public String realmGet$text_color() {
        return text_color;
    }

    @Override
    public void realmSet$text_color(String text_color) {
        this.text_color = text_color;
    }

    @Override
    public String realmGet$background_color() {
        return background_color;
    }

    @Override
    public void realmSet$background_color(String background_color) {
        this.background_color = background_color;
    }

    @Override
    public int realmGet$delay() {
        return delay;
    }

    @Override
    public void realmSet$delay(int delay) {
        this.delay = delay;
    }
}
