package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.PlistRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One entry of a user's album: a photo, or the avatar video with its cover picture.
 */
public class Plist extends RealmObject implements PlistRealmProxyInterface {

    /**
     * Id the album request uses to delete or reorder the photo.
     */
    @SerializedName("id")
    public String id;

    /**
     * Photo URL; for the avatar video, its cover picture.
     */
    @SerializedName("src")
    public String src;

    /**
     * The owner's avatar, the fallback cover of a video without one.
     */
    @SerializedName("avatar")
    public String avatar;

    /**
     * Video URL; empty for a photo.
     */
    @SerializedName("avatar_video")
    public String avatar_video;

    /**
     * URL of the tag image laid over the photo; empty when the photo has no tag.
     */
    @SerializedName("is_self")
    public String is_self;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new Plist() stays unmanaged.
     */
    public Plist() {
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$avatar_video() {
        return avatar_video;
    }

    @Override
    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    @Override
    public String realmGet$is_self() {
        return is_self;
    }

    @Override
    public void realmSet$is_self(String is_self) {
        this.is_self = is_self;
    }
}
