package io.realm;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo_Charm;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

/**
 * The realmGet$/realmSet$ accessors of DynamicModel, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface DynamicModelRealmProxyInterface {
    public String realmGet$blogid();
    public void realmSet$blogid(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$age();
    public void realmSet$age(String value);
    public int realmGet$gender();
    public void realmSet$gender(int value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$vip();
    public void realmSet$vip(String value);
    public UserInfo_Tuhao realmGet$tuhao();
    public void realmSet$tuhao(UserInfo_Tuhao value);
    public UserInfo_Charm realmGet$charm();
    public void realmSet$charm(UserInfo_Charm value);
    public RealmList<IconInfo> realmGet$tags();
    public void realmSet$tags(RealmList<IconInfo> value);
    public int realmGet$isfollowed();
    public void realmSet$isfollowed(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$lasttime();
    public void realmSet$lasttime(String value);
    public RealmList<String> realmGet$picturelist();
    public void realmSet$picturelist(RealmList<String> value);
    public RealmList<String> realmGet$master_map();
    public void realmSet$master_map(RealmList<String> value);
    public String realmGet$pictures();
    public void realmSet$pictures(String value);
    public String realmGet$video_url();
    public void realmSet$video_url(String value);
    public int realmGet$locked();
    public void realmSet$locked(int value);
    public int realmGet$praises();
    public void realmSet$praises(int value);
    public int realmGet$praised();
    public void realmSet$praised(int value);
    public int realmGet$views();
    public void realmSet$views(int value);
    public int realmGet$shares();
    public void realmSet$shares(int value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$flowers();
    public void realmSet$flowers(String value);
    public RealmList<BlogCommentInfo> realmGet$blog_comment();
    public void realmSet$blog_comment(RealmList<BlogCommentInfo> value);
    public boolean realmGet$isMoreOpen();
    public void realmSet$isMoreOpen(boolean value);
}
