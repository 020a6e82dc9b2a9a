package io.realm;

/**
 * The realmGet$/realmSet$ accessors of PayListBean, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface PayListBeanRealmProxyInterface {
    public String realmGet$pay_icon();
    public void realmSet$pay_icon(String value);
    public String realmGet$pay_mode();
    public void realmSet$pay_mode(String value);
    public String realmGet$pay_text();
    public void realmSet$pay_text(String value);
    public String realmGet$isSelected();
    public void realmSet$isSelected(String value);
    public int realmGet$item_type();
    public void realmSet$item_type(int value);
}
