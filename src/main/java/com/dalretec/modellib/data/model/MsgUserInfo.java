package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The short form of a user carried in messages (a gift's sender and receiver, room text) and in
 * member lists. wealth and charm_level are level numbers as text.
 */
public class MsgUserInfo implements Serializable {

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    /**
     * Wealth level; the icon key is "wealth_" plus it.
     */
    @SerializedName("wealth")
    public String wealth;

    /**
     * Charm level; the icon key is "charm_" plus it.
     */
    @SerializedName("charm_level")
    public String charm_level;

    /**
     * VIP level; the icon key is "vip_" plus it.
     */
    @SerializedName("vip")
    public int vip;

    /**
     * Keys of the icon table (IconsUtil) shown beside the name.
     */
    @SerializedName("icons")
    public List<String> icons;

    /**
     * userInfo must be non-null. wealth and charm_level stay null when the user has no wealth or
     * charm level.
     */
    public static MsgUserInfo from(UserInfo userInfo) {
        MsgUserInfo info = new MsgUserInfo();
        info.userid = userInfo.realmGet$userid();
        info.nickname = userInfo.realmGet$nickname();
        info.avatar = userInfo.realmGet$avatar();
        info.gender = userInfo.realmGet$gender();
        info.vip = userInfo.realmGet$vip();
        if (userInfo.realmGet$tuhao() != null) {
            info.wealth = String.valueOf(userInfo.realmGet$tuhao().realmGet$level());
        }
        if (userInfo.realmGet$charm() != null) {
            info.charm_level = String.valueOf(userInfo.realmGet$charm().realmGet$level());
        }
        return info;
    }

    /**
     * A user picked in a live room's gift dialog; the dialog knows only the id, the name shown in
     * the room and the avatar. user must be non-null.
     */
    public static MsgUserInfo fromGiftDialog(GiftDialogUser user) {
        MsgUserInfo info = new MsgUserInfo();
        info.userid = user.userId;
        info.nickname = user.roleName;
        info.avatar = user.avatar;
        return info;
    }
}
