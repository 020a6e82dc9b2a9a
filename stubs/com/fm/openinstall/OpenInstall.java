// Stand-in for com.fm.openinstall.OpenInstall of the OpenInstall SDK, which is not served: the
// install-attribution service is not available here, so every install answers with no install
// data (empty channel and parameters, no error).
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    /**
     * Answers on the main thread, as the SDK does, with an AppData that carries no channel and no
     * parameters.
     */
    public static void getInstall(final AppInstallAdapter adapter) {
        if (adapter == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""), null);
            }
        });
    }
}
