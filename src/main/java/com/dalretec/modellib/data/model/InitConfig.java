/*
 * Holds the app's start-up configuration as one Realm record that Gson fills from a JSON payload.
 * It links tab lists, products, payment modes, menu entries and icons, and holds several string
 * flags and URLs. The icons arrive as a map that Realm cannot store, so getIcons copies them into
 * a stored list of key/icon pairs and passes that list to IconsUtil. cascadeDelete removes the
 * record together with several of its linked objects. The realmGet$/realmSet$ methods let a Realm
 * proxy route field access to the store.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.util.IconsUtil;

import io.realm.RealmList;
import io.realm.InitConfigRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

public class InitConfig extends RealmObject implements CascadeDelete, InitConfigRealmProxyInterface {

    /**
     * Primary key, set to 1 by the no-arg constructor. Unless the payload carries an _id, every
     * parsed config therefore shares the same key, and an update-by-key save replaces the previous
     * record instead of adding a second one.
     */
    @PrimaryKey
    public int _id;

    /**
     * cascadeDelete hands removal of this object to its own cascadeDelete rather than deleting it
     * directly.
     */
    @SerializedName("config")
    public InitConfig_Config config;

    /**
     * 多彩课程主界面
     */
    @SerializedName("hometab")
    public RealmList<InitConfig_Tab> hometab;

    /**
     * 社团主界面
     */
    @SerializedName("blogtab")
    public RealmList<InitConfig_Tab> blogtab;

    /**
     * 直播 上 方 的 各 个 tab
     */
    @SerializedName("livetab")
    public RealmList<InitConfig_Tab> livetab;

    /**
     * 线上 上 方 的 各 个 tab
     */
    @SerializedName("liveshowtab")
    public RealmList<InitConfig_Tab> liveshowtab;

    @SerializedName("upgrade")
    public InitConfig_Upgrade upgrade;

    @SerializedName("ext_info")
    public InitConfig_ExtInfo ext_info;

    /**
     * 点亮直播间的皮肤配置
     */
    @SerializedName("beauty")
    public InitConfig_Beauty beauty;

    @SerializedName("sys_notice")
    public NoticeConfig sys_notice;
    /**
     * 热门推荐主页的按钮
     */
    @SerializedName("hotcellbutton")
    public RealmList<String> hotcellbutton;
    /**
     * 控制客服界面右上角的客服按钮是否显示
     */
    @SerializedName("chat_btn")
    public String chat_btn;

    @SerializedName("chat_notice")
    public String chat_notice;
    /**
     * 个人中心分享赚钱按钮跳转url
     */
    @SerializedName("prize_url")
    public String prize_url;

    @SerializedName("is_open_club")
    public String is_open_club;
    /**
     * 是否使用使用第一次支付
     */
    @SerializedName("is_frist_pay")
    public String is_frist_pay;

    /**
     * 商品列表
     */
    @SerializedName("products")
    public RealmList<GoodsListBean> products;
    /**
     * 支付方式列表
     */
    @SerializedName("paymode")
    public RealmList<PayListBean> paymode;

    @SerializedName("hangup_not_income")
    public String hangup_not_income;

    /**
     * Realm ignores this map, so it exists only on the parsed, unmanaged instance; getIcons copies
     * it into initConfigIcons, which Realm does store.
     */
    @SerializedName("icons")
    @Ignore
    private Map<String, IconInfo> icons;

    // 更多菜单列表
    @SerializedName("get_my_menulist")
    public RealmList<MenuEntity> get_my_menulist;

    /**
     * Stored form of icons, built lazily by getIcons. It stays null until getIcons runs on an
     * instance whose map is non-empty, and cascadeDelete removes it along with each icon's
     * IconInfo.
     */
    @Expose(serialize = false, deserialize = false)
    private RealmList<InitConfig_Icon> initConfigIcons;

    /**
     * 面部分析链接
     */
    @SerializedName("face_analyze")
    public String face_analyze;

    /**
     * 垂钓url
     */
    @SerializedName("fishing_url")
    public String fishing_url;

    /**
     * 是否有 垂钓活动
     */
    @SerializedName("is_open_fishing")
    public String is_open_fishing;

    /**
     * Gson builds instances through this no-arg constructor, so a payload without get_my_menulist
     * still leaves an empty list rather than null.
     */
    public InitConfig() {
        _id = 1;
        get_my_menulist = new RealmList<>();
    }

    /**
     * Builds the list only once, when initConfigIcons is still null and icons holds at least one
     * entry. Each map entry becomes one InitConfig_Icon, so a map with two keys yields two items
     * in the map's iteration order. Later calls return that same list even if icons has changed
     * since. The result is null when the map was null or empty and no list was built before.
     */
    public RealmList<InitConfig_Icon> getIcons() {
        if (initConfigIcons == null && icons != null && !icons.isEmpty()) {
            initConfigIcons = new RealmList<>();
            for (Map.Entry<String, IconInfo> entry : icons.entrySet()) {
                initConfigIcons.add(new InitConfig_Icon(entry.getKey(), entry.getValue()));
            }
        }
        // Runs on every call, even when nothing was built, so IconsUtil's shared instance receives
        // this instance's current list, or null.
        IconsUtil.getInstance().setIcons(initConfigIcons);
        return initConfigIcons;
    }

    /**
     * Removes linked data before the record itself. deleteFromRealm comes last because a deleted
     * object can no longer be read, so its links would be unreachable afterwards. Reads go through
     * the realmGet$ accessors so that on a managed proxy they return the stored links. Only
     * config, hometab, products, hotcellbutton and the icon list are followed here. The other tab
     * lists, paymode, get_my_menulist, upgrade, ext_info, beauty and sys_notice are left in the
     * store.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$config() != null) {
            realmGet$config().cascadeDelete();
        }
        if (realmGet$hometab() != null) {
            realmGet$hometab().deleteAllFromRealm();
        }
        if (realmGet$products() != null) {
            realmGet$products().deleteAllFromRealm();
        }
        if (realmGet$hotcellbutton() != null) {
            realmGet$hotcellbutton().deleteAllFromRealm();
        }
        // Each icon's IconInfo is deleted first, while the icon rows can still be read; the icon
        // rows themselves are deleted afterwards.
        if (realmGet$initConfigIcons() != null) {
            for (InitConfig_Icon initConfigIcon : realmGet$initConfigIcons()) {
                initConfigIcon.cascadeDelete();
            }
            realmGet$initConfigIcons().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface; a managed proxy overrides them.
     */
    @Override
    public int realmGet$_id() {
        return _id;
    }

    @Override
    public void realmSet$_id(int value) {
        this._id = value;
    }

    @Override
    public InitConfig_Config realmGet$config() {
        return config;
    }

    @Override
    public void realmSet$config(InitConfig_Config value) {
        this.config = value;
    }

    @Override
    public RealmList<InitConfig_Tab> realmGet$hometab() {
        return hometab;
    }

    @Override
    public void realmSet$hometab(RealmList<InitConfig_Tab> value) {
        this.hometab = value;
    }

    @Override
    public RealmList<InitConfig_Tab> realmGet$blogtab() {
        return blogtab;
    }

    @Override
    public void realmSet$blogtab(RealmList<InitConfig_Tab> value) {
        this.blogtab = value;
    }

    @Override
    public RealmList<InitConfig_Tab> realmGet$livetab() {
        return livetab;
    }

    @Override
    public void realmSet$livetab(RealmList<InitConfig_Tab> value) {
        this.livetab = value;
    }

    @Override
    public RealmList<InitConfig_Tab> realmGet$liveshowtab() {
        return liveshowtab;
    }

    @Override
    public void realmSet$liveshowtab(RealmList<InitConfig_Tab> value) {
        this.liveshowtab = value;
    }

    @Override
    public InitConfig_Upgrade realmGet$upgrade() {
        return upgrade;
    }

    @Override
    public void realmSet$upgrade(InitConfig_Upgrade value) {
        this.upgrade = value;
    }

    @Override
    public InitConfig_ExtInfo realmGet$ext_info() {
        return ext_info;
    }

    @Override
    public void realmSet$ext_info(InitConfig_ExtInfo value) {
        this.ext_info = value;
    }

    @Override
    public InitConfig_Beauty realmGet$beauty() {
        return beauty;
    }

    @Override
    public void realmSet$beauty(InitConfig_Beauty value) {
        this.beauty = value;
    }

    @Override
    public NoticeConfig realmGet$sys_notice() {
        return sys_notice;
    }

    @Override
    public void realmSet$sys_notice(NoticeConfig value) {
        this.sys_notice = value;
    }

    @Override
    public RealmList<String> realmGet$hotcellbutton() {
        return hotcellbutton;
    }

    @Override
    public void realmSet$hotcellbutton(RealmList<String> value) {
        this.hotcellbutton = value;
    }

    @Override
    public String realmGet$chat_btn() {
        return chat_btn;
    }

    @Override
    public void realmSet$chat_btn(String value) {
        this.chat_btn = value;
    }

    @Override
    public String realmGet$chat_notice() {
        return chat_notice;
    }

    @Override
    public void realmSet$chat_notice(String value) {
        this.chat_notice = value;
    }

    @Override
    public String realmGet$prize_url() {
        return prize_url;
    }

    @Override
    public void realmSet$prize_url(String value) {
        this.prize_url = value;
    }

    @Override
    public String realmGet$is_open_club() {
        return is_open_club;
    }

    @Override
    public void realmSet$is_open_club(String value) {
        this.is_open_club = value;
    }

    @Override
    public String realmGet$is_frist_pay() {
        return is_frist_pay;
    }

    @Override
    public void realmSet$is_frist_pay(String value) {
        this.is_frist_pay = value;
    }

    @Override
    public RealmList<GoodsListBean> realmGet$products() {
        return products;
    }

    @Override
    public void realmSet$products(RealmList<GoodsListBean> value) {
        this.products = value;
    }

    @Override
    public RealmList<PayListBean> realmGet$paymode() {
        return paymode;
    }

    @Override
    public void realmSet$paymode(RealmList<PayListBean> value) {
        this.paymode = value;
    }

    @Override
    public String realmGet$hangup_not_income() {
        return hangup_not_income;
    }

    @Override
    public void realmSet$hangup_not_income(String value) {
        this.hangup_not_income = value;
    }

    @Override
    public RealmList<MenuEntity> realmGet$get_my_menulist() {
        return get_my_menulist;
    }

    @Override
    public void realmSet$get_my_menulist(RealmList<MenuEntity> value) {
        this.get_my_menulist = value;
    }

    /**
     * cascadeDelete reads the icon list through this accessor rather than the field, so on a
     * managed proxy it sees the stored rows.
     */
    @Override
    public RealmList<InitConfig_Icon> realmGet$initConfigIcons() {
        return initConfigIcons;
    }

    @Override
    public void realmSet$initConfigIcons(RealmList<InitConfig_Icon> value) {
        this.initConfigIcons = value;
    }

    @Override
    public String realmGet$face_analyze() {
        return face_analyze;
    }

    @Override
    public void realmSet$face_analyze(String value) {
        this.face_analyze = value;
    }

    @Override
    public String realmGet$fishing_url() {
        return fishing_url;
    }

    @Override
    public void realmSet$fishing_url(String value) {
        this.fishing_url = value;
    }

    @Override
    public String realmGet$is_open_fishing() {
        return is_open_fishing;
    }

    @Override
    public void realmSet$is_open_fishing(String value) {
        this.is_open_fishing = value;
    }
}
