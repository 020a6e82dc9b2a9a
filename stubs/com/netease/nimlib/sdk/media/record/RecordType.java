// Stands in for the IM SDK's RecordType (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.media.record;

/**
 * Audio format of a recording.
 */
public enum RecordType {
    AMR(".amr"),
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
