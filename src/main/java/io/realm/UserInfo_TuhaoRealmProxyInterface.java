package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Tuhao, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_TuhaoRealmProxyInterface {
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
}
