package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM robots known to the kit, by account. The app registers none, so no account is a robot.
 */
public class RobotInfoProvider {

    private final Map<String, NimRobotInfo> robots = new HashMap<>();

    public NimRobotInfo getRobotByAccount(String account) {
        return account == null ? null : robots.get(account);
    }

    public void addRobot(NimRobotInfo robot) {
        robots.put(robot.getAccount(), robot);
    }
}
