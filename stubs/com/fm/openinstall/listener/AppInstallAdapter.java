// Stand-in for com.fm.openinstall.listener.AppInstallAdapter of the OpenInstall SDK, which is not
// served: receives the install parameters, or the error when they could not be had.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData, Error error);
}
