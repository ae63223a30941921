/*
 * Gated wrapper over android.util.Log that prefixes each message with the calling file, line and
 * method and splits long output into pieces. A level method logs only when enabled is true and
 * logLevel is at or below that level's Log priority. It then goes through logWithCaller, which
 * reads the caller from the stack, and printChunked, which passes each piece to printByPriority.
 * Both switches are public static fields, so one assignment changes logging for the whole process.
 */
package app.util2;

import android.util.Log;

public class LogUtil {
    /**
     * 日志级别，与 android.util.Log 的优先级常量比较，低于该级别的日志不输出
     */
    public static int logLevel = 2;

    /**
     * Off by default, so nothing is printed until some code sets it to true.
     */
    public static boolean enabled = false;

    private static final String defaultTag = "LogUtil";

    /**
     * Priorities other than these five, such as Log.ASSERT, match no case and print nothing.
     */
    private static void printByPriority(int logPriority, String TAG, String msg) {
        switch (logPriority) {
            case Log.VERBOSE:
                Log.v(TAG, msg);

                break;
            case Log.DEBUG:
                Log.d(TAG, msg);

                break;

            case Log.INFO:
                Log.i(TAG, msg);
                break;
            case Log.WARN:
                Log.w(TAG, msg);
                break;
            case Log.ERROR:
                Log.e(TAG, msg);
                break;
        }
    }

    private static int chunkSize = 2000;

    private static void printChunked(int logPriority, String TAG, String msg) {
        int strLength = msg.length();
        // A 4500-character message prints as 0-2000, 2000-4000 and 4000-4500; an empty message
        // prints nothing.
        for (int start = 0; start < strLength; start += chunkSize) {
            int end = start + chunkSize;
            //剩余文本不足规定长度时截取剩余部分输出
            if (end > strLength) {
                printByPriority(logPriority, TAG, msg.substring(start, strLength));
            } else {
                printByPriority(logPriority, TAG, msg.substring(start, end));
            }
        }
    }

    public static void verbose(String msg) {
        if (logLevel <= Log.VERBOSE && enabled) {
            logWithCaller(Log.VERBOSE, defaultTag, msg);
        }
    }

    public static void verbose(String TAG, String msg) {
        if (logLevel <= Log.VERBOSE && enabled) {
            logWithCaller(Log.VERBOSE, TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (logLevel <= Log.DEBUG && enabled) {
            logWithCaller(Log.DEBUG, defaultTag, msg);
        }
    }

    public static void debug(String TAG, String msg) {
        if (logLevel <= Log.DEBUG && enabled) {
            logWithCaller(Log.DEBUG, TAG, msg);
        }
    }

    public static void info(String msg) {
        if (logLevel <= Log.INFO && enabled) {
            logWithCaller(Log.INFO, defaultTag, msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (logLevel <= Log.INFO && enabled) {
            logWithCaller(Log.INFO, TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (logLevel <= Log.WARN && enabled) {
            logWithCaller(Log.WARN, defaultTag, msg);
        }
    }


    public static void warn(String TAG, String msg) {
        if (logLevel <= Log.WARN && enabled) {
            logWithCaller(Log.WARN, TAG, msg);
        }
    }

    public static void error(String msg) {
        if (logLevel <= Log.ERROR && enabled) {
            logWithCaller(Log.ERROR, defaultTag, msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (logLevel <= Log.ERROR && enabled) {
            logWithCaller(Log.ERROR, TAG, msg);
        }
    }

    /**
     * 获取调用者的信息，并排版输出
     */
    private static void logWithCaller(int logPriority, String TAG, String msg) {
        // Index 4 is a fixed stack depth that assumes the call came through exactly one public
        // level method; calling this from another helper would report the wrong caller.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String fileName = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        int logLine = elements[4].getLineNumber();
        // Capitalises only the first letter of the method name.
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        String logStr = "" + fileName + "" + logLine + "" + methodName + "" + msg;
        printChunked(logPriority, TAG, logStr);
    }

}
