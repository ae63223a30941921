package com.dravaren.basesdk.logger;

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
        Arrays.sort(logs);
        File log = logs[logs.length - 1];
        String text = "";
        for (int i = 0; i < 500 && !text.contains("frame dropped"); i++) {
            Thread.sleep(10);
            text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        LoggerService.getInstance().stop();

        assertTrue(text, text.startsWith("App Version: "));
        assertTrue(text, text.contains(": E/LogDumperTest ") && text.contains("frame dropped"));
    }

    @Test
    public void uncaughtExceptionIsWrittenToACrashFileAndPassedOn() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoggerService.getInstance().start(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("camera gone");
        });
        crashing.start();
        crashing.join();
        LoggerService.getInstance().stop();

        File[] traces = new File(Environment.getExternalStorageDirectory(), "dravaren/crash-log").listFiles();
        assertNotNull(traces);
        String text = new String(Files.readAllBytes(traces[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("App Version: 3.4.1_59") && text.contains("IllegalStateException: camera gone"));
        assertTrue(passedOn[0] instanceof IllegalStateException);
    }
}
