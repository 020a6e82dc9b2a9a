// Stands in for io.realm.RealmQuery (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one model class. Each condition compares one field (by its
 * Java name) with a value; all conditions must hold. The async finds run at once and return
 * loaded results.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, Number.class);
    }

    /**
     * As in Realm, the field must exist and hold the value's kind (text or a whole number).
     */
    private RealmQuery<E> condition(String fieldName, Object value, Class<?> kind) {
        Field field = RealmStore.storedField(clazz, fieldName);
        Class<?> type = RealmStore.boxed(field.getType());
        boolean fits = kind == String.class ? type == String.class
                : type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "' in class '" + clazz.getSimpleName()
                    + "' is of type " + field.getType().getSimpleName() + ", not " + kind.getSimpleName());
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private List<E> run() {
        realm.checkIfValid();
        return realm.store.select(clazz, fields, values);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, run());
    }

    /**
     * The first matching object, or null.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    /**
     * The first matching object; when none matches, a loaded placeholder whose isValid() is false,
     * as Realm returns.
     */
    public E findFirstAsync() {
        E first = findFirst();
        return first != null ? first : realm.store.placeholder(clazz);
    }
}
