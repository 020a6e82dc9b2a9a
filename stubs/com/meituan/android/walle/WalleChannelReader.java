/*
 * Stand-in for the channel-package reader library (not served): it reads the install channel that a
 * channel build writes into the APK's signing block. A build here carries no such block, so there is
 * no channel and callers fall back to their other sources.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
