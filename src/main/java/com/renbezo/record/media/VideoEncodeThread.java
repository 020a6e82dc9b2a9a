package com.renbezo.record.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.renbezo.record.config.EncodeSettings;
import com.renbezo.record.model.VideoClip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Video thread of MuxerThread: writes the video samples of the clips, one after another, to the
 * muxer's video track (type 1), then reports the video finished.
 */
class VideoEncodeThread extends Thread {
    private final List<VideoClip> clips;
    private final EncodeSettings encodeSettings;
    private final MuxerThread muxerThread;

    VideoEncodeThread(List<VideoClip> clips, EncodeSettings encodeSettings, MuxerThread muxerThread) {
        this.clips = clips;
        this.encodeSettings = encodeSettings;
        this.muxerThread = muxerThread;
    }

    @Override
    public void run() {
        copyTrack(clips, "video/", 1, muxerThread);
        muxerThread.onVideoFinished();
    }

    /**
     * Copies the first track whose mime starts with mimePrefix from each clip to the muxer track
     * of the given type. The track is added once, with the format of the first clip; later clips
     * continue after the time where the previous one ended.
     */
    static void copyTrack(List<VideoClip> clips, String mimePrefix, int type, MuxerThread muxer) {
        boolean trackAdded = false;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (VideoClip clip : clips) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(clip.filePath);
                int track = -1;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith(mimePrefix)) {
                        track = i;
                        break;
                    }
                }
                if (track < 0) {
                    continue;
                }
                extractor.selectTrack(track);
                if (!trackAdded) {
                    muxer.addTrack(type, extractor.getTrackFormat(track));
                    trackAdded = true;
                }
                long baseUs = clip.startTimeUs;
                if (clip.startTimeUs > 0) {
                    extractor.seekTo(clip.startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    baseUs = Math.min(clip.startTimeUs, extractor.getSampleTime());
                }
                long lastUs = 0;
                long prevUs = 0;
                while (true) {
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    long timeUs = extractor.getSampleTime();
                    if (size < 0 || (clip.endTimeUs > 0 && timeUs > clip.endTimeUs)) {
                        break;
                    }
                    prevUs = lastUs;
                    lastUs = timeUs - baseUs;
                    info.set(0, size, offsetUs + lastUs, extractor.getSampleFlags());
                    muxer.writeSample(type, buffer, info);
                    extractor.advance();
                }
                offsetUs += lastUs + Math.max(1, lastUs - prevUs);
            } catch (IOException e) {
                Log.e("muxer", "can't read " + clip.filePath, e);
            } finally {
                extractor.release();
            }
        }
    }
}
