package com.dalretec.modellib.net;

/**
 * A request that failed with a code, such as a response whose code is not the success code. The
 * message is the text the app shows for it.
 */
public class ApiError extends RuntimeException {

    private final int code;
    private final String msg;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
