package com.dravaren.basesdk.logger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaren.basesdk.common.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
