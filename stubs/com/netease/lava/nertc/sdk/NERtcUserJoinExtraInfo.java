// Stands in for the NERTC SDK's NERtcUserJoinExtraInfo (com.netease.lava; the NERTC SDK is not served here).
package com.netease.lava.nertc.sdk;

/**
 * Extra information that comes with a remote user's join. The stand-in engine has no remote
 * users, so none is ever made.
 */
public class NERtcUserJoinExtraInfo {
}
