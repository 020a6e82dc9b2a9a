package com.dalretec.modellib.data.model.live;

import io.realm.AnchorInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A host's star-light record (UserInfo_Live.xingguang), stored with the user's live info. No
 * caller reads anything from it yet, so it holds no fields.
 */
public class AnchorInfo extends RealmObject implements AnchorInfoRealmProxyInterface {

    /**
     * Only Realm's generated proxy subclasses pass this check, and they get their object context
     * injected here.
     */
    public AnchorInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
