/*
 * Forwards error and debug messages unchanged to android.util.Log under the caller's tag.
 */
package com.it168.wenku.uitls;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
