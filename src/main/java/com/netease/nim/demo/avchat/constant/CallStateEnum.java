package com.netease.nim.demo.avchat.constant;

/**
 * The kind of call whose media a controller opens or closes.
 */
public enum CallStateEnum {
    VIDEO,
    AUDIO
}
