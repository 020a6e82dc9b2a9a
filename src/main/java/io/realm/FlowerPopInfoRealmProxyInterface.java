package io.realm;

/**
 * The realmGet$/realmSet$ accessors of FlowerPopInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface FlowerPopInfoRealmProxyInterface {
    public RealmList<com.dalretec.modellib.data.model.UserFlower> realmGet$flowers();
    public void realmSet$flowers(RealmList<com.dalretec.modellib.data.model.UserFlower> value);
}
