package io.realm;

/**
 * The realmGet$/realmSet$ accessors of MyAccount, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface MyAccountRealmProxyInterface {
    public int realmGet$gold();
    public void realmSet$gold(int value);
    public String realmGet$coupon_text();
    public void realmSet$coupon_text(String value);
    public String realmGet$target();
    public void realmSet$target(String value);
}
