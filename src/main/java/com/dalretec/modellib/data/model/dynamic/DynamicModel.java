package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo_Charm;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;

import io.realm.DynamicModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

/**
 * A post (blog / dynamic) with its author, media, counters and first comments. Lists keep it in
 * memory and pass it around as JSON; the first page of a feed tab is stored in Realm inside its
 * DynamicResult.
 */
public class DynamicModel extends RealmObject implements CascadeDelete, DynamicModelRealmProxyInterface {

    @SerializedName("blogid")
    public String blogid;

    /**
     * The author.
     */
    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * Age as shown on the badge.
     */
    @SerializedName("age")
    public String age;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("city")
    public String city;

    @SerializedName("vip")
    public String vip;

    /**
     * Wealth level, read for men.
     */
    @SerializedName("tuhao")
    public UserInfo_Tuhao tuhao;

    /**
     * Charm level.
     */
    @SerializedName("charm")
    public UserInfo_Charm charm;

    /**
     * Icons shown after the author's name.
     */
    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    /**
     * 1 when I follow the author.
     */
    @SerializedName("isfollowed")
    public int isfollowed;

    /**
     * The post's text.
     */
    @SerializedName("description")
    public String description;

    /**
     * Time as shown, already formatted by the server.
     */
    @SerializedName("lasttime")
    public String lasttime;

    /**
     * Picture urls; for a video post the first one is the cover.
     */
    @SerializedName("picturelist")
    public RealmList<String> picturelist;

    /**
     * Full size picture urls, previewed when a picture is tapped.
     */
    @SerializedName("master_map")
    public RealmList<String> master_map;

    /**
     * Number of pictures, as shown on the list tile.
     */
    @SerializedName("pictures")
    public String pictures;

    @SerializedName("video_url")
    public String video_url;

    /**
     * 1 locked (must be unlocked with coins), 0 not lockable, any other value unlocked.
     */
    @SerializedName("locked")
    public int locked;

    @SerializedName("praises")
    public int praises;

    /**
     * 1 when I have praised the post.
     */
    @SerializedName("praised")
    public int praised;

    @SerializedName("views")
    public int views;

    @SerializedName("shares")
    public int shares;

    /**
     * Number of comments, as text.
     */
    @SerializedName("comments")
    public String comments;

    /**
     * Number of flowers, as text.
     */
    @SerializedName("flowers")
    public String flowers;

    /**
     * The first comments, shown under the post.
     */
    @SerializedName("blog_comment")
    public RealmList<BlogCommentInfo> blog_comment;

    /**
     * Set once the text was found longer than the folded height, so the fold toggle keeps
     * showing. Local only.
     */
    public boolean isMoreOpen;

    /**
     * Marks the "add" tile of a post grid rather than a post. Local only, not stored.
     */
    @Ignore
    public boolean isAdd;

    /**
     * Only Realm's generated proxy subclasses pass this check, and they get their object context
     * injected here.
     */
    public DynamicModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the comments, icons and levels this post links to, then the post. Read through the
     * accessors so that a managed proxy returns its stored links.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$blog_comment() != null) {
            realmGet$blog_comment().deleteAllFromRealm();
        }
        if (realmGet$tags() != null) {
            realmGet$tags().deleteAllFromRealm();
        }
        if (realmGet$tuhao() != null) {
            realmGet$tuhao().deleteFromRealm();
        }
        if (realmGet$charm() != null) {
            realmGet$charm().deleteFromRealm();
        }
        deleteFromRealm();
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public String getBlogid() {
        return realmGet$blogid();
    }

    public String getUserid() {
        return realmGet$userid();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public int getIsfollowed() {
        return realmGet$isfollowed();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getLasttime() {
        return realmGet$lasttime();
    }

    public RealmList<String> getPicturelist() {
        return realmGet$picturelist();
    }

    public String getPictures() {
        return realmGet$pictures();
    }

    public String getVideo_url() {
        return realmGet$video_url();
    }

    public int getLocked() {
        return realmGet$locked();
    }

    public int getPraises() {
        return realmGet$praises();
    }

    public int getPraised() {
        return realmGet$praised();
    }

    public int getViews() {
        return realmGet$views();
    }

    public int getShares() {
        return realmGet$shares();
    }

    /**
     * A managed proxy overrides these accessors, so managed data should be read through them.
     */
    @Override
    public String realmGet$blogid() {
        return blogid;
    }

    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$vip() {
        return vip;
    }

    @Override
    public UserInfo_Tuhao realmGet$tuhao() {
        return tuhao;
    }

    @Override
    public UserInfo_Charm realmGet$charm() {
        return charm;
    }

    @Override
    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    @Override
    public int realmGet$isfollowed() {
        return isfollowed;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$lasttime() {
        return lasttime;
    }

    @Override
    public RealmList<String> realmGet$picturelist() {
        return picturelist;
    }

    @Override
    public RealmList<String> realmGet$master_map() {
        return master_map;
    }

    @Override
    public String realmGet$pictures() {
        return pictures;
    }

    @Override
    public String realmGet$video_url() {
        return video_url;
    }

    @Override
    public int realmGet$locked() {
        return locked;
    }

    @Override
    public int realmGet$praises() {
        return praises;
    }

    @Override
    public int realmGet$praised() {
        return praised;
    }

    @Override
    public int realmGet$views() {
        return views;
    }

    @Override
    public int realmGet$shares() {
        return shares;
    }

    @Override
    public String realmGet$comments() {
        return comments;
    }

    @Override
    public String realmGet$flowers() {
        return flowers;
    }

    @Override
    public RealmList<BlogCommentInfo> realmGet$blog_comment() {
        return blog_comment;
    }

    @Override
    public boolean realmGet$isMoreOpen() {
        return isMoreOpen;
    }

    @Override
    public void realmSet$blogid(String blogid) {
        this.blogid = blogid;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$vip(String vip) {
        this.vip = vip;
    }

    @Override
    public void realmSet$tuhao(UserInfo_Tuhao tuhao) {
        this.tuhao = tuhao;
    }

    @Override
    public void realmSet$charm(UserInfo_Charm charm) {
        this.charm = charm;
    }

    @Override
    public void realmSet$tags(RealmList<IconInfo> tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$lasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    @Override
    public void realmSet$picturelist(RealmList<String> picturelist) {
        this.picturelist = picturelist;
    }

    @Override
    public void realmSet$master_map(RealmList<String> master_map) {
        this.master_map = master_map;
    }

    @Override
    public void realmSet$pictures(String pictures) {
        this.pictures = pictures;
    }

    @Override
    public void realmSet$video_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public void realmSet$locked(int locked) {
        this.locked = locked;
    }

    @Override
    public void realmSet$praises(int praises) {
        this.praises = praises;
    }

    @Override
    public void realmSet$praised(int praised) {
        this.praised = praised;
    }

    @Override
    public void realmSet$views(int views) {
        this.views = views;
    }

    @Override
    public void realmSet$shares(int shares) {
        this.shares = shares;
    }

    @Override
    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$flowers(String flowers) {
        this.flowers = flowers;
    }

    @Override
    public void realmSet$blog_comment(RealmList<BlogCommentInfo> blog_comment) {
        this.blog_comment = blog_comment;
    }

    @Override
    public void realmSet$isMoreOpen(boolean isMoreOpen) {
        this.isMoreOpen = isMoreOpen;
    }
}
