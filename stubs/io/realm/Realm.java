// Stands in for io.realm.Realm (Realm Java, which needs native code): a small working store kept
// in memory in this process. See RealmStore for how objects are kept.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A thread's handle on a store. As in Realm, getInstance on one thread hands out one instance per
 * configuration and counts the opens; each open needs its own close, and the instance can only
 * be used on the thread that opened it. Writes happen inside a write transaction, one thread at
 * a time; cancelling a transaction undoes the rows it inserted, updated or deleted.
 */
public class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN_ON_THREAD = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread = Thread.currentThread();
    private int openCount = 1;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    /**
     * Must run before any configuration is built or Realm opened. The first call also sets a
     * default configuration ("default.realm").
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized void checkInit(String what) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before " + what);
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            checkInit("calling this method.");
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    /**
     * This thread's instance for the configuration's store, opened again if it is already open.
     * Opening a store kept at a lower schema version runs the configuration's migration first.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        checkInit("calling this method.");
        Map<String, Realm> open = OPEN_ON_THREAD.get();
        Realm realm = open.get(configuration.getName());
        if (realm != null) {
            realm.openCount++;
            return realm;
        }
        realm = new Realm(RealmStore.open(configuration), configuration);
        open.put(configuration.getName(), realm);
        return realm;
    }

    /**
     * Closes one open of this instance; the last one closes it, cancelling an unfinished write
     * transaction. An extra close does nothing, as in Realm.
     */
    public void close() {
        checkThread();
        if (closed) {
            return;
        }
        if (--openCount > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        OPEN_ON_THREAD.get().remove(configuration.getName());
        store.release();
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + configuration.getName());
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.rollback();
    }

    /**
     * Runs the transaction and commits it; if it throws, the transaction is cancelled and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Realm runs this on a background thread and returns at once. The store here is in memory and
     * quick, so it runs now, on this thread and this instance, which keeps writes in the order
     * they were asked for; the caller may close this instance as soon as it returns. Called inside
     * a transaction, it joins that transaction. A failure cancels it and is thrown, as Realm
     * throws a failed async transaction on the caller's thread.
     */
    public void executeTransactionAsync(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (inTransaction) {
            transaction.execute(this);
            return;
        }
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            throw new RuntimeException("Async transaction failed", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        store.schema.register(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object (and of the objects it links to); the object itself stays
     * unmanaged. As in Realm, a second object with a primary key value already stored is refused.
     */
    public void insert(RealmObject object) {
        checkObject(object);
        checkInTransaction();
        store.put(object, false, new IdentityHashMap<Object, Object>());
    }

    public void insert(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        Map<Object, Object> copied = new IdentityHashMap<>();
        for (RealmObject object : objects) {
            checkObject(object);
            store.put(object, false, copied);
        }
    }

    /**
     * Like insert, but an object whose primary key value is already stored replaces the stored
     * one's fields (linked objects with a primary key likewise). A class without a primary key
     * just gets a new object.
     */
    public void insertOrUpdate(RealmObject object) {
        checkObject(object);
        checkInTransaction();
        store.put(object, true, new IdentityHashMap<Object, Object>());
    }

    /**
     * Deletes every stored object of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    /**
     * An unmanaged deep copy of a valid managed object; it stays usable after this Realm closes.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkManaged(realmObject);
        return store.detach(realmObject, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        Map<Object, Object> copied = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            checkManaged(realmObject);
            copies.add(store.detach(realmObject, copied));
        }
        return copies;
    }

    private void checkManaged(RealmObject object) {
        if (object == null || object.realm$store != store || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    private static void checkObject(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    void checkIfValid() {
        checkThread();
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
