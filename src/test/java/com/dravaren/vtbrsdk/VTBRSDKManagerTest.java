/*
 * Drives VTBRSDKManager end to end against a local replacement cloud. Frames shown through Harness
 * pass through recognition, book info, the package download and unzip, and then page audio and
 * finger reading; every listener callback is appended to events in arrival order. setUp finishes
 * licensing before it sets listeners and opens the camera, and tearDown stops the server so the
 * next setUp starts a new one. Some tests call a single helper directly, namely BookAudioWrapper,
 * RecognizeManager, ZipUtils or DownloadMgr, to pin one rule.
 */
package com.dravaren.vtbrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.dravaren.basesdk.Harness;
import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.recognize.RecognizeManager;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.download.DownloadMgr;
import com.dravaren.vtbrsdk.download.NewDownloader;
import com.dravaren.vtbrsdk.download.ZipUtils;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.listener.IInitializeListener;
import com.dravaren.vtbrsdk.listener.IDownloadListener;
import com.dravaren.vtbrsdk.listener.IRecognizeListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;
import com.dravaren.vtbrsdk.recognize.BookAudioWrapper;
import com.dravaren.vtbrsdk.recognize.FingerDataHelper;
import com.dravaren.vtbrsdk.recognize.FingerDetectMode;
import com.google.gson.Gson;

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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import replacement.Library;
import replacement.ReplacementServer;

/**
 * Camera frames of a library book through VTBRSDKManager: recognition, book info, the resource
 * package's download and unzip, page audio and finger reading, up to what the player is given.
 */
