package io.realm;

/**
 * The realmGet$/realmSet$ accessors of Prop_Mall, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface Prop_MallRealmProxyInterface {
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
