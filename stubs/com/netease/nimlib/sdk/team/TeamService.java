// Stands in for the IM SDK's TeamService (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Team (club) look-up and the account's notify setting per team. The teams themselves belong to
 * the app's backend, which sets their members on the in-process server
 * (LocalServer.addTeamMember); an id the server has no members for is a team of none.
 */
public class TeamService {
    private final LocalClient client;

    public TeamService(LocalClient client) {
        this.client = client;
    }

    public InvocationFuture<Team> searchTeam(String teamId) {
        if (teamId == null || teamId.isEmpty()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        LocalServer server = LocalServer.get();
        List<String> members = server.teamMembers(teamId);
        String me = server.accountOf(client);
        boolean mine = me != null && members != null && members.contains(me);
        return LocalFuture.succeeded(new Team(teamId, members == null ? 0 : members.size(), mine,
                server.teamNotifyType(client, teamId)));
    }

    /** Sets which of the team's messages notify this account. */
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        if (LocalServer.get().accountOf(client) == null) {
            return LocalFuture.failed(ResponseCode.RES_EUNKNOWN);
        }
        LocalServer.get().setTeamNotifyType(client, teamId, notifyType);
        return LocalFuture.succeeded(null);
    }
}
