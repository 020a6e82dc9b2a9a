package io.realm;

/**
 * The realmGet$/realmSet$ accessors of InitConfig_Config, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfig_ConfigRealmProxyInterface {
    public int realmGet$limited();
    public void realmSet$limited(int value);
    public String realmGet$qq();
    public void realmSet$qq(String value);
    public com.dalretec.modellib.data.model.InitConfig_Config_Pron realmGet$pron();
    public void realmSet$pron(com.dalretec.modellib.data.model.InitConfig_Config_Pron value);
    public com.dalretec.modellib.data.model.Prop_Mall realmGet$prop_mall();
    public void realmSet$prop_mall(com.dalretec.modellib.data.model.Prop_Mall value);
    public int realmGet$liveshow();
    public void realmSet$liveshow(int value);
    public String realmGet$fastAvShow();
    public void realmSet$fastAvShow(String value);
    public String realmGet$fastAvTips();
    public void realmSet$fastAvTips(String value);
    public String realmGet$livemode();
    public void realmSet$livemode(String value);
    public com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode();
    public void realmSet$LiveSecondaryMode(com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary value);
    public int realmGet$party_status();
    public void realmSet$party_status(int value);
    public RealmList<com.dalretec.modellib.data.model.PartyGiftInfo> realmGet$party_gift();
    public void realmSet$party_gift(RealmList<com.dalretec.modellib.data.model.PartyGiftInfo> value);
    public com.dalretec.modellib.data.model.Luckymarry realmGet$luckymarry();
    public void realmSet$luckymarry(com.dalretec.modellib.data.model.Luckymarry value);
    public int realmGet$fullscreen_time();
    public void realmSet$fullscreen_time(int value);
    public int realmGet$sayhelloimg();
    public void realmSet$sayhelloimg(int value);
    public com.dalretec.modellib.data.model.ZXTeam realmGet$message_top_menu();
    public void realmSet$message_top_menu(com.dalretec.modellib.data.model.ZXTeam value);
}
