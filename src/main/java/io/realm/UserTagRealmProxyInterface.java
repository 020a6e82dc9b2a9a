package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserTag, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface UserTagRealmProxyInterface {
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$bg_color();
    public void realmSet$bg_color(String value);
}
