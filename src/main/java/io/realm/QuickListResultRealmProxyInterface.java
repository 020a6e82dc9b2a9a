package io.realm;

/**
 * The realmGet$/realmSet$ accessors of QuickListResult, one pair per stored field, as Realm's
 * annotation processor generates them; QuickListResult has no stored fields yet.
 */
public interface QuickListResultRealmProxyInterface {
}
