package io.realm;

import com.dalretec.modellib.data.model.UserInfo_Charm;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;

/**
 * The realmGet$/realmSet$ accessors of BlogCommentInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface BlogCommentInfoRealmProxyInterface {
    public String realmGet$blog_id();
    public void realmSet$blog_id(String value);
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
    public String realmGet$vip();
    public void realmSet$vip(String value);
    public UserInfo_Tuhao realmGet$tuhao();
    public void realmSet$tuhao(UserInfo_Tuhao value);
    public UserInfo_Charm realmGet$charm();
    public void realmSet$charm(UserInfo_Charm value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$dateline();
    public void realmSet$dateline(String value);
    public String realmGet$replyto_id();
    public void realmSet$replyto_id(String value);
    public String realmGet$replyto_userid();
    public void realmSet$replyto_userid(String value);
    public String realmGet$replyto_nickname();
    public void realmSet$replyto_nickname(String value);
    public String realmGet$replyto_content();
    public void realmSet$replyto_content(String value);
}
