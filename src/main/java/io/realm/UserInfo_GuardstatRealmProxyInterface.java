package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Guardstat, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_GuardstatRealmProxyInterface {
    public int realmGet$guardme();
    public void realmSet$guardme(int value);
    public String realmGet$follows();
    public void realmSet$follows(String value);
    public String realmGet$funs();
    public void realmSet$funs(String value);
}
