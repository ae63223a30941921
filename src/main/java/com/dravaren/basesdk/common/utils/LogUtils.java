/*
 * Static logging facade over one VTLogger built when the class loads. Each level method looks up
 * the call site and passes the tag and message at that level.
 */
package com.dravaren.basesdk.common.utils;

import com.dravaren.basesdk.logger.VTLogger;

/**
 * SDK log facade: logcat and the log file (LogDumper), with the caller's method and line.
 */
public class LogUtils {
    /**
     * The module name, debuggable flag and debug level are fixed when the class loads. The field
     * is private and final, so they can't be changed at run time.
     */
    private static final VTLogger logger = new VTLogger.Builder()
            .setModuleName("VTSDK")
            .setDebuggable(true)
            .setLogLevel(VTLogger.LEVEL_DEBUG)
            .build();

    public static void d(String tag, String msg) {
        logger.d(VTLogger.getCallerStackTraceElement(), tag, msg);
    }

    public static void i(String tag, String msg) {
        logger.i(VTLogger.getCallerStackTraceElement(), tag, msg);
    }

    public static void w(String tag, String msg) {
        logger.w(VTLogger.getCallerStackTraceElement(), tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(VTLogger.getCallerStackTraceElement(), tag, msg);
    }
}
