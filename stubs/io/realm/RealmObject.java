// Stands in for io.realm.RealmObject (Realm Java), for the in-memory store in stubs/io/realm.
package io.realm;

import io.reactivex.Flowable;

/**
 * Base class of the stored models. An object made with new is unmanaged: plain fields, nothing
 * stored. Objects the store hands out (query results and what they link to) are managed: they are
 * the stored objects themselves, so their changes are the stored data, and they become invalid
 * once deleted. Realm.copyFromRealm gives an unmanaged copy.
 */
public abstract class RealmObject {

    /**
     * The store that holds this object, or null while it is unmanaged. Transient, so neither Gson
     * nor Java serialization carries it.
     */
    transient RealmStore realm$store;

    /**
     * True once a managed object has been deleted (or, for the placeholder findFirstAsync returns,
     * when no object matched).
     */
    transient boolean realm$removed;

    public RealmObject() {
    }

    /**
     * An unmanaged object is always valid; a managed one until it is deleted or its store is gone.
     */
    public final boolean isValid() {
        return realm$store == null || (!realm$removed && realm$store.isAlive());
    }

    /**
     * Queries here finish before they return, so every object is loaded.
     */
    public final boolean isLoaded() {
        return true;
    }

    /**
     * Deletes this managed object from its store; the caller must be in a write transaction.
     * Links to it from other stored objects are cleared, as in Realm.
     */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm$store.delete(this);
    }

    /**
     * Emits this managed object once it is loaded, which here is at once.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        }
        return Flowable.just((E) this);
    }
}
