package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the server the user entered (ENTER_SCENE) or left (QUIT_SCENE) a scene (SceneEnum value).
 */
public class SceneMsg extends BaseCustomMsg {

    @SerializedName("scene")
    public String scene;

    public SceneMsg() {
        super(CustomMsgType.ENTER_SCENE);
    }
}
