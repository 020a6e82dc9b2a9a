// Stands in for the IM SDK's AudioRecorder (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records one voice clip from the microphone into the app's cache folder, up to a time limit in
 * seconds. completeRecord ends it (kept or thrown away); at the limit the recording stops and
 * the callback decides, through handleEndRecord, whether to keep it.
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;
    private boolean stoppedAtLimitOk;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                stoppedAtLimitOk = stopRecorder();
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        if (!dir.exists() && !dir.mkdirs()) {
            callback.onRecordFail();
            return;
        }
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            file.delete();
            file = null;
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) {
            handler.postDelayed(maxTimeReached, maxDuration * 1000L);
        }
    }

    /** Ends the recording: cancel throws the clip away, otherwise the callback gets it. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = stopRecorder();
        finish(cancel, stopped, length);
    }

    /**
     * Ends a recording that reached its time limit: isSuccess keeps it, with the given length in
     * seconds; otherwise it is thrown away.
     */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null) {
            return;
        }
        finish(!isSuccess, stoppedAtLimitOk, duration * 1000L);
    }

    private void finish(boolean cancel, boolean stopped, long length) {
        File clip = file;
        file = null;
        if (cancel) {
            clip.delete();
            callback.onRecordCancel();
        } else if (!stopped || length <= 0) {
            clip.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(clip, length, recordType);
        }
    }

    /** Stops and frees the recorder; false when it had recorded nothing usable. */
    private boolean stopRecorder() {
        handler.removeCallbacks(maxTimeReached);
        recording = false;
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
