package io.realm;

import com.dalretec.modellib.data.model.*;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Icon, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_IconRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public IconInfo realmGet$icon();
    public void realmSet$icon(IconInfo value);
}
