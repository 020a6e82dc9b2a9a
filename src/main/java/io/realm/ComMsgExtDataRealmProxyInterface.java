package io.realm;

/**
 * The realmGet$/realmSet$ accessors of ComMsgExtData, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface ComMsgExtDataRealmProxyInterface {
    public String realmGet$nickname_color();
    public void realmSet$nickname_color(String value);
    public String realmGet$msg_type();
    public void realmSet$msg_type(String value);
    public int realmGet$dicePoint();
    public void realmSet$dicePoint(int value);
}
