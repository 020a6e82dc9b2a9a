package io.realm;

/**
 * The realmGet$/realmSet$ accessors of Friend, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface FriendRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$nickname_color();
    public void realmSet$nickname_color(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$avatar_video();
    public void realmSet$avatar_video(String value);
    public String realmGet$signtext();
    public void realmSet$signtext(String value);
    public int realmGet$age();
    public void realmSet$age(int value);
    public int realmGet$gender();
    public void realmSet$gender(int value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$city_online();
    public void realmSet$city_online(String value);
    public String realmGet$videoRateText();
    public void realmSet$videoRateText(String value);
    public String realmGet$new_target();
    public void realmSet$new_target(String value);
    public String realmGet$index_say_hello();
    public void realmSet$index_say_hello(String value);
    public String realmGet$extend_attr();
    public void realmSet$extend_attr(String value);
    public String realmGet$update_time();
    public void realmSet$update_time(String value);
    public RealmList<com.dalretec.modellib.data.model.IconInfo> realmGet$tags();
    public void realmSet$tags(RealmList<com.dalretec.modellib.data.model.IconInfo> value);
    public RealmList<com.dalretec.modellib.data.model.IconInfo> realmGet$tags_name();
    public void realmSet$tags_name(RealmList<com.dalretec.modellib.data.model.IconInfo> value);
    public RealmList<com.dalretec.modellib.data.model.IconInfo> realmGet$tags_top_right();
    public void realmSet$tags_top_right(RealmList<com.dalretec.modellib.data.model.IconInfo> value);
    public RealmList<String> realmGet$tags_sift();
    public void realmSet$tags_sift(RealmList<String> value);
    public RealmList<com.dalretec.modellib.data.model.UserTag> realmGet$user_tags();
    public void realmSet$user_tags(RealmList<com.dalretec.modellib.data.model.UserTag> value);
    public com.dalretec.modellib.data.model.UserInfo_Live realmGet$live();
    public void realmSet$live(com.dalretec.modellib.data.model.UserInfo_Live value);
    public com.dalretec.modellib.data.model.UserInfo_Tuhao realmGet$tuhao();
    public void realmSet$tuhao(com.dalretec.modellib.data.model.UserInfo_Tuhao value);
    public com.dalretec.modellib.data.model.UserInfo_Charm realmGet$charm();
    public void realmSet$charm(com.dalretec.modellib.data.model.UserInfo_Charm value);
}
