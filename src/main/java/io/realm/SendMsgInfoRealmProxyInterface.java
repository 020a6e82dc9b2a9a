package io.realm;

/**
 * The realmGet$/realmSet$ accessors of SendMsgInfo, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface SendMsgInfoRealmProxyInterface {
    public int realmGet$allowed();
    public void realmSet$allowed(int value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$limit();
    public void realmSet$limit(int value);
    public com.dalretec.modellib.data.model.ButtonInfo realmGet$button();
    public void realmSet$button(com.dalretec.modellib.data.model.ButtonInfo value);
    public RealmList<com.dalretec.modellib.data.model.ButtonInfo> realmGet$buttons();
    public void realmSet$buttons(RealmList<com.dalretec.modellib.data.model.ButtonInfo> value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
