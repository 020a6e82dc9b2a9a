/*
 * Sets up a logger through the inherited NimLog helpers that writes to club_data.log, and adds two
 * shorthand calls that tag content as "data" or "msg". init must run before data or msg so that
 * getLog() returns a configured logger.
 */
package com.netease.nim.uikit.common.util.log;

import com.netease.nim.uikit.common.util.log.sdk.LogBase;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog;
import com.netease.nim.uikit.common.util.storage.ExternalStorage;

public class ClubLogUtil extends NimLog {
    private static final String LOG_FILE_NAME = "club_data.log";

    public static void init(String appVersion, int debugLevel) {
        //LOG的根目录
        String rootPath = null;
        // 初始化log信息输出模式
        initCustomLog(
                rootPath,
                appVersion,
                LOG_FILE_NAME,
                debugLevel,
                50 * 1024 * 1024,
                0,
                true,
                new LogBase.LogInterceptor() {
                    @Override
                    public boolean checkValidBeforeWrite() {
                        // SD卡空间或者权限等不足，则取消log保存
                        return ExternalStorage.getInstance().checkStorageValid();
                    }
                });
    }

    public static void data(String content) {
        // Each call formats content with the inherited buildMessage before passing it to the
        // logger with its fixed tag.
        getLog().d("data", buildMessage(content));
    }

    public static void msg(String content) {
        getLog().d("msg", buildMessage(content));
    }

}
