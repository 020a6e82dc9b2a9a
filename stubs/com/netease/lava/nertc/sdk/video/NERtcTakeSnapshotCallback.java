// Stands in for the NERTC SDK's NERtcTakeSnapshotCallback (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

/**
 * Result of a snapshot of the local video: code 0 with the picture, or an error code and null.
 */
public interface NERtcTakeSnapshotCallback {
    void onTakeSnapshotResult(int code, Bitmap bitmap);
}
