package com.dalretec.modellib.net.resp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalretec.modellib.data.model.ErrorButtonInfo;

/**
 * Passes server codes that need an app-wide reaction to the Handler the app registers. The code
 * goes in msg.what and its payload in msg.obj: a String for 200 and 201, an ErrorButtonInfo for
 * 202, an ErrorDialogInfo for 207, and the message text for 303. Without a registered Handler the
 * codes are dropped.
 */
public class SpecialRespCodeHandler {

    public static final int CODE_TOAST = 200;
    public static final int CODE_ICON_TOAST = 201;
    public static final int CODE_BUTTON_DIALOG = 202;
    public static final int CODE_ERROR_DIALOG = 207;
    public static final int CODE_LOGOUT = 303;

    private static volatile Handler handler;

    public static void setHandler(Handler handler) {
        SpecialRespCodeHandler.handler = handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void sendMsg(Message msg) {
        Handler target = handler;
        if (target != null && msg != null) {
            target.sendMessage(msg);
        }
    }

    /**
     * Posts the failed response when its code is one of the codes above and it carries that code's
     * payload. 303 always carries one (the message, or an empty text), because the handler drops
     * messages without a payload.
     */
    static void dispatch(BaseResp<?> resp) {
        Object payload = null;
        switch (resp.code) {
            case CODE_TOAST:
            case CODE_ICON_TOAST:
                if (!TextUtils.isEmpty(resp.msg)) {
                    payload = resp.msg;
                }
                break;
            case CODE_BUTTON_DIALOG:
                if (resp.button != null) {
                    ErrorButtonInfo buttonInfo = new ErrorButtonInfo();
                    buttonInfo.content = resp.msg;
                    buttonInfo.button = resp.button;
                    payload = buttonInfo;
                }
                break;
            case CODE_ERROR_DIALOG:
                payload = resp.data_err;
                break;
            case CODE_LOGOUT:
                payload = resp.msg == null ? "" : resp.msg;
                break;
            default:
                break;
        }
        if (payload == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = resp.code;
        msg.obj = payload;
        sendMsg(msg);
    }
}
