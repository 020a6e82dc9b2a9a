package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.DynamicResultRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * One page of a post feed. The first page of each tab is stored in Realm as the tab's cache, found
 * again by tab; tab is not sent by the server, the request sets it before storing.
 */
public class DynamicResult extends RealmObject implements CascadeDelete, DynamicResultRealmProxyInterface {

    /**
     * The feed tab (or user id) this page belongs to.
     */
    public String tab;

    @SerializedName("dynamic_list")
    public RealmList<DynamicModel> dynamicList;

    /**
     * Only Realm's generated proxy subclasses pass this check, and they get their object context
     * injected here.
     */
    public DynamicResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<DynamicModel> getDynamicList() {
        return realmGet$dynamicList();
    }

    /**
     * Deletes every post of the page with what it links to, then the page. The posts are read
     * through the accessor so that a managed proxy returns its stored list; a copy of the list is
     * walked because each deletion removes the post from it.
     */
    @Override
    public void cascadeDelete() {
        RealmList<DynamicModel> list = realmGet$dynamicList();
        if (list != null) {
            for (DynamicModel model : new ArrayList<>(list)) {
                if (model != null) {
                    model.cascadeDelete();
                }
            }
        }
        deleteFromRealm();
    }

    /**
     * A managed proxy overrides these accessors, so managed data should be read through them.
     */
    @Override
    public String realmGet$tab() {
        return tab;
    }

    @Override
    public RealmList<DynamicModel> realmGet$dynamicList() {
        return dynamicList;
    }

    @Override
    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    @Override
    public void realmSet$dynamicList(RealmList<DynamicModel> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
