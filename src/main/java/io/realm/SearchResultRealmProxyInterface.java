package io.realm;

/**
 * The realmGet$/realmSet$ accessors of SearchResult, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface SearchResultRealmProxyInterface {
    public String realmGet$tab();
    public void realmSet$tab(String value);
    public RealmList<com.dalretec.modellib.data.model.Friend> realmGet$friendList();
    public void realmSet$friendList(RealmList<com.dalretec.modellib.data.model.Friend> value);
    public com.dalretec.modellib.data.model.FloatAdInfo realmGet$floatAd();
    public void realmSet$floatAd(com.dalretec.modellib.data.model.FloatAdInfo value);
}
