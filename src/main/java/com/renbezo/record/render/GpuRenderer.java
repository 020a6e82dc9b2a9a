package com.renbezo.record.render;

import android.graphics.SurfaceTexture;

import com.renbezo.record.gpufilter.base.GpuFilter;
import com.renbezo.record.model.VideoClip;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Draws the frames of a clip through the current filter. Rendering is a device's GL work: here it
 * keeps the texture id, the clip size and the filter, and reads each frame's transform.
 */
public class GpuRenderer {
    private static final AtomicInteger NEXT_TEXTURE_ID = new AtomicInteger(1);

    private VideoClip videoClip;
    private GpuFilter filter;
    private int textureId;
    private final float[] transform = new float[16];
    private long framesDrawn;

    public GpuRenderer(VideoClip videoClip) {
        this.videoClip = videoClip;
    }

    public void init() {
        if (textureId == 0) {
            textureId = NEXT_TEXTURE_ID.getAndIncrement();
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public void setVideoClip(VideoClip videoClip) {
        this.videoClip = videoClip;
        if (filter != null && videoClip != null) {
            filter.onOutputSizeChanged(videoClip.width, videoClip.height);
        }
    }

    public void setFilter(GpuFilter filter) {
        this.filter = filter;
        if (filter != null && videoClip != null) {
            filter.onOutputSizeChanged(videoClip.width, videoClip.height);
        }
    }

    public GpuFilter getFilter() {
        return filter;
    }

    public void drawFrame(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(transform);
        }
        framesDrawn++;
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }
}
