package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Tab, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_TabRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$style();
    public void realmSet$style(String value);
}
