// Stands in for the native storage behind io.realm.Realm (Realm Java): the in-memory store of the
// Realm stand-in in stubs/io/realm. Not part of Realm's API.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * One store per configuration name, kept for the life of the process (an inMemory one only while
 * a Realm has it open). It holds a table of objects per model class. Storing an object stores a
 * copy: a new instance of the model class whose stored fields (every field but static, transient
 * and @Ignore ones) take the source's values, linked model objects and RealmLists copied the same
 * way into their own tables. The stored instances are the managed objects queries return.
 * copyFromRealm makes unmanaged copies the same way in the other direction. Deleting an object
 * removes it from its table and clears links to it from other stored objects, as Realm does.
 * Every change is made inside a write transaction (one thread at a time) and logged so that a
 * cancel can undo it; a field a caller sets directly on a managed object is not logged.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> STORED_FIELDS = new ConcurrentHashMap<>();

    final RealmSchema schema = new RealmSchema();
    private final String name;
    private final boolean inMemory;
    private long version;
    private int openRealms;
    private boolean alive = true;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private Thread writer;
    private List<Runnable> undo;

    private RealmStore(RealmConfiguration configuration) {
        name = configuration.getName();
        inMemory = configuration.isInMemory();
        version = configuration.getSchemaVersion();
    }

    /**
     * The store for the configuration's name, made on first use. A store kept at a lower schema
     * version is migrated first; with no migration that is refused, as is a higher kept version.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getName());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(store.name, store);
            } else if (store.version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < configuration.getSchemaVersion()) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version change from "
                            + store.version + " to " + configuration.getSchemaVersion());
                }
                migration.migrate(new DynamicRealm(store), store.version, configuration.getSchemaVersion());
                store.version = configuration.getSchemaVersion();
            }
            store.openRealms++;
            return store;
        }
    }

    /**
     * A Realm on this store closed; an inMemory store goes with its last one.
     */
    void release() {
        synchronized (STORES) {
            if (--openRealms == 0 && inMemory) {
                STORES.remove(name);
                synchronized (this) {
                    alive = false;
                    tables.clear();
                }
            }
        }
    }

    synchronized boolean isAlive() {
        return alive;
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
            undo = new ArrayList<>();
        }
    }

    void commit() {
        synchronized (this) {
            writer = null;
            undo = null;
        }
        writeLock.unlock();
    }

    void rollback() {
        synchronized (this) {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
            writer = null;
            undo = null;
        }
        writeLock.unlock();
    }

    private void checkWriter() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    /**
     * The stored objects of the class whose fields equal the values, in stored order.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> select(Class<E> type, List<Field> fields, List<Object> values) {
        List<E> rows = new ArrayList<>();
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            return rows;
        }
        for (RealmObject row : table) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = same(read(fields.get(i), row), values.get(i));
            }
            if (match) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return stored == null ? wanted == null : stored.equals(wanted);
    }

    /**
     * What findFirstAsync gives when nothing matched: managed, loaded and not valid.
     */
    <E extends RealmObject> E placeholder(Class<E> type) {
        E none = newInstance(type);
        none.realm$store = this;
        none.realm$removed = true;
        return none;
    }

    /**
     * Stores a copy of the source and returns the stored object. An object already stored here is
     * returned as it is; copied maps each source met so far to its stored object, so shared and
     * circular links stay shared.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E source, boolean update, Map<Object, Object> copied) {
        checkWriter();
        if (source.realm$store == this && !source.realm$removed) {
            return source;
        }
        if (source.realm$store != null && !source.isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        Object done = copied.get(source);
        if (done != null) {
            return (E) done;
        }
        Class<E> type = (Class<E>) source.getClass();
        schema.register(type);
        final List<RealmObject> table = table(type);
        Field key = primaryKey(type);
        E target = null;
        if (key != null) {
            Object keyValue = read(key, source);
            for (RealmObject row : table) {
                if (same(read(key, row), keyValue)) {
                    target = (E) row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue
                        + " in " + type.getSimpleName());
            }
        }
        if (target != null) {
            logFields(target);
        } else {
            final E added = newInstance(type);
            added.realm$store = this;
            table.add(added);
            undo.add(new Runnable() {
                @Override
                public void run() {
                    table.remove(added);
                    added.realm$removed = true;
                }
            });
            target = added;
        }
        copied.put(source, target);
        for (Field field : storedFields(type)) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = put((RealmObject) value, update, copied);
            } else if (value instanceof RealmList || (value == null && field.getType() == RealmList.class)) {
                RealmList<Object> list = new RealmList<>();
                list.realm$store = this;
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? put((RealmObject) item, update, copied) : item);
                    }
                }
                value = list;
            }
            write(field, target, value);
        }
        return target;
    }

    /**
     * An unmanaged copy of a stored object and of what it links to.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E detach(E source, Map<Object, Object> copied) {
        Object done = copied.get(source);
        if (done != null) {
            return (E) done;
        }
        E copy = newInstance((Class<E>) source.getClass());
        copied.put(source, copy);
        for (Field field : storedFields(source.getClass())) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? detach((RealmObject) item, copied) : item);
                }
                value = list;
            }
            write(field, copy, value);
        }
        return copy;
    }

    /**
     * Removes a stored object and clears the links other stored objects have to it.
     */
    synchronized void delete(final RealmObject object) {
        checkWriter();
        if (object.realm$store != this || object.realm$removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        final List<RealmObject> table = tables.get(object.getClass());
        final int index = indexOf(table, object);
        table.remove(index);
        object.realm$removed = true;
        undo.add(new Runnable() {
            @Override
            public void run() {
                table.add(index, object);
                object.realm$removed = false;
            }
        });
        for (List<RealmObject> rows : tables.values()) {
            for (final RealmObject row : rows) {
                for (final Field field : storedFields(row.getClass())) {
                    Object value = read(field, row);
                    if (value == object) {
                        write(field, row, null);
                        undo.add(new Runnable() {
                            @Override
                            public void run() {
                                write(field, row, object);
                            }
                        });
                    } else if (value instanceof RealmList && indexOf((RealmList<?>) value, object) >= 0) {
                        logList((RealmList<?>) value);
                        RealmList<?> list = (RealmList<?>) value;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i) == object) {
                                list.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> type) {
        checkWriter();
        List<RealmObject> table = tables.get(type);
        if (table != null) {
            for (RealmObject row : new ArrayList<>(table)) {
                delete(row);
            }
        }
    }

    /**
     * Deletes the model objects in a managed list and empties it.
     */
    synchronized boolean deleteAll(RealmList<?> list) {
        checkWriter();
        boolean had = !list.isEmpty();
        for (Object item : new ArrayList<Object>(list)) {
            if (item instanceof RealmObject && ((RealmObject) item).isValid()) {
                delete((RealmObject) item);
            }
        }
        logList(list);
        list.clear();
        return had;
    }

    private void logFields(final RealmObject row) {
        final List<Field> fields = storedFields(row.getClass());
        final List<Object> old = new ArrayList<>();
        for (Field field : fields) {
            old.add(read(field, row));
        }
        undo.add(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), row, old.get(i));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void logList(final RealmList<?> list) {
        final List<Object> old = new ArrayList<Object>(list);
        undo.add(new Runnable() {
            @Override
            public void run() {
                RealmList<Object> target = (RealmList<Object>) list;
                target.clear();
                target.addAll(old);
            }
        });
    }

    private static int indexOf(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The fields Realm stores for a model class: its own and its superclasses' up to RealmObject,
     * leaving out static, transient and @Ignore fields.
     */
    static List<Field> storedFields(Class<?> type) {
        List<Field> fields = STORED_FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            STORED_FIELDS.put(type, fields);
        }
        return fields;
    }

    static Field storedField(Class<?> type, String fieldName) {
        for (Field field : storedFields(type)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + type.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : storedFields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static String describe(Field field) {
        Class<?> type = field.getType();
        if (RealmObject.class.isAssignableFrom(type)) {
            return "link:" + type.getSimpleName();
        }
        if (type == RealmList.class) {
            java.lang.reflect.Type element = field.getGenericType();
            if (element instanceof java.lang.reflect.ParameterizedType) {
                element = ((java.lang.reflect.ParameterizedType) element).getActualTypeArguments()[0];
            }
            return "list:" + (element instanceof Class ? ((Class<?>) element).getSimpleName() : element.toString());
        }
        return type.getSimpleName();
    }

    static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        return Character.class;
    }

    private static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + type.getName() + " needs a constructor with no arguments.", e);
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
