/*
 * Singleton that wires the crash handler and the log dumper together: start installs the crash
 * handler and then opens the log file, while stop only shuts down the dumper and leaves the crash
 * handler installed.
 */
package com.dravaren.basesdk.logger;

import android.content.Context;

public class LoggerService {

    private LogDumper logDumper = null;
    private CrashHandler crashHandler = null;

    public static class SingletonHolder {
        private final static LoggerService sInstance = new LoggerService();
    }

    private LoggerService() {
        logDumper = LogDumper.getInstance();
        crashHandler = CrashHandler.getInstance();
    }

    public static LoggerService getInstance() {
        return SingletonHolder.sInstance;
    }

    public void start(Context context) {
        crashHandler.init(context);
        logDumper.start(context);
    }

    public void stop() {
        logDumper.stop();
    }

}
