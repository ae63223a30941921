/*
 * Keeps a daily SDK log file that rolls to a new file when start finds that a day has passed since
 * the stored creation time, or when the current file reaches 3 MB. start trims old files, spins up
 * the handler thread, loads package info and opens the writer. recordLog then posts each record to
 * that thread, which checks the size, rotates if needed and appends one line. The file name comes
 * from the creation time kept in DeviceIdStore, so a restart within a day reopens and appends to
 * the same file.
 */
package com.dravaren.basesdk.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.format.DateUtils;
import android.util.Log;

import com.dravaren.basesdk.device.DeviceIdStore;
import com.dravaren.basesdk.common.utils.FileUtils;
import com.dravaren.basesdk.common.utils.IOUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Appends SDK log lines under external storage /dravaren/log. All writes happen on one handler
 * thread, and only the three newest files survive a start.
 */
public class LogDumper {

    private final static String logDir =
            Environment.getExternalStorageDirectory().getPath() + "/dravaren/log";
    final private static String rootDir =
            Environment.getExternalStorageDirectory().getPath() + "/dravaren";

    @SuppressLint("SimpleDateFormat")
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private FileWriter fileWriter = null;
    private LogDumperThread dumperThread = null;
    private PackageInfo packageInfo = null;
    /**
     * Set when a new file is begun, so that openLogFile writes the header once; it is cleared as
     * soon as the header is written.
     */
    private boolean headerPending = false;
    private File logFile = null;
    private Context context = null;


    /**
     * Returns the time that names the log file: the stored creation time while it is under a day
     * old, otherwise now, which is then stored and flags a header. For example, a stored time of 0
     * and now of 90,000,000 ms gives a gap above 86,400,000, so now is returned.
     */
    private long resolveRollTime(Context context) {
        long creationTime = DeviceIdStore.getLogCreateTime(context);
        long now = System.currentTimeMillis();
        if(DateUtils.DAY_IN_MILLIS < now - creationTime) {
            // rolling the log
            DeviceIdStore.setLogCreateTime(context, now);
            headerPending = true;
            return now;
        } else {
            return creationTime;
        }
    }

    public static class LogDumperHolder {
        private final static LogDumper instance = new LogDumper();

        public static LogDumper getInstance() {
            return instance;
        }
    }


    public static LogDumper getInstance() {
        return LogDumperHolder.getInstance();
    }

    private LogDumper() { }

