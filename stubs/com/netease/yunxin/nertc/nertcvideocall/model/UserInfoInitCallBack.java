// Stands in for the NERTC call kit's UserInfoInitCallBack (com.netease.yunxin; the call kit is not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

/**
 * Told when the kit's user is ready; the app passes none, and the stand-in kit never calls it.
 */
public interface UserInfoInitCallBack {
}
