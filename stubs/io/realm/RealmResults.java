// Stands in for io.realm.RealmResults (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The objects a query matched, in the order they were stored. It is read-only, and it holds the
 * matches as they were when the query ran: an object deleted afterwards stays in it, invalid.
 */
public class RealmResults<E extends RealmObject> extends java.util.AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /**
     * Queries here finish before they return, so results are always loaded.
     */
    public boolean isLoaded() {
        return true;
    }

    /**
     * False once the Realm they came from is closed.
     */
    public boolean isValid() {
        return !realm.isClosed() && realm.store.isAlive();
    }

    /**
     * Deletes every object in the results from the store; the caller must be in a write
     * transaction. True when there was anything to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            if (row.isValid()) {
                row.deleteFromRealm();
            }
        }
        return true;
    }

    /**
     * Emits these results once they are loaded, which here is at once.
     */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.just(this);
    }
}
