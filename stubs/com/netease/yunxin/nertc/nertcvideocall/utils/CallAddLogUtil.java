// Stands in for the NERTC call kit's CallAddLogUtil (com.netease.yunxin; the call kit is not served here).
package com.netease.yunxin.nertc.nertcvideocall.utils;

import android.util.Log;

/**
 * The kit's call log: each line goes to the Android log under the tag "NERTCVideoCall".
 */
public class CallAddLogUtil {
    private static final String TAG = "NERTCVideoCall";

    public static void addLog(String log) {
        Log.i(TAG, String.valueOf(log));
    }
}
