/*
 * Helpers for Robolectric tests of the SDK. nv21 renders a picture and an optional fingertip patch
 * into a 640x480 frame and converts it to NV21 bytes. show pushes that frame through the shadow
 * camera's preview callback, advancing the main looper between two deliveries. await pumps the
 * looper until a condition holds, startedAudios records sounds the audio control starts, and
 * grantLicence forces the licensed state through reflection. show needs the camera already opened,
 * because it reads CameraHelper's static camera field.
 */
package com.dravaren.basesdk;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.dravaren.basesdk.login.LoginHandler;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.util2.CameraHelper;

/**
 * Test plumbing: NV21 camera frames of a picture drawn into the region of interest of the preview
 * the replacement cloud configures (640x480, ROI the centred 480x480 square), shown to the camera;
 * waiting on the main looper; the SDK behind the licence check.
 */
public class Harness {
    public static final int WIDTH = 640, HEIGHT = 480;
    /**
     * x = 80 centres the 480-pixel square in the 640-pixel width: (640 - 480) / 2 = 80.
     */
    public static final Rectangle ROI = new Rectangle(80, 0, 480, 480);

    /**
     * @param finger null, or a fingertip rectangle in ROI pixels (drawn in skin colour)
     */
    public static byte[] nv21(BufferedImage picture, Rectangle finger) {
        BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        // The picture is scaled to fill the whole region whatever its own size, and the area
        // outside stays black.
        g.drawImage(picture, ROI.x, ROI.y, ROI.width, ROI.height, null);
        if (finger != null) {
            g.setColor(new Color(210, 160, 120));
            g.fillRect(ROI.x + finger.x, ROI.y + finger.y, finger.width, finger.height);
        }
        g.dispose();
        // NV21 is a full-resolution luma plane followed by one interleaved chroma plane at quarter
        // resolution: 640*480 + 640*480/2 = 460800 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int rgb = frame.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, gr = (rgb >> 8) & 0xff, b = rgb & 0xff;
                // Luma uses the BT.601 weights of red, green and blue.
                nv21[y * WIDTH + x] = (byte) (0.299 * r + 0.587 * gr + 0.114 * b);
                // Chroma is taken once per 2x2 block, from its top-left pixel, without averaging.
                if (y % 2 == 0 && x % 2 == 0) {
                    // Chroma row y/2 starts at WIDTH*HEIGHT + (y/2)*WIDTH, and because x is even
                    // each pair sits at offset x. For example, pixel (4,2) writes bytes 307844 and
                    // 307845.
                    int uv = WIDTH * HEIGHT + y / 2 * WIDTH + x;
                    // NV21 stores V (Cr) before U (Cb) in each pair. The +128 offset centres both,
                    // and values above 127 wrap when cast to byte and are read back as unsigned.
                    nv21[uv] = (byte) (0.5 * r - 0.4187 * gr - 0.0813 * b + 128);
                    nv21[uv + 1] = (byte) (-0.1687 * r - 0.3313 * gr + 0.5 * b + 128);
                }
            }
        }
        return nv21;
    }

    /**
     * The open camera's preview delivers the frame, held still past the settle gaps.
     */
    public static void show(byte[] frame) throws Exception {
        // Reflection reads a private static field, so the name must match the field in
        // CameraHelper.
        Field field = CameraHelper.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(null);
        shadowOf(camera).invokePreviewCallback(frame);
        // The same frame arrives before and after 1100 ms of main-looper time, so code on the main
        // looper sees it unchanged across that pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * Runs the main looper, 10 ms at a time, until done (at most about 10 s).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances Robolectric's main-looper clock by 10 ms and also sleeps 10 ms of
        // real time, giving background threads a chance to post their results. After 1000 rounds
        // it returns quietly even if done never became true, so callers assert afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * The ids of the sounds the SDK's audio control starts from now on, in order.
     */
    public static List<Integer> startedAudios() {
        // A CopyOnWriteArrayList lets ids added from whatever thread calls the listener be read by
        // the test without locking.
        List<Integer> started = new CopyOnWriteArrayList<>();
        // The listener is never unregistered, so each call adds another recorder that stays for
        // the rest of the process.
        VTAudioCtrl.getInstance().registerAudioStateListener(new IAudioStateListener() {
            @Override
            public void onAudioStart(int type, int id) {
                started.add(id);
            }

            @Override
            public void onAudioComplete(int type, int id) {
            }
        });
        return started;
    }

    /**
     * After the licence server's replacement refused an activation: the state a granted licence
     * leaves (finger reading allowed), then the login's own next step loads the device params and
     * reports success to the callback of that activation.
     */
    public static void grantLicence() throws Exception {
        LoginSession.setAuthStatus(0);
        // These are the SDK manager's private login presenter and its private
        // fetchDeviceParamsAndEdgeConfig method, so both names must match those classes. An
        // exception thrown inside arrives wrapped in InvocationTargetException.
        Field presenter = VTBaseSDKManager.class.getDeclaredField("mLoginPresenter");
        presenter.setAccessible(true);
        Method fetch = LoginHandler.class.getDeclaredMethod("fetchDeviceParamsAndEdgeConfig");
        fetch.setAccessible(true);
        fetch.invoke(presenter.get(VTBaseSDKManager.getInstance()));
    }
}
