package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.annotations.SerializedName;

import io.realm.DynamicInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * The posts block of a profile (UserInfo.blog): the number of posts and the latest ones.
 */
public class DynamicInfo extends RealmObject implements CascadeDelete, DynamicInfoRealmProxyInterface {

    /**
     * Number of posts, as text.
     */
    @SerializedName("total")
    public String total;

    @SerializedName("list")
    public RealmList<DynamicModel> dynamicModels;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new DynamicInfo() stays unmanaged.
     */
    public DynamicInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes each post with what it links to, then this block. The posts are walked over a copy of
     * the list, since deleting one takes it out of the managed list.
     */
    @Override
    public void cascadeDelete() {
        RealmList<DynamicModel> list = realmGet$dynamicModels();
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
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$total() {
        return total;
    }

    @Override
    public void realmSet$total(String total) {
        this.total = total;
    }

    @Override
    public RealmList<DynamicModel> realmGet$dynamicModels() {
        return dynamicModels;
    }

    @Override
    public void realmSet$dynamicModels(RealmList<DynamicModel> dynamicModels) {
        this.dynamicModels = dynamicModels;
    }
}
