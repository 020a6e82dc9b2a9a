package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of team and team member changes and tells them of each change.
 */
public class TeamChangedObservable {

    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (register) {
            if (!teamObservers.contains(observer)) {
                teamObservers.add(observer);
            }
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (register) {
            if (!memberObservers.contains(observer)) {
                memberObservers.add(observer);
            }
        } else {
            memberObservers.remove(observer);
        }
    }

    public synchronized void notifyTeamDataUpdate(List<Team> teams) {
        for (TeamDataChangedObserver observer : new ArrayList<>(teamObservers)) {
            observer.onUpdateTeams(teams);
        }
    }

    public synchronized void notifyTeamDataRemove(Team team) {
        for (TeamDataChangedObserver observer : new ArrayList<>(teamObservers)) {
            observer.onRemoveTeam(team);
        }
    }

    public synchronized void notifyTeamMemberDataUpdate(List<TeamMember> members) {
        for (TeamMemberDataChangedObserver observer : new ArrayList<>(memberObservers)) {
            observer.onUpdateTeamMember(members);
        }
    }

    public synchronized void notifyTeamMemberRemove(List<TeamMember> members) {
        for (TeamMemberDataChangedObserver observer : new ArrayList<>(memberObservers)) {
            observer.onRemoveTeamMember(members);
        }
    }
}
