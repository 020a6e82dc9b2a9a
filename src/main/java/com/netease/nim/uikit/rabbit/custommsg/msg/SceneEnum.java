/*
 * Maps the scene strings sent in messages to constants; unknown values fall back to CHAT.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

public enum SceneEnum {

    CHAT("chat"),//语音聊天 (进入页面)
    USER_INFO("userinfo"), //用户信息
    VIDEO("video"), //视频 (进入页面)
    AUDIO("audio"), //音频 (进入页面)
    ;

    private final String value;

    SceneEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null or unmatched value returns CHAT, not null, so callers cannot tell a missing scene
     * from "chat".
     */
    public static SceneEnum getEnum(String value) {
        for (SceneEnum scene : SceneEnum.values()) {
            if (scene.getValue().equals(value)) {
                return scene;
            }
        }
        return CHAT;
    }

}
