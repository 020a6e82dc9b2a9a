package io.realm;

/**
 * The realmGet$/realmSet$ accessors of MedalsInfo, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface MedalsInfoRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public RealmList<com.dalretec.modellib.data.model.MedalModel> realmGet$medallist();
    public void realmSet$medallist(RealmList<com.dalretec.modellib.data.model.MedalModel> value);
}
