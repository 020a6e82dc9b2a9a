package io.realm;

/**
 * The realmGet$/realmSet$ accessors of UserInfo_Live, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface UserInfo_LiveRealmProxyInterface {
    public com.dalretec.modellib.data.model.live.AnchorInfo realmGet$xingguang();
    public void realmSet$xingguang(com.dalretec.modellib.data.model.live.AnchorInfo value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$ID();
    public void realmSet$ID(String value);
    public String realmGet$live_category();
    public void realmSet$live_category(String value);
    public String realmGet$roomcode();
    public void realmSet$roomcode(String value);
    public String realmGet$msgroomid();
    public void realmSet$msgroomid(String value);
    public String realmGet$playaddr();
    public void realmSet$playaddr(String value);
}
