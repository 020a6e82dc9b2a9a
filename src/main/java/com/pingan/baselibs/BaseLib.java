package com.pingan.baselibs;

import android.app.Application;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;

/**
 * Starts the base library: the application holder, settings, screen metrics, paths and the log.
 * Runs from Application.onCreate, before any other library call.
 */
public class BaseLib {

    public static synchronized void init(Application application) {
        AppContextHolder.init(application);
        PropertiesUtil.getInstance().init(application);
        ScreenUtils.updateScreenMetrics(application);
        AppConstants.init(application);
        XLog.init(LogLevel.ALL);
    }
}
