package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserFlower, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface UserFlowerRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public boolean realmGet$is_shown();
    public void realmSet$is_shown(boolean value);
    public long realmGet$click_time();
    public void realmSet$click_time(long value);
}
