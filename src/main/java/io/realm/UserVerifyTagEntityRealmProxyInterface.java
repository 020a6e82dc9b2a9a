package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserVerifyTagEntity, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserVerifyTagEntityRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$w();
    public void realmSet$w(int value);
    public int realmGet$h();
    public void realmSet$h(int value);
}
