package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

/**
 * The common text message. text_ext tells what kind of text it is (say_hello, reply_hello,
 * sixin_text, sixin_audio, shouye_audio, invite_club, random_box, LIVE_DICE, CUSTOM_BOX, ...);
 * datas carries the extra data of that kind (CustomMsgParser picks its class by text_ext).
 * For voice phrases msg is the audio url and duration its length.
 */
public class CommonTextMsg<T> extends BaseCustomMsg {

    @SerializedName("msg")
    public String msg;

    @SerializedName("text_ext")
    public String text_ext;

    @SerializedName("datas")
    public T datas;

    @SerializedName("code")
    public String code;

    @SerializedName("data_err")
    public ErrorDialogInfo errorDialogInfo;

    @SerializedName("duration")
    public String duration;

    public CommonTextMsg() {
        super(CustomMsgType.TEXT);
    }
}
