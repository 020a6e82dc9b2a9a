package com.netease.nim.nertc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;

/**
 * The video areas of a NERTC call: as VideoCallSurfaceView, rendering through NERTC canvases.
 * NERTC knows users by numeric uid, so remote accounts must be numeric.
 */
public class NertcVideoSurfaceView extends VideoCallSurfaceView {

    public NertcVideoSurfaceView(Context context) {
        super(context);
    }

    public NertcVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected SurfaceView createRender() {
        NERtcVideoView view = new NERtcVideoView(getContext());
        view.setScalingType(2);
        return view;
    }

    @Override
    protected void bindRender(SurfaceView render, String account) {
        if (isLocal(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas((NERtcVideoView) render);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas((NERtcVideoView) render, parseUid(account));
        }
    }

    @Override
    protected void unbindRender(SurfaceView render, String account) {
        if (account == null) {
            return;
        }
        if (isLocal(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, parseUid(account));
        }
    }

    private static long parseUid(String account) {
        try {
            return Long.parseLong(account);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
