package io.realm;

/**
 * The realmGet$/realmSet$ accessors of BannerInfo, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface BannerInfoRealmProxyInterface {
    public int realmGet$pos();
    public void realmSet$pos(int value);
    public String realmGet$container();
    public void realmSet$container(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public RealmList<com.dalretec.modellib.data.model.BannerInfo_Gallery> realmGet$gallery();
    public void realmSet$gallery(RealmList<com.dalretec.modellib.data.model.BannerInfo_Gallery> value);
}
