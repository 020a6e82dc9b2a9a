package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A user's profile as the server sends it: the logged-in user (stored as one row by DbCacheManager)
 * or any other user viewed. Callers read the public fields or, on an object that may be managed,
 * the realmGet$ accessors.
 */
public class UserInfo extends RealmObject implements CascadeDelete, UserInfoRealmProxyInterface {

    @SerializedName("userid")
    public String userid;

    /**
     * The number shown as the user's ID on profiles.
     */
    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * The avatar in large size, shown on the profile page.
     */
    @SerializedName("avatarL")
    public String avatarL;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("age")
    public int age;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("constellation")
    public String constellation;

    @SerializedName("city")
    public String city;

    /**
     * The signature line.
     */
    @SerializedName("signtext")
    public String signtext;

    /**
     * 1 while the user still has to fill in the basic profile.
     */
    @SerializedName("setinfo")
    public int setinfo;

    /**
     * VIP level; 0 for none.
     */
    @SerializedName("vip")
    public int vip;

    /**
     * 1 online, 2 active, 3 in a call, 4 do not disturb, 5 offline.
     */
    @SerializedName("online")
    public int online;

    /**
     * 1 when the viewer follows this user.
     */
    @SerializedName("isfollowed")
    public int isfollowed;

    /**
     * 1 when the viewer has blocked this user.
     */
    @SerializedName("blocked")
    public int blocked;

    /**
     * Real-person verification: 1 verified, 2 under review, any other value not verified.
     */
    @SerializedName("is_real_verifty")
    public int is_real_verifty;

    /**
     * "1" once an avatar that can be compared in face verification was uploaded.
     */
    @SerializedName("is_upload_avatar")
    public String is_upload_avatar;

    /**
     * "1" once the user has paid.
     */
    @SerializedName("is_pay")
    public String is_pay;

    /**
     * "0" while the viewer has not greeted this user yet.
     */
    @SerializedName("index_say_hello")
    public String index_say_hello;

    /**
     * Video verification: 0 not verified, 1 verified, 2 under review.
     */
    @SerializedName("videoVerified")
    public int videoVerified;

    /**
     * 1 asks the home screen to prompt for video verification.
     */
    @SerializedName("videoVerifyTip")
    public int videoVerifyTip;

    /**
     * Points the user earns per minute of a call; the call screens count the earnings up with it.
     */
    @SerializedName("videoRate")
    public int videoRate;

    /**
     * Price of a video call, as display text.
     */
    @SerializedName("videoRateText")
    public String videoRateText;

    /**
     * Price of a voice call, as display text.
     */
    @SerializedName("audioRateText")
    public String audioRateText;

    /**
     * Price of a message, as display text.
     */
    @SerializedName("chat_rate_text")
    public String chat_rate_text;

    /**
     * The WeChat id the user shows on the profile.
     */
    @SerializedName("we_chat")
    public String we_chat;

    @SerializedName("we_chat_status")
    public String we_chat_status;

    /**
     * 1 shows the WeChat field.
     */
    @SerializedName("open_we_chat")
    public int open_we_chat;

    /**
     * 1 shows the short play entry on the home screen.
     */
    @SerializedName("open_playlet")
    public int open_playlet;

    /**
     * URL of the avatar video; empty when there is none.
     */
    @SerializedName("avatar_video")
    public String avatar_video;

    /**
     * Cover picture of the avatar video.
     */
    @SerializedName("avatar_video_pictures")
    public String avatar_video_pictures;

    /**
     * Badges shown beside the name.
     */
    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    @SerializedName("tags_name")
    public RealmList<IconInfo> tags_name;

    /**
     * VIP badges of the mine page.
     */
    @SerializedName("tags_vips")
    public RealmList<IconInfo> tags_vips;

    /**
     * Badges in the top right corner of the profile.
     */
    @SerializedName("tags_top_right")
    public RealmList<IconInfo> tags_top_right;

    /**
     * Badges shown on the call screens.
     */
    @SerializedName("call_tags")
    public RealmList<IconInfo> call_tags;

    @SerializedName("user_tags")
    public RealmList<UserTag> user_tags;

    /**
     * The name and value lines of the profile.
     */
    @SerializedName("profile")
    public RealmList<LabelInfo> profile;

    /**
     * Growth levels: the first one is shown for men, the second one for women.
     */
    @SerializedName("growing")
    public RealmList<UserInfo_Growing> growing;

    @SerializedName("medals")
    public MedalsInfo medals;

