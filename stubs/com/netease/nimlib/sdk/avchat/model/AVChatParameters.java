// Stands in for the IM SDK's AVChatParameters (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine settings, applied with AVChatManager.setParameters. The stand-in engine keeps them but
 * has no media for them to shape.
 */
public class AVChatParameters {
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>("session_multi_mode_user_role");
    public static final Key<String> KEY_VIDEO_ENCODER_MODE = new Key<>("video_encoder_mode");
    public static final Key<Integer> KEY_VIDEO_QUALITY = new Key<>("video_quality");
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<>("video_frame_rate");
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING = new Key<>("video_rotate_in_rending");
    public static final Key<Integer> KEY_VIDEO_FRAME_FILTER_FORMAT = new Key<>("video_frame_filter_format");
    public static final Key<Boolean> KEY_VIDEO_FRAME_FILTER = new Key<>("video_frame_filter");

    private final Map<String, Object> values = new HashMap<>();

    /** A named setting whose value has type T. */
    public static class Key<T> {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        public static <T> Key<T> createSpecializedKey(String name) {
            return new Key<>(name);
        }
    }

    public <T> void set(Key<T> key, T value) {
        values.put(key.name, value);
    }

    public void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    public void setString(Key<String> key, String value) {
        set(key, value);
    }

    public void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }
}
