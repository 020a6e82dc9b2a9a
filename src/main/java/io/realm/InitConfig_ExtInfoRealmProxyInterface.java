package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_ExtInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_ExtInfoRealmProxyInterface {
    public String realmGet$notice_url();
    public void realmSet$notice_url(String value);
}
