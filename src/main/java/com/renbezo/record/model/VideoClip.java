package com.renbezo.record.model;

/**
 * A recorded video file, or the part of it between startTimeUs and endTimeUs (endTimeUs 0 means
 * to the end), with its frame size.
 */
public class VideoClip {
    public String filePath;
    public int width;
    public int height;
    public long startTimeUs;
    public long endTimeUs;

    public VideoClip() {
    }

    public VideoClip(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }
}
