/*
 * Holds the reduced copy of a gift that travels inside a gift message, and converts between that
 * copy and a full Gift. from copies the display and animation fields of a Gift into a new
 * instance. to builds a Gift back from only the id, name, price, picture and animation type. Like
 * Gift, it is mapped by Gson and is a Realm object whose accessors read and write the public
 * fields directly.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftInMsgRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class GiftInMsg extends RealmObject implements Serializable,GiftInMsgRealmProxyInterface {

    @SerializedName("bid")
    public String bid;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("special_zip")
    public String special_zip;

    @SerializedName("special_zip_md5")
    public String special_zip_md5;

    @SerializedName("frame_zip")
    public String frame_zip;

    @SerializedName("frame_zip_md5")
    public String frame_zip_md5;

    @SerializedName("frame_num")
    public String frame_num;

    /**
     * This picture reference pairs with Gift.image, and from and to map the two onto each other.
     */
    @SerializedName("src")
    public String src;

    @SerializedName("price")
    public int price;

    @SerializedName("anim_type")
    public String animType;

    @SerializedName("gift_type")
    public String gift_type;

    /**
     * As in Gift, the context is injected only when the runtime class implements RealmObjectProxy.
     * The new GiftInMsg() built in from is not such a class.
     */
    public GiftInMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads every value through the Gift getters and writes through this class's setters. bid and
     * gift_type are not copied and stay null. A null gift throws NullPointerException at the first
     * read.
     */
    public static GiftInMsg from(Gift gift) {
        GiftInMsg msg = new GiftInMsg();

        msg.realmSet$id(gift.realmGet$id());
        msg.realmSet$name(gift.realmGet$name());
        msg.realmSet$price(gift.realmGet$price());
        // The names differ here: Gift.image becomes src. For example, a gift whose image is
        // "a.png" yields a message whose src is "a.png".
        msg.realmSet$src(gift.realmGet$image());

        msg.realmSet$animType(gift.realmGet$animType());
        msg.realmSet$special_zip(gift.realmGet$special_zip());
        msg.realmSet$special_zip_md5(gift.realmGet$special_zip_md5());

        msg.realmSet$frame_zip(gift.realmGet$frame_zip());
        msg.realmSet$frame_zip_md5(gift.realmGet$frame_zip_md5());
        msg.realmSet$frame_num(gift.realmGet$frame_num());
        return msg;
    }

    /**
     * Only five values come back, so the round trip loses data. A Gift passed through from and
     * then to keeps id, name, price, image and animType. Its zip files, hashes and frame_num
     * become null, as do fields GiftInMsg never holds, such as desc or tips, and multi_amount is
     * 0. A null msg throws NullPointerException.
     */
    public static Gift to(GiftInMsg msg) {
        Gift gift = new Gift();

        gift.realmSet$id(msg.realmGet$id());
        gift.realmSet$name(msg.realmGet$name());
        gift.realmSet$price(msg.realmGet$price());
        gift.realmSet$image(msg.realmGet$src());
        gift.realmSet$animType(msg.realmGet$animType());
        return gift;
    }

    @Override
    public String realmGet$animType() {
        return animType;
    }

    @Override
    public String realmGet$bid() {
        return bid;
    }

    @Override
    public String realmGet$frame_num() {
        return frame_num;
    }

    @Override
    public String realmGet$frame_zip() {
        return frame_zip;
    }
    @Override
    public String realmGet$frame_zip_md5() {
        return frame_zip_md5;
    }

    @Override
    public String realmGet$gift_type() {
        return gift_type;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$special_zip() {
        return special_zip;
    }

    @Override
    public String realmGet$special_zip_md5() {
        return special_zip_md5;
    }

    @Override
    public String realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$animType(String animType) {
        this.animType = animType;
    }

    @Override
    public void realmSet$bid(String bid) {
        this.bid = bid;
    }

    @Override
    public void realmSet$frame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    @Override
    public void realmSet$frame_zip(String frame_zip) {
        this.frame_zip = frame_zip;
    }

    @Override
    public void realmSet$frame_zip_md5(String frame_zip_md5) {
        this.frame_zip_md5 = frame_zip_md5;
    }

    @Override
    public void realmSet$gift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(int price) {
        this.price = price;
    }

    @Override
    public void realmSet$special_zip(String special_zip) {
        this.special_zip = special_zip;
    }

    @Override
    public void realmSet$special_zip_md5(String special_zip_md5) {
        this.special_zip_md5 = special_zip_md5;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }
}
