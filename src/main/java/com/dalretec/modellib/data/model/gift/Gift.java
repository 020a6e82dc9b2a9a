/*
 * Describes one gift entry as both a Gson-mapped JSON object and a Realm-storable record. Each
 * field carries its wire key through @SerializedName. Each field also has a realmGet$/realmSet$
 * pair that implements the proxy interface and simply reads or writes that field. GiftInMsg.from
 * reads a gift only through these accessors, so the field, the key and the accessor pair must be
 * kept in step when a property is added or renamed.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Gift extends RealmObject implements Serializable ,GiftRealmProxyInterface{

    @SerializedName("id")
    public String id;

    /**
     * Stored as an int, so a payload without a price key parses as 0. GiftInMsg copies it
     * unchanged in both directions.
     */
    @SerializedName("price")
    public int  price;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("frame_zip")
    public String frame_zip;

    @SerializedName("frame_zip_md5")
    public String frame_zip_md5;

    @SerializedName("frame_num")
    public String frame_num;

    @SerializedName("gift_type")
    public String gift_type;

    @SerializedName("tips")
    public String tips;

    @SerializedName("tag")
    public String tag;

    @SerializedName("type")
    public String type;

    /**
     * The JSON key differs from the field name: "kesong" fills limit, and the accessors are named
     * after limit. Renaming the field keeps the JSON format, but changing the key breaks parsing
     * of existing payloads.
     */
    @SerializedName("kesong")
    public String limit;

    @SerializedName("number")
    public String number;

    /**
     * This is the picture reference that GiftInMsg.from copies into its src field and that
     * GiftInMsg.to copies back here.
     */
    @SerializedName("image")
    public String image;

    @SerializedName("anim_type")
    public String animType;

    @SerializedName("bid")
    public String bid;

    @SerializedName("special_zip")
    public String special_zip;

    @SerializedName("special_zip_md5")
    public String special_zip_md5;

    @SerializedName("multi")
    public String multi;

    /**
     * Also an int, so a missing key parses as 0.
     */
    @SerializedName("multi_amount")
    public int multi_amount;

    public String expires_time;

    /**
     * The instanceof check passes only when the runtime class implements RealmObjectProxy, and
     * only then is an object context injected. Otherwise the instance stays an ordinary in-memory
     * object whose accessors touch the fields below.
     */
    public Gift() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns its backing field directly. The value is whatever Gson or a setter last
     * stored, with no validation and no defaults beyond null and 0.
     */
    @Override
    public String realmGet$animType() {
        return animType;
    }

    @Override
    public String realmGet$bid() {
        return bid;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$expires_time() {
        return expires_time;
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
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$limit() {
        return limit;
    }

    @Override
    public String realmGet$multi() {
        return multi;
    }

    @Override
    public int realmGet$multi_amount() {
        return multi_amount;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$number() {
        return number;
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
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$tips() {
        return tips;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * Setters assign without checks, so null and empty strings are stored exactly as given.
     */
    @Override
    public void realmSet$animType(String animType) {
        this.animType = animType;
    }

    @Override
    public void realmSet$bid(String bid) {
        this.bid = bid;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$expires_time(String expires_time) {
        this.expires_time = expires_time;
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
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$limit(String limit) {
        this.limit = limit;
    }

    @Override
    public void realmSet$multi(String multi) {
        this.multi = multi;
    }

    @Override
    public void realmSet$multi_amount(int multi_amount) {
        this.multi_amount = multi_amount;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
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
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$tips(String tips) {
        this.tips = tips;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
