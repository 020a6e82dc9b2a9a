package io.realm;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;

/**
 * The realmGet$/realmSet$ accessors of DynamicResult, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface DynamicResultRealmProxyInterface {
    public String realmGet$tab();
    public void realmSet$tab(String value);
    public RealmList<DynamicModel> realmGet$dynamicList();
    public void realmSet$dynamicList(RealmList<DynamicModel> value);
}
