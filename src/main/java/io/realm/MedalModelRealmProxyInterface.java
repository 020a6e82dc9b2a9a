package io.realm;

/**
 * The realmGet$/realmSet$ accessors of MedalModel, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface MedalModelRealmProxyInterface {
    public String realmGet$image();
    public void realmSet$image(String value);
}
