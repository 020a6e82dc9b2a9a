/*
 * Logging hooks whose info and error methods discard every message.
 */
package com.pingan.dmlib2;

public class DanmakuLog {

    // 日志输出为空实现
    public static void info(String msg) {
    }

    public static void error(String msg) {
    }


}
