// Stands in for the NERTC SDK's NERtcVideoView (com.netease.lava; the NERTC SDK is not served here; a renderer).
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a local or remote video is drawn on. The stand-in engine has no video, so the
 * surface stays empty; it keeps the scaling type it is given.
 */
public class NERtcVideoView extends SurfaceView {
    private int scalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }
}
