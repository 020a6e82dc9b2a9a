// Stands in for the NERTC SDK's NERtcEx engine (com.netease.lava; the NERTC SDK is not served here; a device, no media).
package com.netease.lava.nertc.sdk;

import android.graphics.Bitmap;

import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

/**
 * The engine's extended calls. There is no camera, so the frame callback is kept but never
 * called, and a snapshot always fails with an error code and no picture.
 */
public class NERtcEx extends NERtc {
    private static final NERtcEx INSTANCE = new NERtcEx();

    private NERtcVideoCallback videoCallback;

    private NERtcEx() {
    }

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a remote user's audio; only allowed in a channel. */
    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        return inChannel() ? 0 : ERR_INVALID_STATE;
    }

    public synchronized void setVideoCallback(NERtcVideoCallback callback, boolean textureWithI420) {
        videoCallback = callback;
    }

    /** Takes a picture of the local video; there is none, so the callback gets an error and null. */
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, final NERtcTakeSnapshotCallback callback) {
        if (callback == null) {
            return ERR_INVALID_STATE;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTakeSnapshotResult(ERR_INVALID_STATE, (Bitmap) null);
            }
        });
        return 0;
    }
}
