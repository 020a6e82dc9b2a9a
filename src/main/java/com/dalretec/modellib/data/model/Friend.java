package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.FriendRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A user as the home lists, the recommendations and the friend lists show it. Rows are kept in the
 * in-memory store by userid; several rows may share one.
 */
public class Friend extends RealmObject implements CascadeDelete, FriendRealmProxyInterface {

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("nickname_color")
    public String nickname_color;

    @SerializedName("avatar")
    public String avatar;

    /**
     * Video played in place of the avatar, when set.
     */
    @SerializedName("avatar_video")
    public String avatar_video;

    @SerializedName("signtext")
    public String signtext;

    @SerializedName("age")
    public int age;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("city")
    public String city;

    /**
     * City line with the online state.
     */
    @SerializedName("city_online")
    public String city_online;

    /**
     * Video call price, as display text.
     */
    @SerializedName("videoRateText")
    public String videoRateText;

    /**
     * Tag opened instead of the profile when not empty.
     */
    @SerializedName("new_target")
    public String new_target;

    /**
     * "0" until the user has been greeted.
     */
    @SerializedName("index_say_hello")
    public String index_say_hello;

    @SerializedName("extend_attr")
    public String extend_attr;

    @SerializedName("update_time")
    public String update_time;

    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    @SerializedName("tags_name")
    public RealmList<IconInfo> tags_name;

    @SerializedName("tags_top_right")
    public RealmList<IconInfo> tags_top_right;

    /**
     * Icon keys, looked up in the init config icons.
     */
    @SerializedName("tags_sift")
    public RealmList<String> tags_sift;

    @SerializedName("user_tags")
    public RealmList<UserTag> user_tags;

    /**
     * Set while the user is live.
     */
    @SerializedName("live")
    public UserInfo_Live live;

    /**
     * Wealth level.
     */
    @SerializedName("tuhao")
    public UserInfo_Tuhao tuhao;

    /**
     * Charm level.
     */
    @SerializedName("charm")
    public UserInfo_Charm charm;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new Friend() stays unmanaged.
     */
    public Friend() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the linked lists and objects, then this row.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$tags() != null) {
            realmGet$tags().deleteAllFromRealm();
        }
        if (realmGet$tags_name() != null) {
            realmGet$tags_name().deleteAllFromRealm();
        }
        if (realmGet$tags_top_right() != null) {
            realmGet$tags_top_right().deleteAllFromRealm();
        }
        if (realmGet$tags_sift() != null) {
            realmGet$tags_sift().deleteAllFromRealm();
        }
        if (realmGet$user_tags() != null) {
            realmGet$user_tags().deleteAllFromRealm();
        }
        if (realmGet$live() != null) {
            realmGet$live().deleteFromRealm();
        }
        if (realmGet$tuhao() != null) {
            realmGet$tuhao().deleteFromRealm();
        }
        if (realmGet$charm() != null) {
            realmGet$charm().deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String realmGet$nickname_color() {
        return nickname_color;
    }

    @Override
    public void realmSet$nickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$avatar_video() {
        return avatar_video;
    }

    @Override
    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    @Override
    public String realmGet$signtext() {
        return signtext;
    }

    @Override
    public void realmSet$signtext(String signtext) {
        this.signtext = signtext;
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$city_online() {
        return city_online;
    }

    @Override
    public void realmSet$city_online(String city_online) {
        this.city_online = city_online;
    }

    @Override
    public String realmGet$videoRateText() {
        return videoRateText;
    }

    @Override
    public void realmSet$videoRateText(String videoRateText) {
        this.videoRateText = videoRateText;
    }

    @Override
    public String realmGet$new_target() {
        return new_target;
    }

    @Override
    public void realmSet$new_target(String new_target) {
        this.new_target = new_target;
    }

    @Override
    public String realmGet$index_say_hello() {
        return index_say_hello;
    }

    @Override
    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }

    @Override
    public String realmGet$extend_attr() {
        return extend_attr;
    }

    @Override
    public void realmSet$extend_attr(String extend_attr) {
        this.extend_attr = extend_attr;
    }

    @Override
    public String realmGet$update_time() {
        return update_time;
    }

    @Override
    public void realmSet$update_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    @Override
    public void realmSet$tags(RealmList<IconInfo> tags) {
        this.tags = tags;
    }

    @Override
    public RealmList<IconInfo> realmGet$tags_name() {
        return tags_name;
    }

    @Override
    public void realmSet$tags_name(RealmList<IconInfo> tags_name) {
        this.tags_name = tags_name;
    }

    @Override
    public RealmList<IconInfo> realmGet$tags_top_right() {
        return tags_top_right;
    }

    @Override
    public void realmSet$tags_top_right(RealmList<IconInfo> tags_top_right) {
        this.tags_top_right = tags_top_right;
    }

    @Override
    public RealmList<String> realmGet$tags_sift() {
        return tags_sift;
    }

    @Override
    public void realmSet$tags_sift(RealmList<String> tags_sift) {
        this.tags_sift = tags_sift;
    }

    @Override
    public RealmList<UserTag> realmGet$user_tags() {
        return user_tags;
    }

    @Override
    public void realmSet$user_tags(RealmList<UserTag> user_tags) {
        this.user_tags = user_tags;
    }

    @Override
    public UserInfo_Live realmGet$live() {
        return live;
    }

    @Override
    public void realmSet$live(UserInfo_Live live) {
        this.live = live;
    }

    @Override
    public UserInfo_Tuhao realmGet$tuhao() {
        return tuhao;
    }

    @Override
    public void realmSet$tuhao(UserInfo_Tuhao tuhao) {
        this.tuhao = tuhao;
    }

    @Override
    public UserInfo_Charm realmGet$charm() {
        return charm;
    }

    @Override
    public void realmSet$charm(UserInfo_Charm charm) {
        this.charm = charm;
    }
}
