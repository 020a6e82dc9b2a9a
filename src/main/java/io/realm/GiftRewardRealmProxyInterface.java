package io.realm;

/**
 * The realmGet$/realmSet$ accessors of GiftReward, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface GiftRewardRealmProxyInterface {
    public String realmGet$giftid();
    public void realmSet$giftid(String value);
    public String realmGet$winning();
    public void realmSet$winning(String value);
    public int realmGet$gold();
    public void realmSet$gold(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$new_img();
    public void realmSet$new_img(String value);
    public String realmGet$style();
    public void realmSet$style(String value);
    public String realmGet$sign();
    public void realmSet$sign(String value);
}
