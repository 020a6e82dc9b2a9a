package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Charm, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_CharmRealmProxyInterface {
    public int realmGet$level();
    public void realmSet$level(int value);
}
