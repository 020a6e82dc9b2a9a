package com.renbezo.record.gpufilter;

import com.renbezo.record.gpufilter.helper.MagicFilterType;

/**
 * Listeners of the filter rendering.
 */
public interface GpuFilterListener {

    /**
     * Told when the filter shown by the camera view changes (a swipe on the preview).
     */
    interface OnFilterChangeListener {
        void onFilterChanged(MagicFilterType filterType);
    }
}