@RunWith(RobolectricTestRunner.class)
public class VTBRSDKManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These lists are synchronised because Harness.await polls them from the test thread while
     * callbacks may append from other threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    private ReplacementServer server;
    private VTBRSDKManager manager;
    private VTCameraCtrl camera;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        // Every clip the shadow player opens is recorded and reports a 300 ms length, so enough
        // looper time lets it complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        manager = new VTBRSDKManager(app);
        manager.init();
        // Behind the licence check; it waits for the success itself, not isReady (still true from
        // an earlier test): the device config sync it brings resets the shared state detector,
        // whose times are from the last test's clock.
        boolean[] result = new boolean[2];
        manager.initialize("AUTH-7", new IInitializeListener() {
            @Override
            public void onInitFail(int code, String msg) {
                result[0] = true;
            }

            @Override
            public void onInitSuccess() {
                result[1] = true;
            }
        });
        // The first answer awaited is the failure. The success is awaited only after
        // Harness.grantLicence.
        Harness.await(() -> result[0]);
        Harness.grantLicence();
        Harness.await(() -> result[1]);
        manager.setRecognizeListener(new IRecognizeListener() {
            @Override
            public boolean onRecognizeSuccess(VTBRBookDataModel model) {
                events.add("page " + model.bookId + "/" + model.pageId);
                return false;
            }

            @Override
            public void onRecognizeFail(int code, String msg) {
                events.add("recognizeFail " + code);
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
     * Builds the DataSource for a file under the app's files directory, so it compares equal to
     * what the media-info provider recorded.
     */
    private DataSource clip(String path) {
        return DataSource.toDataSource(app, Uri.fromFile(new File(app.getFilesDir(), path)));
    }

    /**
     * Registers a listener that records each download phase, then shows page 1011 of book 101. It
     * waits until the chain ends in unzip completion, an unzip error or a download failure, so
     * callers always see a settled event list.
     */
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
                // Only the 100 % report is kept, so the expected list does not depend on how many
                // progress steps arrive.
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
        Harness.show(Harness.nv21(Library.pageImage(101, 1011), null));
        Harness.await(() -> events.stream().anyMatch(e -> e.startsWith("unzipComplete") || e.startsWith("unzipError") || e.startsWith("fail")));
    }

    @Test
    public void recognisedBookPackageIsDownloadedUnzippedAndPlayed() throws Exception {
        assertFalse(manager.checkBookResExists(101));
        // a page of no book fails
        byte[] grey = new byte[Harness.WIDTH * Harness.HEIGHT * 3 / 2];
        Arrays.fill(grey, (byte) 128);
        Harness.show(grey);
        Harness.await(() -> events.contains("recognizeFail 1001"));
        download();

        // Order matters here: first the grey frame's failure, then page 101/1011, book info with
        // needUpdate true, and then prepare, start, full progress, end, unzip start and unzip
        // complete, each with the flag true.
        assertEquals(Arrays.asList("recognizeFail 1001", "page 101/1011", "info 101 true", "prepare 101 true", "start 101 true",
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
        // Drops the clips recorded during download and recognition, so only the page audio is
        // counted.
        played.clear();

        assertTrue(manager.playPageAudio(101, 1012, 2));
        // 1000 ms covers the 300 ms clip, so both its start and its completion are reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(1, played.size());
        assertEquals(clip("101/page_1012.mp3"), played.get(0));
        assertEquals(Arrays.asList("start 2 1012", "complete 2 1012"), audioEvents);
        // An unknown page of the downloaded book and a book that was never downloaded both make
        // playPageAudio return false.
        assertFalse(manager.playPageAudio(101, 9999, 2));
        assertFalse(manager.playPageAudio(102, 1021, 1));
    }

    /** J12: a book whose audio config is empty needs its package again, whatever book came before. */
    @Test
    public void emptyAudioConfigAfterAnotherBookAsksForAnUpdate() throws Exception {
        // Both books get a directory with unzip.txt in it. Book 101's audio.json has timestamp 5
        // and no pages; book 102's is empty.
        for (int bookId : new int[]{101, 102}) {
            new File(app.getFilesDir(), bookId + "").mkdirs();
            Files.write(new File(app.getFilesDir(), bookId + "/unzip.txt").toPath(), new byte[0]);
        }
        Files.write(new File(app.getFilesDir(), "101/audio.json").toPath(), "{\"timestamp\":5,\"pages\":[]}".getBytes());
        Files.write(new File(app.getFilesDir(), "102/audio.json").toPath(), new byte[0]);
        BookAudioWrapper wrapper = new BookAudioWrapper(app);

        // Both sides carry timestamp 5, so 101 is not updatable. 102, checked next on the same
        // wrapper, is updatable because its config is empty.
        assertFalse(wrapper.checkBookAudioResUpdatable(new Gson().fromJson("{\"bookId\":101,\"timestamp\":5}", BookInfoEntity.class)));
        assertTrue(wrapper.checkBookAudioResUpdatable(new Gson().fromJson("{\"bookId\":102,\"timestamp\":5}", BookInfoEntity.class)));
    }

    /** J11: a frame whose handling threw (here in the state listener) keeps no later frame out. */
    @Test
    public void frameAfterOneThatThrewIsStillRecognised() throws Exception {
        byte[] grey = new byte[Harness.WIDTH * Harness.HEIGHT * 3 / 2];
        Arrays.fill(grey, (byte) 128);
        // The callback throws on the first frame and Harness.show lets the exception reach the
        // test. A no-op callback is then put back.
        VTBaseSDKManager.getInstance().setStateDetectCallback(state -> {
            throw new IllegalStateException("listener failed");
        });
        assertThrows(IllegalStateException.class, () -> Harness.show(grey));
        VTBaseSDKManager.getInstance().setStateDetectCallback(state -> { });

        Harness.show(grey);
        Harness.await(() -> events.contains("recognizeFail 1001"));
        // Only the second frame's failure is present, so the frame that threw left no event and
        // did not block the one after it.
        assertEquals(Collections.singletonList("recognizeFail 1001"), events);
    }

    /** J11: a brs reply of code 0 that names no page is no recognised page (and no crash). */
    @Test
    public void brsReplyWithoutPageIsNoSuccess() throws Exception {
        RecognizeManager recognizer = new RecognizeManager();
        recognizer.setBrsCallback(new BrsRecognizeCallback() {
            @Override
            public void onBrsRecognizeSuccess(RecognizeEntity.BrsBean result, long recognitionTotal, long receivedTime) {
                events.add("success");
            }

            @Override
            public void onBrsRecognizeFail(int code, String msg) {
                events.add("fail " + code);
            }
        });
        // handleBrsResult is private, so it is reached by reflection. The two longs are passed
        // through as 1 and 2.
        Method handle = RecognizeManager.class.getDeclaredMethod("handleBrsResult",
                RecognizeEntity.BrsBean.class, long.class, long.class);
        handle.setAccessible(true);
        // One reply has no data at all; the other has data with an empty algContext. Neither may
        // reach either callback.
        for (String reply : new String[]{"{\"code\":0}", "{\"code\":0,\"data\":{\"algContext\":\"\"}}"}) {
            handle.invoke(recognizer, new Gson().fromJson(reply, RecognizeEntity.BrsBean.class), 1L, 2L);
        }
        assertTrue(events.isEmpty());
    }

    /**
     * J14: a fingertip on a hotspot of a page of the downloaded book (101 has finger data) plays
     * the hot-zone effect, then, on its completion, that frame's clip from the package.
     */
    @Test
    public void fingertipOnHotspotPlaysThatFramesClip() throws Exception {
        download();
        Harness.show(Harness.nv21(Library.pageImage(101, 1012), null));
        Harness.await(() -> events.contains("page 101/1012"));
        // Clears the recognition's audio, so the list counts only what the finger triggers.
        played.clear();

        // a finger from the bottom edge up into the page's second stripe, frame 2
        Harness.show(Harness.nv21(Library.pageImage(101, 1012), new Rectangle(232, 184, 32, 296)));
        // Two entries mean both ran: the effect at index 0, then the frame's clip.
        Harness.await(() -> played.size() == 2);

        assertEquals(clip("101/finger_1012_2.mp3"), played.get(1));

        // the cloud's finger data, read while a book downloads, has the same hotspot there
        FingerDataHelper online = new FingerDataHelper(FingerDetectMode.Hit.getCode(), 0.01f);
        online.loadOnlineFingerData(new Gson().fromJson(Library.book(101), RecognizeEntity.BrsBean.DataBean.BookBean.class), 1012);
        BookFingerData.PagesBean.FramesBean[][] hit = new BookFingerData.PagesBean.FramesBean[1][];
        // The data loads asynchronously, so getHitFrames at (0.5, 0.4) is polled until it returns
        // non-null. The one-element array carries the result out of the lambda.
        Harness.await(() -> (hit[0] = online.getHitFrames(0.5f, 0.4f, 1012)) != null);
        assertEquals(2, hit[0][0].getFrameId());
    }

    /**
     * A package's unzip: names keep their characters, no worker stays behind, and a damaged
     * package fails instead of passing as unzipped.
     */
    @Test
    public void unzipKeepsNamesEndsItsWorkersAndFailsOnDamage() throws Exception {
        File out = new File(app.getCacheDir(), "unzip");
        File zip = new File(app.getCacheDir(), "101.zip");
        // The second entry has non-ASCII directory and file names, to check that they survive the
        // unzip.
        byte[] bytes = zip("101/audio.json", "101/书/页.mp3");
        Files.write(zip.toPath(), bytes);
        // Threads created from the unzip thread join its ThreadGroup by default, so activeCount
        // exposes any worker still alive.
        ThreadGroup workers = new ThreadGroup("unzip");
        IOException[] failure = new IOException[1];
        Thread unzip = new Thread(workers, () -> {
            try {
                new ZipUtils().unzipMultiThread(zip.getPath(), out.getPath(), percent -> { });
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        unzip.start();
        unzip.join();
        // Workers may end slightly after unzipMultiThread returns, so the count is awaited before
        // it is asserted.
        Harness.await(() -> workers.activeCount() == 0);

        assertNull(failure[0]);
        assertTrue(new File(out, "101/书/页.mp3").isFile());
        assertEquals(0, workers.activeCount());

        // the second entry's header damaged in transfer
        int second = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("PK\3\4", 4);
        // Overwrites the signature's last byte, so the second entry no longer starts with a valid
        // local file header.
        bytes[second + 3] = 5;
        Files.write(zip.toPath(), bytes);
        assertThrows(IOException.class, () -> new ZipUtils().unzipMultiThread(zip.getPath(), out.getPath(), null));
    }

    /** Each entry holds its name, repeated. */
    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Repeating the name 100 times gives each entry content of its own, encoded as
                // UTF-8.
                zip.write(name.repeat(100).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A downloader's report that comes after the downloads were stopped is dropped. */
    @Test
    public void reportsAfterStopAreDropped() {
        DownloadMgr downloads = new DownloadMgr(app, manager);
        // Everything is stopped first. The late onComplete and onError must then leave no current
        // task for book 101.
        downloads.stopDownloadAll(true);

        downloads.onComplete(101);
        downloads.onError(101, NewDownloader.ERROR_IO);

        assertFalse(downloads.hasCurrentTask(101));
    }
}
