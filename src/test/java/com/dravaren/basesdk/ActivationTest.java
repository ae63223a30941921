package com.dravaren.basesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.network.base.HttpErrCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

import replacement.CloudHandlers;
import replacement.ReplacementServer;

/**
 * Activation through the SDK's own path: LoginHandler, the native licence stand-in, BaseCloudService
 * and the replacement cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private ReplacementServer server;
    private final VTBaseSDKManager sdk = VTBaseSDKManager.getInstance();
    private Integer failCode;
    private String failMsg;
    private boolean succeeded;

    private final InitializeCallback callback = new InitializeCallback() {
        @Override
        public void onInitSuccess() {
            succeeded = true;
        }

        @Override
        public void onInitFail(int code, String msg) {
            failCode = code;
            failMsg = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        sdk.attach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        sdk.detach();
        server.stop();
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 1000 && failCode == null && !succeeded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void licenceServerRefusesActivation() throws Exception {
        sdk.initialize("AUTH-7", callback);
        awaitResult();

        assertFalse(succeeded);
        assertEquals(CloudHandlers.LICENCE_REFUSED, (int) failCode);
        assertTrue(failMsg, failMsg.contains("AUTH-7"));
        assertFalse(HttpErrCode.isHttpErr(failCode));
        assertFalse(sdk.getOpenID(), sdk.getOpenID().length() > 0);
    }

    @Test
    public void unreachableCloudGivesHttpErrorCode() throws Exception {
        server.stop();
        sdk.initialize("AUTH-7", callback);
        awaitResult();

        assertFalse(succeeded);
        assertEquals(121, (int) failCode);
        assertTrue(HttpErrCode.isHttpErr(failCode));
    }

    @Test
    public void roundTripTimeReachesListener() throws Exception {
        AtomicLong rtt = new AtomicLong(-1);
        sdk.setHttpRttListener(rtt::set);
        sdk.initialize("AUTH-7", callback);
        awaitResult();

        assertTrue(rtt.get() >= 0);
    }
}
