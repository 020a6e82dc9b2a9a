package io.realm;

/**
 * The realmGet$/realmSet$ accessors of Plist, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface PlistRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$src();
    public void realmSet$src(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$avatar_video();
    public void realmSet$avatar_video(String value);
    public String realmGet$is_self();
    public void realmSet$is_self(String value);
}
