package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Names in team sessions.
 */
public class TeamHelper {

    /**
     * The name a member shows in a team: the user's name, or the account.
     */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }

    /**
     * The team's name; the team id while it is not known.
     */
    public static String getTeamName(String teamId) {
        return teamId;
    }
}
