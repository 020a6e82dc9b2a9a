package io.realm;

/**
 * The realmGet$/realmSet$ accessors of ButtonInfo, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface ButtonInfoRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$text_color();
    public void realmSet$text_color(String value);
    public String realmGet$background_color();
    public void realmSet$background_color(String value);
    public int realmGet$delay();
    public void realmSet$delay(int value);
}
