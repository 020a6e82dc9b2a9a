package io.realm;

/**
 * The realmGet$/realmSet$ accessors of AnchorInfo, one pair per stored field, as Realm's
 * annotation processor generates them; AnchorInfo has no stored fields yet.
 */
public interface AnchorInfoRealmProxyInterface {
}
