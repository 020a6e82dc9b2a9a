package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UrlResult, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface UrlResultRealmProxyInterface {
    public String realmGet$dm();
    public void realmSet$dm(String value);
}
