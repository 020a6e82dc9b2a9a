// Stands in for io.realm.RealmSchema (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes a store knows, by Realm class name (the model's simple name). The store adds a
 * model class the first time it is queried or stored; a migration can add classes and fields.
 * The schema describes the store: the objects themselves are the model classes' instances, so a
 * field added here changes no stored object.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /**
     * The class with this name, or null when the store has none.
     */
    public RealmObjectSchema get(String className) {
        synchronized (classes) {
            return classes.get(className);
        }
    }

    /**
     * Adds an empty class. As in Realm, a name that is already taken is refused.
     */
    public RealmObjectSchema create(String className) {
        synchronized (classes) {
            if (classes.containsKey(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema schema = new RealmObjectSchema(className);
            classes.put(className, schema);
            return schema;
        }
    }

    /**
     * Describes a model class from its stored fields, once.
     */
    void register(Class<? extends RealmObject> type) {
        synchronized (classes) {
            String name = type.getSimpleName();
            if (classes.containsKey(name)) {
                return;
            }
            RealmObjectSchema schema = new RealmObjectSchema(name);
            classes.put(name, schema);
            for (java.lang.reflect.Field field : RealmStore.storedFields(type)) {
                schema.put(field.getName(), RealmStore.describe(field));
            }
        }
    }
}
