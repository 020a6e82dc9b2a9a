// Stands in for io.realm.RealmList (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list field of a stored model: a plain working list of model objects or of values (String,
 * Integer, ...). One made with new is unmanaged; the store makes a managed one for each list
 * field of an object it stores.
 */
public class RealmList<E> extends java.util.AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    /**
     * The store that holds the object owning this list, or null while unmanaged.
     */
    transient RealmStore realm$store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    /**
     * Deletes every model object in this managed list from the store and empties the list; the
     * caller must be in a write transaction. As in Realm, an unmanaged list refuses.
     */
    public boolean deleteAllFromRealm() {
        if (realm$store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return realm$store.deleteAll(this);
    }
}
