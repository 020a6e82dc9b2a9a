package io.realm;

/**
 * The realmGet$/realmSet$ accessors of SendMsgBtnInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface SendMsgBtnInfoRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
}
