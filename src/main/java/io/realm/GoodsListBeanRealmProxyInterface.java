package io.realm;

/**
 * The realmGet$/realmSet$ accessors of GoodsListBean, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface GoodsListBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public String realmGet$price_text();
    public void realmSet$price_text(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$isSelected();
    public void realmSet$isSelected(String value);
    public String realmGet$pay_modes();
    public void realmSet$pay_modes(String value);
    public int realmGet$item_type();
    public void realmSet$item_type(int value);
}
