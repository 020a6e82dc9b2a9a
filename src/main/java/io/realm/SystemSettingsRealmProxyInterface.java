package io.realm;

/**
 * The realmGet$/realmSet$ accessors of SystemSettings, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface SystemSettingsRealmProxyInterface {
    public int realmGet$_id();
    public void realmSet$_id(int value);
    public int realmGet$callaccept();
    public void realmSet$callaccept(int value);
    public int realmGet$msgaccept();
    public void realmSet$msgaccept(int value);
    public int realmGet$msgcharge();
    public void realmSet$msgcharge(int value);
    public String realmGet$is_say_hello();
    public void realmSet$is_say_hello(String value);
}
