package io.realm;

/**
 * The realmGet$/realmSet$ accessors of LoginInfo, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface LoginInfoRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$imtoken();
    public void realmSet$imtoken(String value);
    public String realmGet$ftoken();
    public void realmSet$ftoken(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public int realmGet$setinfo();
    public void realmSet$setinfo(int value);
    public com.dalretec.modellib.data.model.InitConfig realmGet$sysinit();
    public void realmSet$sysinit(com.dalretec.modellib.data.model.InitConfig value);
}
