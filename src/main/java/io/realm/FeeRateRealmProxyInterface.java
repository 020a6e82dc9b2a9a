package io.realm;

/**
 * The realmGet$/realmSet$ accessors of FeeRate, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface FeeRateRealmProxyInterface {
    public String realmGet$cid();
    public void realmSet$cid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$selected();
    public void realmSet$selected(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