    @SerializedName("album_photo")
    public UserAlbumInfo album_photo;

    @SerializedName("guardian")
    public UserInfo_Guardian guardian;

    @SerializedName("guardstat")
    public UserInfo_Guardstat guardstat;

    @SerializedName("charm")
    public UserInfo_Charm charm;

    @SerializedName("tuhao")
    public UserInfo_Tuhao tuhao;

    /**
     * The user's posts.
     */
    @SerializedName("blog")
    public DynamicInfo blog;

    @SerializedName("extension")
    public UserExtension extension;

    @SerializedName("userVerifyEntity")
    public UserVerifyEntity userVerifyEntity;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new UserInfo() stays unmanaged.
     */
    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUserid() {
        return realmGet$userid();
    }

    /**
     * Deletes every object the user links to (badge lists, album, medals, levels, guardian, posts,
     * extra profile and verification), then the user.
     */
    @Override
    public void cascadeDelete() {
        deleteAll(realmGet$tags());
        deleteAll(realmGet$tags_name());
        deleteAll(realmGet$tags_vips());
        deleteAll(realmGet$tags_top_right());
        deleteAll(realmGet$call_tags());
        deleteAll(realmGet$user_tags());
        deleteAll(realmGet$profile());
        deleteAll(realmGet$growing());
        if (realmGet$medals() != null) {
            deleteAll(realmGet$medals().realmGet$medallist());
            realmGet$medals().deleteFromRealm();
        }
        if (realmGet$album_photo() != null) {
            deleteAll(realmGet$album_photo().realmGet$album());
            realmGet$album_photo().deleteFromRealm();
        }
        if (realmGet$guardian() != null) {
            realmGet$guardian().cascadeDelete();
        }
        if (realmGet$guardstat() != null) {
            realmGet$guardstat().deleteFromRealm();
        }
        if (realmGet$charm() != null) {
            realmGet$charm().deleteFromRealm();
        }
        if (realmGet$tuhao() != null) {
            realmGet$tuhao().deleteFromRealm();
        }
        if (realmGet$blog() != null) {
            realmGet$blog().cascadeDelete();
        }
        if (realmGet$extension() != null) {
            realmGet$extension().cascadeDelete();
        }
        if (realmGet$userVerifyEntity() != null) {
            realmGet$userVerifyEntity().cascadeDelete();
        }
        deleteFromRealm();
    }

