package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.UserInfo_Charm;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;

import io.realm.BlogCommentInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A comment on a post, or a reply to another comment when replyto_userid is set. Stored with its
 * post (DynamicModel.blog_comment) in the Realm page cache.
 */
public class BlogCommentInfo extends RealmObject implements BlogCommentInfoRealmProxyInterface {

    /**
     * The post commented on.
     */
    @SerializedName("blog_id")
    public String blog_id;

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

    @SerializedName("content")
    public String content;

    /**
     * Time as shown, already formatted by the server.
     */
    @SerializedName("dateline")
    public String dateline;

    /**
     * Id a reply to this comment is sent with.
     */
    @SerializedName("replyto_id")
    public String replyto_id;

    @SerializedName("replyto_userid")
    public String replyto_userid;

    @SerializedName("replyto_nickname")
    public String replyto_nickname;

    @SerializedName("replyto_content")
    public String replyto_content;

    /**
     * Only Realm's generated proxy subclasses pass this check, and they get their object context
     * injected here.
     */
    public BlogCommentInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A managed proxy overrides these accessors, so managed data should be read through them.
     */
    @Override
    public String realmGet$blog_id() {
        return blog_id;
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
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$dateline() {
        return dateline;
    }

    @Override
    public String realmGet$replyto_id() {
        return replyto_id;
    }

    @Override
    public String realmGet$replyto_userid() {
        return replyto_userid;
    }

    @Override
    public String realmGet$replyto_nickname() {
        return replyto_nickname;
    }

    @Override
    public String realmGet$replyto_content() {
        return replyto_content;
    }

    @Override
    public void realmSet$blog_id(String blog_id) {
        this.blog_id = blog_id;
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
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$dateline(String dateline) {
        this.dateline = dateline;
    }

    @Override
    public void realmSet$replyto_id(String replyto_id) {
        this.replyto_id = replyto_id;
    }

    @Override
    public void realmSet$replyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    @Override
    public void realmSet$replyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    @Override
    public void realmSet$replyto_content(String replyto_content) {
        this.replyto_content = replyto_content;
    }
}
