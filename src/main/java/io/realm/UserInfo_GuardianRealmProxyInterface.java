package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Guardian, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_GuardianRealmProxyInterface {
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public com.dalretec.modellib.data.model.UserInfo_Guardian_Icon realmGet$icon();
    public void realmSet$icon(com.dalretec.modellib.data.model.UserInfo_Guardian_Icon value);
    public int realmGet$guardscore();
    public void realmSet$guardscore(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public Integer realmGet$isAngel();
    public void realmSet$isAngel(Integer value);
}
