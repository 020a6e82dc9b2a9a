package io.realm;

/**
 * The realmGet$/realmSet$ accessors of FloatAdInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface FloatAdInfoRealmProxyInterface {
    public com.dalretec.modellib.data.model.IconInfo realmGet$iconInfo();
    public void realmSet$iconInfo(com.dalretec.modellib.data.model.IconInfo value);
    public com.dalretec.modellib.data.model.IconInfo realmGet$bgImge();
    public void realmSet$bgImge(com.dalretec.modellib.data.model.IconInfo value);
    public String realmGet$target();
    public void realmSet$target(String value);
    public String realmGet$callback();
    public void realmSet$callback(String value);
}
