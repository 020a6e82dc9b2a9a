package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every API response: a code, the message the app shows, and the payload in data.
 * Code 0 is success; any other code fails the request with that code and message (RespTransformer).
 */
public class BaseResp<T> {

    public static final int CODE_SUCCESS = 0;

    @SerializedName("code")
    public int code;

    /**
     * The text shown to the user, mostly for a failed request.
     */
    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    /**
     * Code 202 only: the action button of the hint dialog that shows msg.
     */
    @SerializedName("button")
    public ButtonInfo button;

    /**
     * Code 207 only: the dialog to show.
     */
    @SerializedName("data_err")
    public ErrorDialogInfo data_err;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
