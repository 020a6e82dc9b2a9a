/*
 * Decides whether an incoming message may be shown as a floating notice, from shared singleton
 * state: which chat screen is open and with whom, whether the screen is on, and the user's float
 * preference. The preference is read once from stored per-user JSON when the singleton is first
 * built; setChatting, setScreenOn and setMsgFloat update the rest as the app changes.
 */
package com.dalretec.modellib.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserNotifyInfo;

/**
 * App前台 需要根据情况展示通知
 * 1. 当用户处于对应 聊天界面时需要隐藏通知
 */
public class MsgNotificationUtil {
    public interface Type {
        String NONE = "none";
        String AV_TEAM = "av_team";
        String P2P = "p2p";
    }

    /**
     * 声明当前用户聊天界面类型 和 聊天对象的 account
     *
     * @param type    {@link Type}
     * @param account 可以为 null
     */
    public void setChatting(String type, String account) {
        currentAccount = account;
        this.type = type;
    }

    private String currentAccount = null;
    private String type = Type.NONE;

    private boolean allowMsgFloat = true;

    private boolean screenOn = true;

    public MsgNotificationUtil() {
        initNotifyInfo();
    }

    /**
     * With no logged-in user the preference stays true. The stored key is the USER_NOTIFY prefix
     * followed by the user id, and when fromJson returns null a default UserNotifyInfo supplies
     * the value.
     */
    private void initNotifyInfo() {
        if (UserBiz.getUserInfo() == null) return;
        String spKey = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, UserBiz.getUserInfo().realmGet$userid());

        String jsonInfo = PropertiesUtil.getInstance().getString(spKey, "");

        UserNotifyInfo userNotifyInfo = JsonUtil.fromJson(jsonInfo, UserNotifyInfo
                .class);
        if (userNotifyInfo == null) {
            userNotifyInfo = new UserNotifyInfo();
        }
        allowMsgFloat = userNotifyInfo.msgFloat;
    }

    private static MsgNotificationUtil instance;

    public static MsgNotificationUtil getInstance() {
        if (instance == null) {
            instance = new MsgNotificationUtil();
        }
        return instance;
    }

    public void setMsgFloat(boolean open) {
        allowMsgFloat = open;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * False for an empty account or while type is NONE, whatever account was last set.
     */
    public boolean isChattingWith(String account) {
        return !TextUtils.isEmpty(account)
                && !Type.NONE.equals(type)
                && account.equals(currentAccount);
    }

    public boolean isAvOrTeam() {
        return Type.AV_TEAM.equals(type);
    }

    /**
     * True only when no AV or team screen is open, the user is not already chatting with this
     * account, floats are allowed, and the app is in the foreground.
     */
    public boolean canFloat(String account) {
        return !isAvOrTeam() && !isChattingWith(account) && allowFloat() && BaseApplication.getInstance().isInForeground();
    }

    public boolean allowFloat() {
        return screenOn && allowMsgFloat && hasFloatPermission();
    }

    /**
     * Before API 23 (M) overlay permission needs no runtime check, so this returns true; from M on
     * it asks Settings.canDrawOverlays.
     */
    public boolean hasFloatPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(AppContextHolder.getContext()));
    }
}
