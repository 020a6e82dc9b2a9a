package io.realm;

/**
 * The realmGet$/realmSet$ accessors of Luckymarry, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface LuckymarryRealmProxyInterface {
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$after_pop_up();
    public void realmSet$after_pop_up(String value);
}
