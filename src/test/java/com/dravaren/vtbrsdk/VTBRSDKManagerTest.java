package com.dravaren.vtbrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.login.LoginHandler;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.recognize.Frames;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.listener.IDownloadListener;
import com.dravaren.vtbrsdk.listener.IRecognizeListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraCtrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util2.CameraHelper;
import replacement.Library;
import replacement.ReplacementServer;

/**
 * Camera frames of a library book through VTBRSDKManager: recognition, book info, the resource
 * package's download and unzip, page audio and finger reading, up to what the player is given.
 */
@RunWith(RobolectricTestRunner.class)
public class VTBRSDKManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    private ReplacementServer server;
    private VTBRSDKManager manager;
    private VTCameraCtrl camera;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        manager = new VTBRSDKManager(app);
        manager.init();
        activate();
        manager.setRecognizeListener(new IRecognizeListener() {
            @Override
            public boolean onRecognizeSuccess(VTBRBookDataModel model) {
                events.add("page " + model.bookId + "/" + model.pageId);
                return false;
            }

            @Override
            public void onRecognizeFail(int code, String msg) {
            }

            @Override
            public boolean onGetBookInfoSuccess(BookInfoEntity bookInfo, boolean needUpdate) {
                events.add("info " + bookInfo.getBookId() + " " + needUpdate);
                return false;
            }

            @Override
            public void onGetBookInfoFail(int code, String msg) {
            }
        });
        camera = new VTCameraCtrl(app);
        camera.setSurfaceHolder(new SurfaceView(app).getHolder());
        manager.openCamera(camera);
        manager.startRecognize();
    }

    @After
    public void tearDown() {
        manager.exit();
        manager.closeCamera();
        manager.stopRecognize();
        server.stop();
    }

    /**
     * The SDK in the state a successful activation leaves, reached through its own login path.
     * It waits for the success itself, not isReady (still true from an earlier test): the device
     * config sync it brings resets the shared state detector, whose times are from the last
     * test's clock.
     */
    private void activate() throws Exception {
        LoginSession.setAuthStatus(0);
        Field presenter = VTBaseSDKManager.class.getDeclaredField("mLoginPresenter");
        presenter.setAccessible(true);
        LoginHandler login = (LoginHandler) presenter.get(VTBaseSDKManager.getInstance());
        Field callback = LoginHandler.class.getDeclaredField("callback");
        callback.setAccessible(true);
        boolean[] done = {false};
        callback.set(login, new InitializeCallback() {
            @Override
            public void onInitSuccess() {
                VTBaseSDKManager.getInstance().onInitSuccess();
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * A camera frame held still past the settle gaps.
     */
    private void show(byte[] frame) throws Exception {
        Field field = CameraHelper.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera device = (Camera) field.get(null);
        shadowOf(device).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(device).invokePreviewCallback(frame);
    }

    private DataSource clip(String path) {
        return DataSource.toDataSource(app, Uri.fromFile(new File(app.getFilesDir(), path)));
    }

    private void download() throws Exception {
        manager.setDownloadListener(new IDownloadListener() {
            @Override
            public void onDownloadPrepare(int id, boolean fg) {
                events.add("prepare " + id + " " + fg);
            }

            @Override
            public void onDownloadStart(int id, boolean fg) {
                events.add("start " + id + " " + fg);
            }

            @Override
            public void onDownloading(int id, int progress, boolean fg) {
                if (progress == 100) {
                    events.add("downloading " + id + " 100 " + fg);
                }
            }

            @Override
            public void onDownloadEnd(int id, boolean fg) {
                events.add("end " + id + " " + fg);
            }

            @Override
            public void onDownloadFail(int id, boolean fg) {
                events.add("fail " + id);
            }

            @Override
            public void onUnzipStart(int id, boolean fg) {
                events.add("unzipStart " + id + " " + fg);
            }

            @Override
            public boolean onUnzipComplete(int id, boolean fg) {
                events.add("unzipComplete " + id + " " + fg);
                return false;
            }

            @Override
            public void onUnzipError(int id, String errMsg, boolean fg) {
                events.add("unzipError " + id + " " + errMsg);
            }
        });
        show(Frames.nv21(Library.pageImage(101, 1011), null));
        await(() -> events.stream().anyMatch(e -> e.startsWith("unzipComplete") || e.startsWith("unzipError") || e.startsWith("fail")));
    }

    @Test
    public void recognisedBookPackageIsDownloadedUnzippedAndPlayed() throws Exception {
        assertFalse(manager.checkBookResExists(101));
        download();

        assertEquals(Arrays.asList("page 101/1011", "info 101 true", "prepare 101 true", "start 101 true",
                "downloading 101 100 true", "end 101 true", "unzipStart 101 true", "unzipComplete 101 true"), events);
        assertTrue(manager.checkBookResExists(101));

        // its page audio, through VTAudioCtrl to the player
        List<String> audioEvents = new ArrayList<>();
        manager.setAudioStateListener(new IAudioStateListener() {
            @Override
            public void onAudioStart(int type, int id) {
                audioEvents.add("start " + type + " " + id);
            }

            @Override
            public void onAudioComplete(int type, int id) {
                audioEvents.add("complete " + type + " " + id);
            }
        });
        played.clear();

        assertTrue(manager.playPageAudio(101, 1012, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(1, played.size());
        assertEquals(clip("101/page_1012.mp3"), played.get(0));
        assertEquals(Arrays.asList("start 2 1012", "complete 2 1012"), audioEvents);
        assertFalse(manager.playPageAudio(101, 9999, 2));
        assertFalse(manager.playPageAudio(102, 1021, 1));
    }

    /**
     * J14: a fingertip on a hotspot of a page of the downloaded book (101 has finger data) plays
     * the hot-zone effect, then, on its completion, that frame's clip from the package.
     */
    @Test
    public void fingertipOnHotspotPlaysThatFramesClip() throws Exception {
        download();
        show(Frames.nv21(Library.pageImage(101, 1012), null));
        await(() -> events.contains("page 101/1012"));
        played.clear();

        // a finger from the bottom edge up into the page's second stripe, frame 2
        show(Frames.nv21(Library.pageImage(101, 1012), new Rectangle(232, 184, 32, 296)));
        await(() -> played.size() == 2);

        assertEquals(clip("101/finger_1012_2.mp3"), played.get(1));
    }
}
