package com.dravaren.basesdk.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.api.FingerDetectCallback;
import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.login.LoginHandler;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;
import com.dravaren.vtbrsdk.recognize.FingerDataHelper;
import com.dravaren.vtbrsdk.recognize.FingerDetectMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.Library;
import replacement.ReplacementServer;

/**
 * Frames through VTBaseSDKManager.recognizeFrame: state detection, upload to the replacement
 * cloud, the brs/fds replies and the hotspot hit.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizeManagerTest {
    private ReplacementServer server;
    private final VTBaseSDKManager sdk = VTBaseSDKManager.getInstance();
    private RecognizeEntity.BrsBean recognized;
    private Integer brsFailCode;
    private Point2f[] fingerOnPage;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        sdk.attach(RuntimeEnvironment.getApplication());
        activate();
        sdk.setBrsRecognizeCallback(new BrsRecognizeCallback() {
            @Override
            public void onBrsRecognizeSuccess(RecognizeEntity.BrsBean result, long recognitionTotal, long receivedTime) {
                recognized = result;
            }

            @Override
            public void onBrsRecognizeFail(int code, String msg) {
                brsFailCode = code;
            }
        });
        sdk.setFingerDetectCallback(new FingerDetectCallback() {
            @Override
            public void onFingerDetectSuccess(Point2f[] detectPoints, Point2f[] results) {
                fingerOnPage = results;
            }

            @Override
            public void onFingerDetectFail(int code, String msg) {
            }
        });
    }

    @After
    public void tearDown() {
        sdk.detach();
        server.stop();
    }

    /**
     * The state a successful activation leaves: a login that allows finger reading, then the
     * device params fetched through LoginHandler's own success callback, which reports to the SDK.
     */
    private void activate() throws Exception {
        LoginSession.setAuthStatus(0);
        Field presenter = VTBaseSDKManager.class.getDeclaredField("mLoginPresenter");
        presenter.setAccessible(true);
        LoginHandler login = (LoginHandler) presenter.get(sdk);
        boolean[] done = {false};
        Field callback = LoginHandler.class.getDeclaredField("callback");
        callback.setAccessible(true);
        callback.set(login, new InitializeCallback() {
            @Override
            public void onInitSuccess() {
                sdk.onInitSuccess();
                done[0] = true;
            }

            @Override
            public void onInitFail(int code, String msg) {
            }
        });
        Method fetch = LoginHandler.class.getDeclaredMethod("fetchDeviceParamsAndEdgeConfig");
        fetch.setAccessible(true);
        fetch.invoke(login);
        await(() -> done[0]);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A frame held still past the settle gaps.
     */
    private void hold(byte[] frame) {
        sdk.recognizeFrame(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.recognizeFrame(frame);
    }

    @Test
    public void libraryPageIsRecognised() throws Exception {
        hold(Frames.nv21(Library.pageImage(101, 1012), null));
        await(() -> recognized != null);

        assertEquals(1012, recognized.getData().getPage().getPageId());
        assertEquals(101, recognized.getData().getBook().getBookId());
        assertEquals("The Little Cloud", recognized.getData().getBook().getBookName());
        assertNull(brsFailCode);
    }

    @Test
    public void unknownPageFails() throws Exception {
        hold(Frames.nv21(Frames.plain(128), null));
        await(() -> brsFailCode != null);

        assertEquals(1001, (int) brsFailCode);
        assertNull(recognized);
    }

    @Test
    public void fingertipOnHotspotHitsIt() throws Exception {
        hold(Frames.nv21(Library.pageImage(101, 1012), null));
        await(() -> recognized != null);
        FingerDataHelper fingerData = new FingerDataHelper(FingerDetectMode.Hit.getCode(), 0.01f);
        fingerData.loadOnlineFingerData(recognized.getData().getBook(), 1012);

        // a finger from the bottom edge up into the second stripe
        hold(Frames.nv21(Library.pageImage(101, 1012), new Rectangle(232, 184, 32, 296)));
        await(() -> fingerOnPage != null);
        BookFingerData.PagesBean.FramesBean[] hit = new BookFingerData.PagesBean.FramesBean[1];
        await(() -> (hit[0] = first(fingerData.getHitFrames(fingerOnPage[0].x, fingerOnPage[0].y, 1012))) != null);

        assertNotNull(hit[0]);
        assertEquals(2, hit[0].getFrameId());
    }

    private static BookFingerData.PagesBean.FramesBean first(BookFingerData.PagesBean.FramesBean[] frames) {
        return frames == null ? null : frames[0];
    }
}
