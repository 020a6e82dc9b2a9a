package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Config_LiveModeSecondary, one pair per stored
 * field, as Realm's annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_Config_LiveModeSecondaryRealmProxyInterface {
}
