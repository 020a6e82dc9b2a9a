// Stands in for io.realm.DynamicRealm (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

/**
 * The view of a store that a RealmMigration gets: here only its schema.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
