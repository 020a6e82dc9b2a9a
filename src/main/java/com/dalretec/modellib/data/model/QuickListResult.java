package com.dalretec.modellib.data.model;

import io.realm.QuickListResultRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Answer of the quick pay list request, which PayBiz keeps as one stored row. Nothing in it is
 * read.
 */
public class QuickListResult extends RealmObject implements QuickListResultRealmProxyInterface {

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new QuickListResult() stays unmanaged.
     */
    public QuickListResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
