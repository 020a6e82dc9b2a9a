package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserAlbumInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserAlbumInfoRealmProxyInterface {
    public RealmList<com.dalretec.modellib.data.model.Plist> realmGet$album();
    public void realmSet$album(RealmList<com.dalretec.modellib.data.model.Plist> value);
}
