package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserVerifyEntity, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserVerifyEntityRealmProxyInterface {
    public String realmGet$target();
    public void realmSet$target(String value);
    public RealmList<com.dalretec.modellib.data.model.UserVerifyTagEntity> realmGet$tag();
    public void realmSet$tag(RealmList<com.dalretec.modellib.data.model.UserVerifyTagEntity> value);
}
