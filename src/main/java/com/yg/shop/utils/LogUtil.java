package com.yg.shop.utils;

import android.util.Log;

/**
 * 日志工具，DEBUG 为 false 时 d 不输出。
 */
public class LogUtil {

    /** 是否输出调试日志 */
    public static boolean DEBUG = true;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 错误日志；force 为 true 时即使 DEBUG 关闭也输出。
     */
    public static void e(String tag, String msg, boolean force) {
        if (DEBUG || force) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
