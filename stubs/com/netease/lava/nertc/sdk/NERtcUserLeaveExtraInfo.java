// Stands in for the NERTC SDK's NERtcUserLeaveExtraInfo (com.netease.lava; the NERTC SDK is not served here).
package com.netease.lava.nertc.sdk;

/**
 * Extra information that comes with a remote user's leave. The stand-in engine has no remote
 * users, so none is ever made.
 */
public class NERtcUserLeaveExtraInfo {
}
