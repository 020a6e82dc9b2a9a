// Stands in for the IM SDK's IAudioRecordCallback (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.media.record;

import java.io.File;

/**
 * Events of an AudioRecorder, on the thread that drives it (the main thread for the time limit).
 */
public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** @param audioLength length in milliseconds */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The time limit (seconds) was reached; the recording is stopped and waits for handleEndRecord. */
    void onRecordReachedMaxTime(int maxTime);
}
