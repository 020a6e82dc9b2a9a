package com.renbezo.record.config;

/**
 * Video encoding settings for MuxerThread: bit rate, frame rate, key-frame interval and the
 * output size (0 keeps the clip's size).
 */
public class EncodeSettings {
    public int bitRate = 2 * 1024 * 1024;
    public int frameRate = 30;
    public int iFrameInterval = 1;
    public int width;
    public int height;
}
