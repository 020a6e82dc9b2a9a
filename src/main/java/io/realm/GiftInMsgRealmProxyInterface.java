package io.realm;

/**
 * The realmGet$/realmSet$ accessors of GiftInMsg, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface GiftInMsgRealmProxyInterface {
    public String realmGet$bid();
    public void realmSet$bid(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$special_zip();
    public void realmSet$special_zip(String value);
    public String realmGet$special_zip_md5();
    public void realmSet$special_zip_md5(String value);
    public String realmGet$frame_zip();
    public void realmSet$frame_zip(String value);
    public String realmGet$frame_zip_md5();
    public void realmSet$frame_zip_md5(String value);
    public String realmGet$frame_num();
    public void realmSet$frame_num(String value);
    public String realmGet$src();
    public void realmSet$src(String value);
    public int realmGet$price();
    public void realmSet$price(int value);
    public String realmGet$animType();
    public void realmSet$animType(String value);
    public String realmGet$gift_type();
    public void realmSet$gift_type(String value);
}
