package io.realm;

/**
 * The realmGet$/realmSet$ accessors of LabelEntity, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface LabelEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
