// Stands in for the IM SDK's NimRobotInfo (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.robot.model;

import java.io.Serializable;

/**
 * A chat robot account. The in-process stand-in has no robots.
 */
public interface NimRobotInfo extends Serializable {
    String getAccount();

    String getName();
}
