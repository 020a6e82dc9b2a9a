package com.netease.nim.uikit.common.media.audioplayer;

/**
 * Something the audio player can play: a local path and its length.
 */
public interface Playable {

    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}
