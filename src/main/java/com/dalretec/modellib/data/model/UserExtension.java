package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserExtensionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The extra profile of a user: height, weight, job and the labels of what they look for and their
 * hobbies.
 */
public class UserExtension extends RealmObject implements CascadeDelete, UserExtensionRealmProxyInterface {

    @SerializedName("height")
    public String height;

    @SerializedName("weight")
    public String weight;

    @SerializedName("profession")
    public String profession;

    @SerializedName("expects")
    public RealmList<LabelEntity> expects;

    @SerializedName("hobby")
    public RealmList<LabelEntity> hobby;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserExtension() stays unmanaged.
     */
    public UserExtension() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void cascadeDelete() {
        if (realmGet$expects() != null) {
            realmGet$expects().deleteAllFromRealm();
        }
        if (realmGet$hobby() != null) {
            realmGet$hobby().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(String height) {
        this.height = height;
    }

    @Override
    public String realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$weight(String weight) {
        this.weight = weight;
    }

    @Override
    public String realmGet$profession() {
        return profession;
    }

    @Override
    public void realmSet$profession(String profession) {
        this.profession = profession;
    }

    @Override
    public RealmList<LabelEntity> realmGet$expects() {
        return expects;
    }

    @Override
    public void realmSet$expects(RealmList<LabelEntity> expects) {
        this.expects = expects;
    }

    @Override
    public RealmList<LabelEntity> realmGet$hobby() {
        return hobby;
    }

    @Override
    public void realmSet$hobby(RealmList<LabelEntity> hobby) {
        this.hobby = hobby;
    }
}
