package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Growing, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_GrowingRealmProxyInterface {
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public String realmGet$src();
    public void realmSet$src(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public int realmGet$value();
    public void realmSet$value(int value);
}
