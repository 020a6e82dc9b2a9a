package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserExtension, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserExtensionRealmProxyInterface {
    public String realmGet$height();
    public void realmSet$height(String value);
    public String realmGet$weight();
    public void realmSet$weight(String value);
    public String realmGet$profession();
    public void realmSet$profession(String value);
    public RealmList<com.dalretec.modellib.data.model.LabelEntity> realmGet$expects();
    public void realmSet$expects(RealmList<com.dalretec.modellib.data.model.LabelEntity> value);
    public RealmList<com.dalretec.modellib.data.model.LabelEntity> realmGet$hobby();
    public void realmSet$hobby(RealmList<com.dalretec.modellib.data.model.LabelEntity> value);
}
