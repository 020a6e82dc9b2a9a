package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SearchResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * One page of the home friend list of a tab, with the floating ad shown over it. The first page of
 * each tab is stored, looked up by tab.
 */
public class SearchResult extends RealmObject implements CascadeDelete, SearchResultRealmProxyInterface {

    /**
     * The home tab the page belongs to; set by NearbyBiz before storing, as the cache key.
     */
    @SerializedName("tab")
    public String tab;

    @SerializedName("list")
    public RealmList<Friend> friendList;

    @SerializedName("float_ad")
    public FloatAdInfo floatAd;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new SearchResult() stays unmanaged.
     */
    public SearchResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the friends with what they link to and the floating ad with its images, then the
     * page. The friends are walked over a copy of the list, since deleting one takes it out of the
     * managed list.
     */
    @Override
    public void cascadeDelete() {
        RealmList<Friend> friends = realmGet$friendList();
        if (friends != null) {
            for (Friend friend : new ArrayList<>(friends)) {
                if (friend != null) {
                    friend.cascadeDelete();
                }
            }
        }
        FloatAdInfo floatAd = realmGet$floatAd();
        if (floatAd != null) {
            if (floatAd.realmGet$iconInfo() != null) {
                floatAd.realmGet$iconInfo().deleteFromRealm();
            }
            if (floatAd.realmGet$bgImge() != null) {
                floatAd.realmGet$bgImge().deleteFromRealm();
            }
            floatAd.deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$tab() {
        return tab;
    }

    @Override
    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    @Override
    public RealmList<Friend> realmGet$friendList() {
        return friendList;
    }

    @Override
    public void realmSet$friendList(RealmList<Friend> friendList) {
        this.friendList = friendList;
    }

    @Override
    public FloatAdInfo realmGet$floatAd() {
        return floatAd;
    }

    @Override
    public void realmSet$floatAd(FloatAdInfo floatAd) {
        this.floatAd = floatAd;
    }
}
