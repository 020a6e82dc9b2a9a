package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Beauty, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_BeautyRealmProxyInterface {
    public String realmGet$tisdkkey();
    public void realmSet$tisdkkey(String value);
    public String realmGet$defaultSe();
    public void realmSet$defaultSe(String value);
}