    private static void deleteAll(RealmList<?> list) {
        if (list != null) {
            list.deleteAllFromRealm();
        }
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
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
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
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$avatarL() {
        return avatarL;
    }

    @Override
    public void realmSet$avatarL(String avatarL) {
        this.avatarL = avatarL;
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
    public int realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$constellation() {
        return constellation;
    }

    @Override
    public void realmSet$constellation(String constellation) {
        this.constellation = constellation;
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
    public String realmGet$signtext() {
        return signtext;
    }

    @Override
    public void realmSet$signtext(String signtext) {
        this.signtext = signtext;
    }

    @Override
    public int realmGet$setinfo() {
        return setinfo;
    }

    @Override
    public void realmSet$setinfo(int setinfo) {
        this.setinfo = setinfo;
    }

    @Override
    public int realmGet$vip() {
        return vip;
    }

    @Override
    public void realmSet$vip(int vip) {
        this.vip = vip;
    }

    @Override
    public int realmGet$online() {
        return online;
    }

    @Override
    public void realmSet$online(int online) {
        this.online = online;
    }

    @Override
    public int realmGet$isfollowed() {
        return isfollowed;
    }

    @Override
    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    @Override
    public int realmGet$blocked() {
        return blocked;
    }

    @Override
    public void realmSet$blocked(int blocked) {
        this.blocked = blocked;
    }

    @Override
    public int realmGet$is_real_verifty() {
        return is_real_verifty;
    }

    @Override
    public void realmSet$is_real_verifty(int is_real_verifty) {
        this.is_real_verifty = is_real_verifty;
    }

    @Override
    public String realmGet$is_upload_avatar() {
        return is_upload_avatar;
    }

    @Override
    public void realmSet$is_upload_avatar(String is_upload_avatar) {
        this.is_upload_avatar = is_upload_avatar;
    }

    @Override
    public String realmGet$is_pay() {
        return is_pay;
    }

    @Override
    public void realmSet$is_pay(String is_pay) {
        this.is_pay = is_pay;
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
    public int realmGet$videoVerified() {
        return videoVerified;
    }

    @Override
    public void realmSet$videoVerified(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    @Override
    public int realmGet$videoVerifyTip() {
        return videoVerifyTip;
    }

    @Override
    public void realmSet$videoVerifyTip(int videoVerifyTip) {
        this.videoVerifyTip = videoVerifyTip;
    }

    @Override
    public int realmGet$videoRate() {
        return videoRate;
    }

    @Override
    public void realmSet$videoRate(int videoRate) {
        this.videoRate = videoRate;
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
    public String realmGet$audioRateText() {
        return audioRateText;
    }

    @Override
    public void realmSet$audioRateText(String audioRateText) {
        this.audioRateText = audioRateText;
    }

    @Override
    public String realmGet$chat_rate_text() {
        return chat_rate_text;
    }

    @Override
    public void realmSet$chat_rate_text(String chat_rate_text) {
        this.chat_rate_text = chat_rate_text;
    }

    @Override
    public String realmGet$we_chat() {
        return we_chat;
    }

    @Override
    public void realmSet$we_chat(String we_chat) {
        this.we_chat = we_chat;
    }

    @Override
    public String realmGet$we_chat_status() {
        return we_chat_status;
    }

    @Override
    public void realmSet$we_chat_status(String we_chat_status) {
        this.we_chat_status = we_chat_status;
    }

    @Override
    public int realmGet$open_we_chat() {
        return open_we_chat;
    }

    @Override
    public void realmSet$open_we_chat(int open_we_chat) {
        this.open_we_chat = open_we_chat;
    }

    @Override
    public int realmGet$open_playlet() {
        return open_playlet;
    }

    @Override
    public void realmSet$open_playlet(int open_playlet) {
        this.open_playlet = open_playlet;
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
    public String realmGet$avatar_video_pictures() {
        return avatar_video_pictures;
    }

    @Override
    public void realmSet$avatar_video_pictures(String avatar_video_pictures) {
        this.avatar_video_pictures = avatar_video_pictures;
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
    public RealmList<IconInfo> realmGet$tags_vips() {
        return tags_vips;
    }

    @Override
    public void realmSet$tags_vips(RealmList<IconInfo> tags_vips) {
        this.tags_vips = tags_vips;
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
    public RealmList<IconInfo> realmGet$call_tags() {
        return call_tags;
    }

    @Override
    public void realmSet$call_tags(RealmList<IconInfo> call_tags) {
        this.call_tags = call_tags;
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
    public RealmList<LabelInfo> realmGet$profile() {
        return profile;
    }

    @Override
    public void realmSet$profile(RealmList<LabelInfo> profile) {
        this.profile = profile;
    }

    @Override
    public RealmList<UserInfo_Growing> realmGet$growing() {
        return growing;
    }

    @Override
    public void realmSet$growing(RealmList<UserInfo_Growing> growing) {
        this.growing = growing;
    }

    @Override
    public MedalsInfo realmGet$medals() {
        return medals;
    }

    @Override
    public void realmSet$medals(MedalsInfo medals) {
        this.medals = medals;
    }

    @Override
    public UserAlbumInfo realmGet$album_photo() {
        return album_photo;
    }

    @Override
    public void realmSet$album_photo(UserAlbumInfo album_photo) {
        this.album_photo = album_photo;
    }

    @Override
    public UserInfo_Guardian realmGet$guardian() {
        return guardian;
    }

    @Override
    public void realmSet$guardian(UserInfo_Guardian guardian) {
        this.guardian = guardian;
    }

    @Override
    public UserInfo_Guardstat realmGet$guardstat() {
        return guardstat;
    }

    @Override
    public void realmSet$guardstat(UserInfo_Guardstat guardstat) {
        this.guardstat = guardstat;
    }

    @Override
    public UserInfo_Charm realmGet$charm() {
        return charm;
    }

    @Override
    public void realmSet$charm(UserInfo_Charm charm) {
        this.charm = charm;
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
    public DynamicInfo realmGet$blog() {
        return blog;
    }

    @Override
    public void realmSet$blog(DynamicInfo blog) {
        this.blog = blog;
    }

    @Override
    public UserExtension realmGet$extension() {
        return extension;
    }

    @Override
    public void realmSet$extension(UserExtension extension) {
        this.extension = extension;
    }

    @Override
    public UserVerifyEntity realmGet$userVerifyEntity() {
        return userVerifyEntity;
    }

    @Override
    public void realmSet$userVerifyEntity(UserVerifyEntity userVerifyEntity) {
        this.userVerifyEntity = userVerifyEntity;
    }
}
