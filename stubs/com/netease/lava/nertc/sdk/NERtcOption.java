// Stands in for the NERTC SDK's NERtcOption (com.netease.lava; the NERTC SDK is not served here).
package com.netease.lava.nertc.sdk;

/**
 * Engine options handed to NERtc.init; the app passes none, and the stand-in engine has nothing
 * to tune.
 */
public class NERtcOption {
}
