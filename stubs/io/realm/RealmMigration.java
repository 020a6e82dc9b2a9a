// Stands in for io.realm.RealmMigration (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

/**
 * Brings a stored Realm from the schema version it was written with to the configuration's
 * version. Realm.getInstance runs it when it opens a store whose version is lower.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
