/*
 * Feeds NV21 frames of two library pages to AlgStateDetectService and checks the upload target
 * that each detectFrame returns as time moves. A target of 0 means nothing goes up; other codes
 * appear once a page has stayed still long enough, or when a fingertip shows on a recognised page.
 * initParams runs before any frame. updateBrsState feeds recognition results back and changes what
 * later frames may send.
 */
package com.dravaren.basesdk.service.statedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dravaren.basesdk.Harness;
import com.dravaren.basesdk.service.statedetect.impl.AlgStateDetectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Rectangle;
import java.time.Duration;

import replacement.Library;

/**
 * Upload decisions per frame, with the gaps the replacement cloud configures.
 */
@RunWith(RobolectricTestRunner.class)
public class AlgStateDetectServiceTest {
    private static final int FINGER_DELAY = 500, FRONT_GAP = 300, COVER_GAP = 1000, UPLOAD_GAP = 500;
    private final AlgStateDetectService detector = new AlgStateDetectService();
    private final byte[] cover = Harness.nv21(Library.pageImage(101, 1011), null);
    private final byte[] stripes = Harness.nv21(Library.pageImage(101, 1012), null);

    @Before
    public void setUp() {
        detector.initParams(Harness.WIDTH, Harness.HEIGHT, Harness.ROI.x, Harness.ROI.y, Harness.ROI.width, Harness.ROI.height,
                1, 1, 0, FINGER_DELAY, FRONT_GAP, COVER_GAP, UPLOAD_GAP);
    }

    /**
     * Time moves only here: the paused main looper, and with it Robolectric's clock, advances by
     * exactly millis, so every gap below is exact.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void settledNewPageGoesUpOnceAndMovingFramesNever() {
        // Four frames alternate between two pages, each COVER_GAP apart, so the view keeps
        // changing and none of them goes up.
        for (int i = 0; i < 4; i++) {
            wait(COVER_GAP);
            assertEquals(0, detector.detectFrame(i % 2 == 0 ? cover : stripes).uploadDst);
        }
        // 200 ms of stillness is short of FRONT_GAP. The next 100 ms makes exactly 300, and the
        // unchanged page then goes up with target 3.
        wait(FRONT_GAP - 100);
        assertEquals(0, detector.detectFrame(stripes).uploadDst);
        wait(100);
        UploadInfo info = detector.detectFrame(stripes);
        assertEquals(3, info.uploadDst);
        assertEquals(480, info.width);
        assertNotNull(BitmapFactory.decodeByteArray(info.imgData, 0, info.imgData.length));

        wait(COVER_GAP);
        assertEquals(0, detector.detectFrame(stripes).uploadDst);

        // With finger support off and the detector reinitialised, the same settled page goes up
        // with target 1 instead of 3.
        detector.updateFingerSupportFlag(false);
        detector.reInit();
        detector.detectFrame(stripes);
        wait(FRONT_GAP);
        assertEquals(1, detector.detectFrame(stripes).uploadDst);
    }

    @Test
    public void fingerOnRecognisedPageGoesUpForFingertip() {
        byte[] finger = Harness.nv21(Library.pageImage(101, 1012), new Rectangle(232, 184, 32, 296));
        detector.detectFrame(stripes);
        wait(FRONT_GAP);
        assertEquals(3, detector.detectFrame(stripes).uploadDst);
        wait(UPLOAD_GAP);
        // no page recognised yet: a finger is not looked for
        detector.detectFrame(finger);
        wait(FINGER_DELAY);
        assertEquals(0, detector.detectFrame(finger).uploadDst);

        // Once the page is reported as recognised, the next finger frame goes up with target 2. A
        // repeat after UPLOAD_GAP is not sent.
        detector.updateBrsState("101", "1012", 2);
        assertEquals(2, detector.detectFrame(finger).uploadDst);
        wait(UPLOAD_GAP);
        assertEquals(0, detector.detectFrame(finger).uploadDst);
    }

    @Test
    public void unrecognisedPageIsNotSentAgainAndCoverWaitsLonger() {
        detector.detectFrame(cover);
        wait(FRONT_GAP);
        assertEquals(3, detector.detectFrame(cover).uploadDst);
        // Once the page is reported unrecognised, the same cover is not sent again, even after a
        // full COVER_GAP.
        detector.updateBrsState("-1", "-1");
        wait(COVER_GAP);
        assertEquals(0, detector.detectFrame(cover).uploadDst);

        detector.updateBrsState("101", "1011", 1);
        detector.detectFrame(stripes);
        wait(FRONT_GAP);
        assertEquals(0, detector.detectFrame(stripes).uploadDst);
        // After this state update, a new page needs the full COVER_GAP before it goes up: 300 +
        // 700 = 1000 ms.
        wait(COVER_GAP - FRONT_GAP);
        assertEquals(3, detector.detectFrame(stripes).uploadDst);
    }
}
