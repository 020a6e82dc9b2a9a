package io.realm;

/**
 * The realmGet$/realmSet$ accessors of BannerInfo_Gallery, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface BannerInfo_GalleryRealmProxyInterface {
    public String realmGet$src();
    public void realmSet$src(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
}
