package io.realm;

/**
 * The realmGet$/realmSet$ accessors of DynamicInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface DynamicInfoRealmProxyInterface {
    public String realmGet$total();
    public void realmSet$total(String value);
    public RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> realmGet$dynamicModels();
    public void realmSet$dynamicModels(RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> value);
}
