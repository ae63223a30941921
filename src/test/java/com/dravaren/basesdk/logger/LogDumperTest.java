/*
 * Robolectric tests of the SDK's file logging. Each starts the LoggerService, logs through
 * LogUtils, and polls the files under LogDumper's base directory because a line may not be on disk
 * yet. Each stops the service before asserting. Together they check the file header, that records
 * logged from several threads while the file rotates all survive, and that an uncaught exception
 * lands in a crash file while the previously installed default handler still receives it.
 */
package com.dravaren.basesdk.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dravaren.basesdk.common.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogDumperTest {

    @Test
    public void sdkLogLinesGoToTheLogFile() throws Exception {
        LoggerService.getInstance().start(RuntimeEnvironment.getApplication());
        LogUtils.e("LogDumperTest", "frame dropped");

        // The newest file is the one just opened (names are their creation times).
        File[] logs = new File(LogDumper.getInstance().getBaseDirectory(), "log").listFiles();
        assertNotNull(logs);
        // Sorting File objects compares their path strings, so the last entry is the newest file.
        Arrays.sort(logs);
        File log = logs[logs.length - 1];
        String text = "";
        // Polls up to 500 times at 10 ms, about 5 s, rereading the whole file until the line
        // appears. On timeout the assertions fail and print the text read.
        for (int i = 0; i < 500 && !text.contains("frame dropped"); i++) {
            Thread.sleep(10);
            text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        LoggerService.getInstance().stop();

        assertTrue(text, text.startsWith("App Version: "));
        // ": E/LogDumperTest " is the error level and tag that LogUtils.e produced for this
        // record.
        assertTrue(text, text.contains(": E/LogDumperTest ") && text.contains("frame dropped"));
    }

    /** The log reaches its size limit while several threads log: every record is kept. */
    @Test
    public void recordsLoggedAsTheFileRotatesAreAllWritten() throws Exception {
        LoggerService.getInstance().start(RuntimeEnvironment.getApplication());
        File dir = new File(LogDumper.getInstance().getBaseDirectory(), "log");
        File[] logs = dir.listFiles();
        Arrays.sort(logs);
        try (FileOutputStream out = new FileOutputStream(logs[logs.length - 1], true)) {
            // Appends zeros to the newest file until it is 4096 bytes short of 3 MiB (3145728 -
            // 4096 = 3141632). This way the rotation happens while the threads below are logging,
            // and the padding never contains the marker being counted.
            out.write(new byte[3 * 1024 * 1024 - 4096]);
        }
        // a second on, so the next file's name (its creation time) is new
        Thread.sleep(1000);
        // Four threads of 250 records each make the 1000 asserted at the end.
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            int n = t;
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 250; i++) {
                    LogUtils.e("LogDumperTest", "rotating record " + n + "-" + i);
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        long written = 0;
        // Every file in the directory is counted, because records are split between the old and
        // the new file. Splitting on the marker gives one more piece than there are records. The
        // loop stops at 1000 or after about 5 s.
        for (int i = 0; i < 500 && written < 1000; i++) {
            Thread.sleep(10);
            written = 0;
            for (File log : dir.listFiles()) {
                String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                written += text.split("rotating record ").length - 1;
            }
        }
        LoggerService.getInstance().stop();

        assertEquals(1000, written);
    }

    @Test
    public void uncaughtExceptionIsWrittenToACrashFileAndPassedOn() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        // A recording default handler is installed before start, so that when start installs the
        // logger's handler there is a previous one to pass the exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
        // External storage is marked mounted because the crash file is written under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoggerService.getInstance().start(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            // The exception escapes run, so the uncaught handler runs on that thread before it
            // ends. join therefore returns only after the crash file has been handled.
            throw new IllegalStateException("camera gone");
        });
        crashing.start();
        crashing.join();
        LoggerService.getInstance().stop();

        File[] traces = new File(Environment.getExternalStorageDirectory(), "dravaren/crash-log").listFiles();
        assertNotNull(traces);
        // Only the first listed file is read, so the crash-log directory is expected to hold just
        // this crash.
        String text = new String(Files.readAllBytes(traces[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("App Version: 3.4.1_59") && text.contains("IllegalStateException: camera gone"));
        assertTrue(passedOn[0] instanceof IllegalStateException);
    }
}
