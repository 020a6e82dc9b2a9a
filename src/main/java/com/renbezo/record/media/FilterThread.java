package com.renbezo.record.media;

import com.renbezo.record.gpufilter.helper.MagicFilterType;
import com.renbezo.record.model.VideoClip;

import java.util.List;

/**
 * Sound thread of MuxerThread: writes the audio samples of the clips to the muxer's audio track
 * (type 2), then reports the audio finished. The colour filter is applied by the GL renderer on a
 * device; the type is kept for it.
 */
class FilterThread extends Thread {
    private final List<VideoClip> clips;
    private final MagicFilterType filterType;
    private final MuxerThread muxerThread;

    FilterThread(List<VideoClip> clips, MagicFilterType filterType, MuxerThread muxerThread) {
        this.clips = clips;
        this.filterType = filterType == null ? MagicFilterType.NONE : filterType;
        this.muxerThread = muxerThread;
    }

    MagicFilterType getFilterType() {
        return filterType;
    }

    @Override
    public void run() {
        VideoEncodeThread.copyTrack(clips, "audio/", 2, muxerThread);
        muxerThread.onAudioFinished();
    }
}
