package io.realm;

/**
 * The realmGet$/realmSet$ accessors of IconInfo, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface IconInfoRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$w();
    public void realmSet$w(int value);
    public int realmGet$h();
    public void realmSet$h(int value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
