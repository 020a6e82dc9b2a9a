package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Config_Pron, one pair per stored field, as
 * Realm's annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_Config_PronRealmProxyInterface {
    public String realmGet$addr();
    public void realmSet$addr(String value);
    public int realmGet$shotinterval();
    public void realmSet$shotinterval(int value);
    public int realmGet$rate();
    public void realmSet$rate(int value);
    public int realmGet$division();
    public void realmSet$division(int value);
    public int realmGet$second_rate();
    public void realmSet$second_rate(int value);
}
