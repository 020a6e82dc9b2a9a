/*
 * Stores the reward carried in GiftInfo.reward as a Gson-mapped Realm object. Its
 * realmGet$/realmSet$ pairs read and write the public fields directly.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftRewardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class GiftReward extends RealmObject implements Serializable,GiftRewardRealmProxyInterface {
    @SerializedName("giftid")
    public String giftid;

    @SerializedName("winning")
    public String winning;

    /**
     * gold is an int, so a missing key parses as 0, while a missing string field stays null.
     */
    @SerializedName("gold")
    public int gold;

    @SerializedName("image")
    public String image;

    @SerializedName("new_img")
    public String new_img;

    @SerializedName("style")
    public String style;

    @SerializedName("sign")
    public String sign;

    /**
     * The context is injected only when the runtime class implements RealmObjectProxy. A plain new
     * GiftReward() stays an ordinary in-memory object.
     */
    public GiftReward() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters and setters below do no checking or conversion, so gold keeps any int it is
     * given, including a negative one.
     */
    @Override
    public String realmGet$giftid() {
        return giftid;
    }

    @Override
    public int realmGet$gold() {
        return gold;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$new_img() {
        return new_img;
    }

    @Override
    public String realmGet$sign() {
        return sign;
    }

    @Override
    public String realmGet$style() {
        return style;
    }

    @Override
    public String realmGet$winning() {
        return winning;
    }

    @Override
    public void realmSet$giftid(String giftid) {
        this.giftid = giftid;
    }

    @Override
    public void realmSet$gold(int gold) {
        this.gold = gold;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$new_img(String new_img) {
        this.new_img = new_img;
    }

    @Override
    public void realmSet$sign(String sign) {
        this.sign = sign;
    }

    @Override
    public void realmSet$style(String style) {
        this.style = style;
    }

    @Override
    public void realmSet$winning(String winning) {
        this.winning = winning;
    }
}
