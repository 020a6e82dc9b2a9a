package io.realm;

/**
 * The realmGet$/realmSet$ accessors of NoticeConfig, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface NoticeConfigRealmProxyInterface {
    public String realmGet$is_show();
    public void realmSet$is_show(String value);
    public String realmGet$msg_one();
    public void realmSet$msg_one(String value);
    public String realmGet$msg_two();
    public void realmSet$msg_two(String value);
}
