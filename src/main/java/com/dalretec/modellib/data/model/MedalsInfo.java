package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.MedalsInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The medals block of a profile: the title of the medal page and the medals held.
 */
public class MedalsInfo extends RealmObject implements MedalsInfoRealmProxyInterface {

    /**
     * Title of the web page the medal grid opens.
     */
    @SerializedName("title")
    public String title;

    @SerializedName("medallist")
    public RealmList<MedalModel> medallist;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new MedalsInfo() stays unmanaged.
     */
    public MedalsInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public RealmList<MedalModel> realmGet$medallist() {
        return medallist;
    }

    @Override
    public void realmSet$medallist(RealmList<MedalModel> medallist) {
        this.medallist = medallist;
    }
}
