package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Upgrade, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_UpgradeRealmProxyInterface {
    public int realmGet$upgrade();
    public void realmSet$upgrade(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$download();
    public void realmSet$download(String value);
    public String realmGet$version();
    public void realmSet$version(String value);
}
