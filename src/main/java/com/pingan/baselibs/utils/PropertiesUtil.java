/*
 * Singleton wrapper around the private SharedPreferences file "txprop" that reads and writes
 * strings, ints and booleans by raw key or by SpKey. init must run before any get or put, since it
 * creates the preferences and the shared editor they all use. Every write commits synchronously
 * through that single editor.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil {
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static PropertiesUtil instance = null;

    /**
     * Replaces the stored context, preferences and editor; calling it again with another context
     * rebinds the same instance.
     */
    public void init(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences("txprop", Context.MODE_PRIVATE);
        this.editor = sp.edit();
    }

    public static PropertiesUtil getInstance() {
        // Creates the instance on first call; it has no preferences until init runs.
        if (instance == null) instance = new PropertiesUtil();
        return instance;
    }

    private PropertiesUtil() {

    }


    public void remove(String key) {
        editor.remove(key);
        // commit writes synchronously, so the change is stored before the method returns.
        editor.commit();
    }

    /**
     * SpKey methods store under the key's text, so removeKey(SpKey.LIVING) and remove("LIVING")
     * hit the same entry.
     */
    public void removeKey(SpKey key) {
        editor.remove(key.getText());
        editor.commit();
    }

    public void putKeyString(SpKey key, String value) {
        editor.putString(key.getText(), value);
        editor.commit();
    }

    public String getKeyString(SpKey key, String defValue) {
        return sp.getString(key.getText(), defValue);
    }


    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putKeyInt(SpKey key, int value) {
        editor.putInt(key.getText(), value);
        editor.commit();
    }

    /**
     * Reading a key stored with a different type throws ClassCastException from SharedPreferences.
     */
    public int getKeyInt(SpKey key, int defValue) {
        return sp.getInt(key.getText(), defValue);
    }

    public void putKeyBoolean(SpKey key, boolean value) {
        editor.putBoolean(key.getText(), value);
        editor.commit();
    }

    public boolean getKeyBoolean(SpKey key, boolean defValue) {
        return sp.getBoolean(key.getText(), defValue);
    }


    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    //SharedPreferences的KEY
    public enum SpKey {

        URL_DM("URL_DM"),
        LAST_COMBO_GIFT("LAST_COMBO_GIFT"),
        READ_CACHE("READ_CACHE"),
        WEB_AD_IDS("WEB_AD_IDS"),
        SELECT_PIC("SELECT_PIC"),
        TEAM_ID("TEAM_ID"),
        LAST_TEAM_USER("LAST_TEAM_USER"),
        LIVING("LIVING"),
        APP_BACKGROUND("APP_BACKGROUND"),
        USER_NOTIFY("USER_NOTIFY"),
        LIVING_VOICE_ID("LIVING_VOICE_ID"),
        CARD_AGREEMENT("CARD_AGREEMENT"),
        AGREE_AGREEMENT("AGREE_AGREEMENT"),
        FIRST_IN_LOGIN("FIRST_IN_LOGIN"),
        FIRST_PERMISSION("FIRST_PERMISSION"),
        FIRST_NOTIFY("FIRST_NOTIFY"),
        USER_LOGIN_TOKEN("USER_LOGIN_TOKEN"),
        TEAM_MSG_TYPE("TEAM_MSG_TYPE"),
        PERMISSION_STATE("PERMISSION_STATE"),
        INIT_FIRST("INIT_FIRST"),
        LOGIN_BY_FAST("LOGIN_BY_FAST"),
        /**
         * Its text holds a %s placeholder and getText returns the pattern as is, so if it is used
         * unfilled, every caller shares the literal key gift%s.
         */
        CLUB_COMBO_USER("gift%s"),//连刷礼物的存储KEY
        FAST_MATCH_TYPE("FAST_MATCH_TYPE"),
        DIALOG_GREET("DIALOG_GREET"),
        FIRST_DAYONE_NOTICE("FIRST_DAYONE_NOTICE"),
        IS_LOGINED_AT_HERE("IS_LOGINED_AT_HERE"),
        TEEN_MODE("TEEN_MODE"),
        TEEN_PWD("TEEN_PWD"),
        HAS_SHOW_QSN("HAS_SHOW_QSN"),
        INIT_AD_SUCESS("INIT_AD_SUCESS"),
        REGISTER_IN_LIST("REGISTER_IN_LIST"),
        WEB_MESSAGE_AD_ID("WEB_MESSAGE_AD_ID"),
        IS_DEL_ZX_TEAM("IS_DEL_ZX_TEAM");

        /**
         * Text used as the preferences key by the SpKey accessors.
         */
        public String text;

        SpKey(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
