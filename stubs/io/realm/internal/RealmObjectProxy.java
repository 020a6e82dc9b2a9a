// Stands in for io.realm.internal.RealmObjectProxy (Realm Java). The in-memory store keeps plain
// model instances and makes no proxy subclasses, so no object implements this here; the models
// test for it in their constructors.
package io.realm.internal;

/**
 * The interface Realm's generated proxy subclasses implement.
 */
public interface RealmObjectProxy {

    /**
     * A proxy takes its Realm, row and column details from the thread's object context here.
     */
    void realm$injectObjectContext();
}