    /**
     * On failure packageInfo stays null, which turns writeHeader into a no-op.
     */
    private void loadPackageInfo(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line ends in CRLF and the block closes with a blank line; write errors are swallowed,
     * so a header may be cut short.
     */
    private void writeHeader(FileWriter writer) {
        if(packageInfo == null) {
            return;
        }

        try {
            writer.write(String.format("App Version: %s_%s\r\n",
                    packageInfo.versionName,
                    packageInfo.versionCode));
            writer.write(String.format("Sdk Version: %s\r\n", "3.5.0"));
            writer.write(String.format("OS Version: %s_%s\r\n",
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT));
            writer.write(String.format("Vendor: %s\r\n", Build.MANUFACTURER));
            writer.write(String.format("Model: %s\r\n", Build.MODEL));
            writer.write(String.format("CPU ABI: %s\r\n\r\n", Build.CPU_ABI));
        } catch (IOException ignored) {

        }
    }

    public static SimpleDateFormat getTimeFormat() {
        return TIME_FORMAT;
    }

    /**
     * Keeps the three newest files by last-modified time and deletes the rest; with five files,
     * indices 3 and 4 go. It runs before the new file is opened, so four files may exist
     * afterwards.
     */
    private void trimOldLogs() {
        List<File> logs = FileUtils.sortByTimeDescend(LogDumper.logDir);
        if(null == logs) return;
        int size = logs.size();
        if(3 < size) {
            for(int i = 3; i < size; ++i) {
                File f = logs.get(i);
                f.delete();
            }
        }
    }


    /**
     * A missing file, whether from a roll or from deletion, triggers the header. The writer opens
     * in append mode, so reopening an existing file keeps its lines; if opening fails, fileWriter
     * is not replaced.
     */
    private void openLogFile() {
        String fileName = String.format("%s.log", fileNameFormat.format(new Date(resolveRollTime(context))));
        logFile = new File(LogDumper.logDir, fileName);
        if(!logFile.exists()) {
            this.headerPending = true;
            FileUtils.createFile(logFile.getPath());
        }
        try {
            fileWriter = new FileWriter(logFile, true);
        } catch (IOException e) {
            e.printStackTrace();
            return ;
        }
        if(headerPending) {
            headerPending = false;
            writeHeader(fileWriter);
        }
    }

    /**
     * Order matters: context must be set before openLogFile, whose roll check reads it, and
     * package info must be loaded before the header can be written.
     */
    public void start(Context context) {
        trimOldLogs();
        dumperThread = new LogDumperThread();
        this.context = context;
        loadPackageInfo(context);
        openLogFile();
    }

    /**
     * Must follow start, because dumperThread is dereferenced without a check. Queued records are
     * discarded, not written.
     */
    public void stop() {
        dumperThread.exit();
        dumperThread = null;

        if(null != fileWriter) {
            IOUtils.close(fileWriter);
        }
    }

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes. This runs on the dumper thread before each record is
     * written, so a rotation never closes or replaces the writer under a write. Names have
     * one-second resolution, so two rotations in the same second append to one file, and both
     * write a header.
     */
    private void rotateIfTooLarge() {
        if(3 * 1024 * 1024 <= logFile.length()) {
            IOUtils.close(fileWriter);
            fileWriter = null;
            // Storing the new time makes the next start's resolveRollTime pick this file instead
            // of the one that just filled up.
            long now = System.currentTimeMillis();
            DeviceIdStore.setLogCreateTime(context, now);
            String fileName = String.format("%s.log", fileNameFormat.format(new Date(now)));
            logFile = new File(LogDumper.logDir, fileName);
            if(!logFile.exists()) {
                FileUtils.createFile(logFile.getPath());
            }
            try {
                fileWriter = new FileWriter(logFile, true);
            } catch (IOException e) {
                e.printStackTrace();
                return ;
            }
            writeHeader(fileWriter);
        }
    }

    /**
     * Dropped silently until start has run or after stop.
     */
    public void recordLog(String app_id, int tid, String tag, String msg, String level,
                           Throwable throwable) {
        if(null != dumperThread) {
            dumperThread.recordLog(app_id, tid, tag, msg, level, throwable);
        }
    }


    public String getBaseDirectory() {
        return rootDir;
    }

    /**
     * Inner class, so its posted tasks read and replace the outer fileWriter and logFile directly
     * on this thread.
     */
    public class LogDumperThread extends HandlerThread {

        private Handler mHandler;

        /**
         * start() must come before getLooper(), which waits until the thread's looper exists.
         */
        public LogDumperThread() {
            super("LogDumperThread");
            start();
            mHandler = new Handler(getLooper());
        }

        /**
         * Writes one line shaped "<time> <pid>-<tid>/<app_id>: <level>/<tag> <msg>" and flushes
         * after it, so the file is current without a close; a null writer skips the write.
         */
        private void writeRecord(int tid, String app_id, String level, String tag, String msg) {
            Date now = new Date();
            String dateTime = LogDumper.getTimeFormat().format(now);
            try {
                String record = String.format("%s %d-%d/%s: %s/%s %s",
                        dateTime, Process.myPid(), tid, app_id, level, tag, msg);
                if(fileWriter != null) {
                    fileWriter.write(record);
                    fileWriter.write("\r\n");
                    fileWriter.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LogDumper.class.getSimpleName(), "msg:" + e.getMessage());
            }
        }

        public void exit() {
            mHandler.removeCallbacksAndMessages(null);
            quitSafely();
        }

        public void recordLog(String app_id, int tid, String tag, String msg, String level,
                              Throwable throwable)
        {
            // Rotation and the write run together in one task, so records keep their posting order
            // and the size check sees the writer that the write will use.
            mHandler.post(() -> {
                rotateIfTooLarge();
                writeRecord(tid, app_id, level, tag, msg);
            });
        }
    }
}
