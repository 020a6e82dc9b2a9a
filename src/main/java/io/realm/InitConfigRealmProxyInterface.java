package io.realm;

import com.dalretec.modellib.data.model.*;

/**
 * The realmGet$/realmSet$ accessors of InitConfig, one pair per stored field, as Realm's
 * annotation processor generates them; the model implements them on its fields.
 */
public interface InitConfigRealmProxyInterface {
    public int realmGet$_id();
    public void realmSet$_id(int value);
    public InitConfig_Config realmGet$config();
    public void realmSet$config(InitConfig_Config value);
    public RealmList<InitConfig_Tab> realmGet$hometab();
    public void realmSet$hometab(RealmList<InitConfig_Tab> value);
    public RealmList<InitConfig_Tab> realmGet$blogtab();
    public void realmSet$blogtab(RealmList<InitConfig_Tab> value);
    public RealmList<InitConfig_Tab> realmGet$livetab();
    public void realmSet$livetab(RealmList<InitConfig_Tab> value);
    public RealmList<InitConfig_Tab> realmGet$liveshowtab();
    public void realmSet$liveshowtab(RealmList<InitConfig_Tab> value);
    public InitConfig_Upgrade realmGet$upgrade();
    public void realmSet$upgrade(InitConfig_Upgrade value);
    public InitConfig_ExtInfo realmGet$ext_info();
    public void realmSet$ext_info(InitConfig_ExtInfo value);
    public InitConfig_Beauty realmGet$beauty();
    public void realmSet$beauty(InitConfig_Beauty value);
    public NoticeConfig realmGet$sys_notice();
    public void realmSet$sys_notice(NoticeConfig value);
    public RealmList<String> realmGet$hotcellbutton();
    public void realmSet$hotcellbutton(RealmList<String> value);
    public String realmGet$chat_btn();
    public void realmSet$chat_btn(String value);
    public String realmGet$chat_notice();
    public void realmSet$chat_notice(String value);
    public String realmGet$prize_url();
    public void realmSet$prize_url(String value);
    public String realmGet$is_open_club();
    public void realmSet$is_open_club(String value);
    public String realmGet$is_frist_pay();
    public void realmSet$is_frist_pay(String value);
    public RealmList<GoodsListBean> realmGet$products();
    public void realmSet$products(RealmList<GoodsListBean> value);
    public RealmList<PayListBean> realmGet$paymode();
    public void realmSet$paymode(RealmList<PayListBean> value);
    public String realmGet$hangup_not_income();
    public void realmSet$hangup_not_income(String value);
    public RealmList<MenuEntity> realmGet$get_my_menulist();
    public void realmSet$get_my_menulist(RealmList<MenuEntity> value);
    public RealmList<InitConfig_Icon> realmGet$initConfigIcons();
    public void realmSet$initConfigIcons(RealmList<InitConfig_Icon> value);
    public String realmGet$face_analyze();
    public void realmSet$face_analyze(String value);
    public String realmGet$fishing_url();
    public void realmSet$fishing_url(String value);
    public String realmGet$is_open_fishing();
    public void realmSet$is_open_fishing(String value);
}
