/*
 * Records an uncaught exception to a timestamped trace file on external storage, then hands the
 * exception to the handler installed before it, or kills the process if there was none. init must
 * run first: it captures the previous handler, installs this singleton as the default, and loads
 * the package info that writeHeader reads. Each crash writes one file holding the time, a header
 * with app, OS and device details, and the stack trace.
 */
package com.dravaren.basesdk.logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.dravaren.basesdk.common.utils.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private PackageInfo packageInfo;

    private final static String TAG = CrashHandler.class.getSimpleName();
    /**
     * Built once when the class loads, from the external storage root at that moment.
     */
    private final static String CRASH_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/dravaren/crash-log/";
    /**
     * Its output goes into the file name, giving crash_<date>_<HH:mm:ss>.trace. With one-second
     * resolution, two crashes in the same second use the same name, and the later one replaces the
     * earlier because FileWriter is opened without append.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    public static class CrashHandlerHolder {
        private final static CrashHandler instance = new CrashHandler();

        public static CrashHandler getInstance() {
            return instance;
        }
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.getInstance();
    }

    private CrashHandler() { }

    /**
     * Runs on every attach; the handler found first stays the one passed on to, so
     * uncaughtException never calls itself.
     */
    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written before delegating, because the default handler or killProcess may end
        // the process.
        saveCrashLog(ex);
        ex.printStackTrace();

        if(null != defaultHandler) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void saveCrashLog(Throwable ex) {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage no trace is kept, but the crash still reaches the
        // previous handler.
        if(!state.equals(Environment.MEDIA_MOUNTED)) {
            LogUtils.i(TAG, "sdcard unmounted");
            return ;
        }
        File crashDir = new File(CRASH_DIR);
        if(!crashDir.exists()) {
            crashDir.mkdirs();
        }
        long now = System.currentTimeMillis();
        String time = DATE_FORMAT.format(new Date(now));
        File info = new File(CRASH_DIR, "crash_" + time + ".trace");
        try {
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(info)));
            writer.println(time);
            writeHeader(writer);
            writer.println();
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeHeader(PrintWriter writer) {
        // Without package info, the file holds only the time and the stack trace.
        if(packageInfo == null) {
            return;
        }

        writer.print("App Version: ");
        writer.print(packageInfo.versionName);
        writer.print('_');
        writer.println(packageInfo.versionCode);

        writer.print("OS Version: ");
        writer.print(Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);

        writer.print("Vendor: ");
        writer.println(Build.MANUFACTURER);

        writer.print("Model: ");
        writer.println(Build.MODEL);

        writer.print("CPU ABI: ");
        writer.println(Build.CPU_ABI);
    }
}
