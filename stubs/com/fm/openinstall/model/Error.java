// Stand-in for com.fm.openinstall.model.Error of the OpenInstall SDK, which is not served: why the
// install parameters could not be had, and whether asking again may help.
package com.fm.openinstall.model;

public class Error {
    private final int errorCode;
    private final String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** True when the failure was transient (e.g. the network), so asking again may succeed. */
    public boolean shouldRetry() {
        return errorCode < 0;
    }

    @Override
    public String toString() {
        return "Error{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
