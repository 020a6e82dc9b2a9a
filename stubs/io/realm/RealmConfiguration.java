// Stands in for io.realm.RealmConfiguration (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

/**
 * Which store a Realm opens and how: the name picks the store (one per name in the process), the
 * schema version and migration say how an older store is brought up to date. Every store lives
 * in memory; one built with inMemory() is also dropped when its last Realm closes, as Realm does.
 */
public class RealmConfiguration {

    static final String DEFAULT_NAME = "default.realm";

    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean inMemory;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        inMemory = builder.inMemory;
    }

    String getName() {
        return name;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    boolean isInMemory() {
        return inMemory;
    }

    public static class Builder {

        private String name = DEFAULT_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean inMemory;

        /**
         * As in Realm, Realm.init must have run first.
         */
        public Builder() {
            Realm.checkInit("creating a RealmConfiguration");
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
