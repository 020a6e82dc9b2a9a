package io.realm;

/**
 * The realmGet$/realmSet$ accessors of ZXTeam, one pair per stored field, as Realm's annotation
 * processor generates them; the model implements them on its fields.
 */
public interface ZXTeamRealmProxyInterface {
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$describe();
    public void realmSet$describe(String value);
    public int realmGet$is_read();
    public void realmSet$is_read(int value);
}
