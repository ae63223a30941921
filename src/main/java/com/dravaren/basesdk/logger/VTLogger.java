/*
 * Per-module logger that prefixes each message with the caller's method name and line, sends it to
 * logcat under a module-prefixed tag, and also queues it to LogDumper for the file log. Instances
 * come only from Builder, which sets the app id, module, level and debuggable flag on one object
 * and returns that object from build. A message passes only when debuggable is true and level is
 * at least the method's constant, so the defaults of false and 0 log nothing.
 */
package com.dravaren.basesdk.logger;

import android.annotation.SuppressLint;
import android.os.Process;
import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.Formatter;

public class VTLogger {

    /**
     * Higher values let more through: level 3 (INFO) passes e, w and i but drops d and v.
     */
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;

    private String moduleName;
    private LogDumper logDumper;
    private String appID = "";
    private boolean uploadLogFlag;
    private int level;
    private boolean debuggable;

    /**
     * Each thread gets its own buffer and Formatter, so format calls from different threads never
     * share a StringBuilder.
     */
    private final ThreadLocal<ThreadLocalFormatter> thread_local_formatter
            = new ThreadLocal<ThreadLocalFormatter>() {
        @Override
        public ThreadLocalFormatter initialValue() {
            return new ThreadLocalFormatter();
        }
    };

    /**
     * With moduleName "net" and tag "Http" the logcat tag is "net-Http"; the file record gets the
     * bare tag.
     */
    private String generateLogcatTag(@Nullable String moduleName, @NonNull String tag) {
        if(null != moduleName) {
            return moduleName + "-" + tag;
        } else {
            return tag;
        }
    }

    @SuppressLint("DefaultLocale")
    private String generateMsg(StackTraceElement caller, String msg) {
        return format("%s(Line:%d) %s", caller.getMethodName(), caller.getLineNumber(), msg);
    }



    public class ThreadLocalFormatter {
        private StringBuilder buffer;
        private Formatter formatter;

        public ThreadLocalFormatter() {
            buffer = new StringBuilder();
            formatter = new Formatter(buffer);
        }

        /**
         * The buffer is cleared after each call because Formatter appends, so the next call starts
         * empty.
         */
        public String format(String fmt, Object... args) {
            formatter.format(fmt, args);
            String formatted = buffer.toString();
            buffer.setLength(0);
            return formatted;
        }
    }

    private VTLogger() {
        logDumper = LogDumper.getInstance();
    }

    /**
     * Index 4 counts frames from the top of this thread's stack, so the element returned depends
     * on how many calls sit between the logging site and this method.
     */
    static public StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    public void d(StackTraceElement caller, String tag, String msg) {
        if (this.debuggable && level >= LEVEL_DEBUG) {
            msg = generateMsg(caller, msg);
            Log.d(generateLogcatTag(moduleName, tag), msg);
            logDumper.recordLog(appID, Process.myTid(), tag, msg, "D", null);
        }
    }

    public void e(StackTraceElement caller, String tag, String msg) {
        if (this.debuggable && level >= LEVEL_ERROR) {
            msg = generateMsg(caller, msg);
            Log.e(generateLogcatTag(moduleName, tag), msg);
            logDumper.recordLog(appID, Process.myTid(), tag, msg, "E", null);
        }
    }

    public String format(String fmt, Object... args) {
        ThreadLocalFormatter formatter = thread_local_formatter.get();
        if(formatter != null){
            return formatter.format(fmt, args);
        }
        else{
            return "";
        }
    }

    public String getLogPath() {
        return logDumper.getBaseDirectory();
    }

    public void i(StackTraceElement caller, String tag, String msg) {
        if (this.debuggable && level >= LEVEL_INFO) {
            msg = generateMsg(caller, msg);
            Log.i(generateLogcatTag(moduleName, tag), msg);
            logDumper.recordLog(appID, Process.myTid(), tag, msg, "I", null);
        }
    }

    public void v(StackTraceElement caller, String tag, String msg) {
        if (this.debuggable && level >= LEVEL_VERBOSE) {
            msg = generateMsg(caller, msg);
            Log.v(generateLogcatTag(moduleName, tag), msg);
            logDumper.recordLog(appID, Process.myTid(), tag, msg, "V", null);
        }
    }

    public void w(StackTraceElement caller, String tag, String msg) {
        if (this.debuggable && level >= LEVEL_WARN) {
            msg = generateMsg(caller, msg);
            Log.w(generateLogcatTag(moduleName, tag), msg);
            logDumper.recordLog(appID, Process.myTid(), tag, msg, "W", null);
        }
    }

    /**
     * build returns the same instance the setters changed, so a setter called after build still
     * changes that logger.
     */
    static public class Builder {
        private VTLogger logger;
        public Builder() {
            logger = new VTLogger();
        }

        public Builder setAppID(String appID){
            logger.appID = appID;
            return this;
        }

        public Builder setDebuggable(boolean debuggable){
            logger.debuggable = debuggable;
            return this;
        }

        public Builder setLogLevel(int level){
            logger.level = level;
            return this;
        }

        public Builder setModuleName(String moduleName){
            this.logger.moduleName = moduleName;
            return this;
        }

        public Builder setUploadLogFlag(Boolean uploadLogFlag){
            this.logger.uploadLogFlag = uploadLogFlag;
            return this;
        }

        public VTLogger build(){
            return logger;
        }
    }
}
