package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserAlbumInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A user's album (UserInfo.album_photo).
 */
public class UserAlbumInfo extends RealmObject implements UserAlbumInfoRealmProxyInterface {

    @SerializedName("album")
    public RealmList<Plist> album;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserAlbumInfo() stays unmanaged.
     */
    public UserAlbumInfo() {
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
    public RealmList<Plist> realmGet$album() {
        return album;
    }

    @Override
    public void realmSet$album(RealmList<Plist> album) {
        this.album = album;
    }
}
