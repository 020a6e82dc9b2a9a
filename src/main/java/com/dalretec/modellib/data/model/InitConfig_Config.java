package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_ConfigRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The config block of the init config: feature switches, the screenshot settings of calls (pron)
 * and the linked menus and gifts.
 */
public class InitConfig_Config extends RealmObject implements CascadeDelete, InitConfig_ConfigRealmProxyInterface {

    /**
     * 1 limits the app to its reduced feature set.
     */
    @SerializedName("limited")
    public int limited;

    @SerializedName("qq")
    public String qq;

    @SerializedName("pron")
    public InitConfig_Config_Pron pron;

    @SerializedName("prop_mall")
    public Prop_Mall prop_mall;

    @SerializedName("liveshow")
    public int liveshow;

    @SerializedName("fastAvShow")
    public String fastAvShow;

    @SerializedName("fastAvTips")
    public String fastAvTips;

    @SerializedName("livemode")
    public String livemode;

    @SerializedName("LiveSecondaryMode")
    public InitConfig_Config_LiveModeSecondary LiveSecondaryMode;

    @SerializedName("party_status")
    public int party_status;

    @SerializedName("party_gift")
    public RealmList<PartyGiftInfo> party_gift;

    @SerializedName("luckymarry")
    public Luckymarry luckymarry;

    @SerializedName("fullscreen_time")
    public int fullscreen_time;

    /**
     * 1 allows photos among the greeting phrases.
     */
    @SerializedName("sayhelloimg")
    public int sayhelloimg;

    @SerializedName("message_top_menu")
    public ZXTeam message_top_menu;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new InitConfig_Config() stays unmanaged.
     */
    public InitConfig_Config() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the linked objects and the gift list, then this row, so replacing the init config
     * leaves none of them behind.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$pron() != null) {
            realmGet$pron().deleteFromRealm();
        }
        if (realmGet$prop_mall() != null) {
            realmGet$prop_mall().deleteFromRealm();
        }
        if (realmGet$LiveSecondaryMode() != null) {
            realmGet$LiveSecondaryMode().deleteFromRealm();
        }
        if (realmGet$party_gift() != null) {
            realmGet$party_gift().deleteAllFromRealm();
        }
        if (realmGet$luckymarry() != null) {
            realmGet$luckymarry().deleteFromRealm();
        }
        if (realmGet$message_top_menu() != null) {
            realmGet$message_top_menu().deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public int realmGet$limited() {
        return limited;
    }

    @Override
    public void realmSet$limited(int limited) {
        this.limited = limited;
    }

    @Override
    public String realmGet$qq() {
        return qq;
    }

    @Override
    public void realmSet$qq(String qq) {
        this.qq = qq;
    }

    @Override
    public InitConfig_Config_Pron realmGet$pron() {
        return pron;
    }

    @Override
    public void realmSet$pron(InitConfig_Config_Pron pron) {
        this.pron = pron;
    }

    @Override
    public Prop_Mall realmGet$prop_mall() {
        return prop_mall;
    }

    @Override
    public void realmSet$prop_mall(Prop_Mall prop_mall) {
        this.prop_mall = prop_mall;
    }

    @Override
    public int realmGet$liveshow() {
        return liveshow;
    }

    @Override
    public void realmSet$liveshow(int liveshow) {
        this.liveshow = liveshow;
    }

    @Override
    public String realmGet$fastAvShow() {
        return fastAvShow;
    }

    @Override
    public void realmSet$fastAvShow(String fastAvShow) {
        this.fastAvShow = fastAvShow;
    }

    @Override
    public String realmGet$fastAvTips() {
        return fastAvTips;
    }

    @Override
    public void realmSet$fastAvTips(String fastAvTips) {
        this.fastAvTips = fastAvTips;
    }

    @Override
    public String realmGet$livemode() {
        return livemode;
    }

    @Override
    public void realmSet$livemode(String livemode) {
        this.livemode = livemode;
    }

    @Override
    public InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode() {
        return LiveSecondaryMode;
    }

    @Override
    public void realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondary LiveSecondaryMode) {
        this.LiveSecondaryMode = LiveSecondaryMode;
    }

    @Override
    public int realmGet$party_status() {
        return party_status;
    }

    @Override
    public void realmSet$party_status(int party_status) {
        this.party_status = party_status;
    }

    @Override
    public RealmList<PartyGiftInfo> realmGet$party_gift() {
        return party_gift;
    }

    @Override
    public void realmSet$party_gift(RealmList<PartyGiftInfo> party_gift) {
        this.party_gift = party_gift;
    }

    @Override
    public Luckymarry realmGet$luckymarry() {
        return luckymarry;
    }

    @Override
    public void realmSet$luckymarry(Luckymarry luckymarry) {
        this.luckymarry = luckymarry;
    }

    @Override
    public int realmGet$fullscreen_time() {
        return fullscreen_time;
    }

    @Override
    public void realmSet$fullscreen_time(int fullscreen_time) {
        this.fullscreen_time = fullscreen_time;
    }

    @Override
    public int realmGet$sayhelloimg() {
        return sayhelloimg;
    }

    @Override
    public void realmSet$sayhelloimg(int sayhelloimg) {
        this.sayhelloimg = sayhelloimg;
    }

    @Override
    public ZXTeam realmGet$message_top_menu() {
        return message_top_menu;
    }

    @Override
    public void realmSet$message_top_menu(ZXTeam message_top_menu) {
        this.message_top_menu = message_top_menu;
    }
}
