// Stands in for io.realm.RealmObjectSchema (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One class of a store's schema: its field names with a short description of each type
 * ("String", "int", "link:UserTag", "list:IconInfo").
 */
public class RealmObjectSchema {

    private final String className;
    private final Map<String, String> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public boolean hasField(String fieldName) {
        synchronized (fields) {
            return fields.containsKey(fieldName);
        }
    }

    /**
     * Adds a plain field. As in Realm, a name the class already has is refused.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return add(fieldName, fieldType.getSimpleName());
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "link:" + objectSchema.className);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "list:" + objectSchema.className);
    }

    private RealmObjectSchema add(String fieldName, String type) {
        synchronized (fields) {
            if (fields.containsKey(fieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
            }
            fields.put(fieldName, type);
        }
        return this;
    }

    void put(String fieldName, String type) {
        synchronized (fields) {
            fields.put(fieldName, type);
        }
    }
}
