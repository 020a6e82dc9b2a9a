package com.renbezo.record.gpufilter.base;

import com.renbezo.record.gpufilter.helper.MagicFilterType;

/**
 * A colour filter applied to the frames of a clip. It holds the filter type and the output size;
 * the drawing itself belongs to the GL renderer of a device.
 */
public class GpuFilter {
    private final MagicFilterType type;
    private int outputWidth;
    private int outputHeight;

    public GpuFilter() {
        this(MagicFilterType.NONE);
    }

    public GpuFilter(MagicFilterType type) {
        this.type = type == null ? MagicFilterType.NONE : type;
    }

    public MagicFilterType getType() {
        return type;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
