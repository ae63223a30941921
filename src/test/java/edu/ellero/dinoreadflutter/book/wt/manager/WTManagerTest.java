/*
 * Exercises WTManager directly, with the test playing the SDK's part. setUp wires listeners that
 * record UI changes as "type,index" strings, recognised page models and uploaded records. It then
 * calls initializeLicense against the replacement server, waits for the refusal and clears what
 * activation left in ui. Tests call onRecognizeSuccess with models built by page(), as well as the
 * download, unzip and network callbacks, and compare the recorded lists in order. One test drives
 * AudioTipsStrategy alone, advancing main-looper time by hand.
 */
package edu.ellero.dinoreadflutter.book.wt.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.dravaren.basesdk.Harness;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.VTBRSDKManager;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.book.audiotips.AudioTipsStrategy;
import app.book.audiotips.IStrategyListener;
import edu.ellero.dinoreadflutter.book.wt.entity.BookRecord;
import edu.ellero.dinoreadflutter.book.wt.listener.IActivationCallback;
import edu.ellero.dinoreadflutter.book.wt.listener.IResultListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ISDKListener;
import edu.ellero.dinoreadflutter.book.wt.listener.IStatusListener;
import audio.AudioRes;
import replacement.Library;
import replacement.ReplacementServer;

// WTManager between the SDK's callbacks and the reading screen. Activation is refused by the
// replacement server first; the tests then play the SDK's part.
@RunWith(RobolectricTestRunner.class)
public class WTManagerTest {
    private ReplacementServer server;
    private Context context;
    private WTManager wt;
    /**
     * Each entry is type and index joined by a comma. Tests compare the whole list in order, so
     * duplicates and ordering both count.
     */
    private final List<String> ui = new ArrayList<>();
    private final List<VTBRBookDataModel> recognised = new ArrayList<>();
    private final List<BookRecord> records = new ArrayList<>();
    /**
     * Set by onError and polled by Harness.await in setUp, which stops waiting once it is true.
     */
    private boolean refused;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        server = ReplacementServer.start();
        server.pointSettings();
        context = RuntimeEnvironment.getApplication();
        wt = new WTManager();
        wt.setStatusListener(new IStatusListener() {
            @Override
            public void notifyUIChange(int type, int index) {
                ui.add(type + "," + index);
            }

            @Override
            public void notifyFinish() {
            }
        });
        wt.setRecognizedListener(new IResultListener() {
            @Override
            public void notifyGetBookSuccess(BookInfoEntity bookInfo) {
            }

            @Override
            public void notifyRecognizeSuccess(VTBRBookDataModel model) {
                recognised.add(model);
            }
        });
        wt.setSDKListener(new ISDKListener() {
            @Override
            public void initFail(int code, String msg, String deviceID) {
            }

            @Override
            public void initSuccess(String deviceID, String openID) {
            }

            @Override
            public void uploadRecord(BookRecord record) {
                records.add(record);
            }
        });
        // Against the replacement server this activation is refused, so every test runs after an
        // onError.
        wt.initializeLicense("test-licence", context, new IActivationCallback() {
            @Override
            public void onAvailable() {
            }

            @Override
            public void onError(int code, String msg) {
                refused = true;
            }
        });
        Harness.await(() -> refused);
        assertTrue(refused);
        // Cleared so that UI changes caused by activation do not count in any test.
        ui.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a recognition result: Gson parses Library.book(bookId) into the SDK's BookBean.
     * elapsedTime is the recognition delay that pageChangeFollowsTheNetworkDelay varies.
     */
    private static VTBRBookDataModel page(int bookId, int pageId, int pageType, long elapsedTime) {
        VTBRBookDataModel model = new VTBRBookDataModel();
        model.bookId = bookId;
        model.pageId = pageId;
        model.pageType = pageType;
        model.elapsedTime = elapsedTime;
        model.bookInfo = new Gson().fromJson(Library.book(bookId), RecognizeEntity.BrsBean.DataBean.BookBean.class);
        return model;
    }

    @Test
    public void newBookAsksForItsPacketAndChoosesTheStrategy() {
        // Book 102 has its own content on the app server: the book-packet strategy takes the audio.
        assertTrue(wt.onRecognizeSuccess(page(102, 1021, 1, 0)));
        // Book 101 has none: the SDK's audio with spoken tips.
        assertFalse(wt.onRecognizeSuccess(page(101, 1011, 1, 0)));
        // Both results reach the recognised listener whichever value onRecognizeSuccess returns.
        assertEquals(2, recognised.size());
        assertEquals(101, recognised.get(1).bookId);
    }

    /** The SDK-audio strategy given a new page model: the tips the last one started stop. */
    @Test
    public void newPageModelStopsTheLastTips() {
        // The strategy gets its own VTBRSDKManager, apart from the manager under test.
        AudioTipsStrategy strategy = new AudioTipsStrategy(new VTBRSDKManager(context));
        List<String> finished = new ArrayList<>();
        strategy.setStatusListener(new IStrategyListener() {
            @Override
            public void notifyUIChange(int type, int index) {
            }

            @Override
            public void finishRecognized() {
                finished.add("finish");
            }
        });
        strategy.setVTBRBookDataModel(page(101, 1011, 1, 0));
        strategy.onAudioComplete(2, 0); // the page's audio ended: page-turn tips, finish at 90 s
        // A different page, of type 2, arrives well before the 90 s finish.
        strategy.setVTBRBookDataModel(page(101, 1012, 2, 0));
        // 100 s of looper time runs past the 90 s at which finish would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        strategy.releaseListener();
        assertTrue(finished.isEmpty());
    }

    /** An app server answering without a packet (here a 404 page): the SDK's audio, no hang. */
    @Test
    public void failedPacketRequestFallsBackToSdkAudio() throws Exception {
        // Points the app server at a path for which the replacement server answers with a 404
        // page.
        System.setProperty("dinoread.server.url", server.url() + "nowhere/");
        // Starts as true, so the test passes only if the call really returned false.
        boolean[] loaded = {true};
        // The call runs on its own thread with a prepared Looper. join waits at most 10 s, so a
        // hang leaves the thread alive and fails the next assertion; as a daemon it does not keep
        // the JVM running.
        Thread recognition = new Thread(() -> {
            Looper.prepare();
            loaded[0] = wt.onRecognizeSuccess(page(101, 1011, 1, 0));
        });
        recognition.setDaemon(true);
        recognition.start();
        recognition.join(10_000);
        assertFalse(recognition.isAlive());
        assertFalse(loaded[0]);
    }

    @Test
    public void pageChangeFollowsTheNetworkDelay() {
        // The first page of book 101 sets the baseline, and ui is then cleared.
        wt.onRecognizeSuccess(page(101, 1011, 1, 0));
        ui.clear();
        // weak (2): shown as paused, the page stays unread
        assertTrue(wt.onRecognizeSuccess(page(101, 1012, 2, 6000)));
        assertEquals(asList("2,-2"), ui);
        // checking (5): the same page is new again and goes to the strategy
        assertFalse(wt.onRecognizeSuccess(page(101, 1012, 2, 1000)));
        // four slow results in a row (1): the SDK keeps the audio
        assertFalse(wt.onRecognizeSuccess(page(101, 1013, 2, 3000)));
        assertFalse(wt.onRecognizeSuccess(page(101, 1012, 2, 3000)));
        assertFalse(wt.onRecognizeSuccess(page(101, 1013, 2, 3000)));
        assertTrue(wt.onRecognizeSuccess(page(101, 1012, 2, 3000)));
        // poor with its tip held back (19): nothing changes on screen
        assertTrue(wt.onRecognizeSuccess(page(101, 1011, 1, 9000)));
        assertEquals(asList("2,-2"), ui);
    }

    @Test
    public void readingRecordOver15sIsUploaded() throws Exception {
        // The book switches from 102 to 101 and, after the sleep, to 103. Only the switch away
        // from 101 uploads a record.
        wt.onRecognizeSuccess(page(102, 1021, 1, 0));
        wt.onRecognizeSuccess(page(101, 1011, 1, 0));
        // book 102 was read for about 2 s
        assertTrue(records.isEmpty());
        Thread.sleep(13500);
        wt.onRecognizeSuccess(page(103, 1031, 1, 0));
        assertEquals(1, records.size());
        assertEquals(101, records.get(0).getDiscernID());
        assertTrue(records.get(0).getReadLength() > 15000);
    }

    @Test
    public void downloadProgressAndFailuresReachTheScreen() {
        // A reported 98 appears as 95. 100 and "2,-2" follow only at onUnzipComplete, which
        // returns false for book 101.
        wt.onDownloadStart(101, true);
        wt.onDownloading(101, 40, true);
        wt.onDownloading(101, 98, true);
        assertFalse(wt.onUnzipComplete(101, true));
        assertEquals(asList("40,-3", "95,-3", "100,-3", "2,-2"), ui);

        ui.clear();
        // The failure posts its UI change to the main looper, so nothing appears until 1 s of
        // looper time has run.
        wt.onDownloadFail(101, true);
        assertTrue(ui.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList("2,-2"), ui);

        // a broken package: the unzip-error prompt, then the read state
        List<Integer> prompts = Harness.startedAudios();
        ui.clear();
        wt.onUnzipError(101, "bad archive", true);
        // 100 ms of looper time lets the posted prompt and the UI changes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(asList(AudioRes.UNZIP_ERROR.getId()), prompts);
        assertEquals(asList("100,-3", "2,-2"), ui);
    }

    @Test
    public void networkLossAndReturnReachTheManager() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // A copy of the callbacks registered with the shadow ConnectivityManager. Exactly one is
        // expected, the manager's.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        assertEquals(1, callbacks.size());
        callbacks.get(0).onLost(ShadowNetwork.newInstance(1));
        assertEquals(asList("8,-2"), ui);
        callbacks.get(0).onAvailable(ShadowNetwork.newInstance(1));
        // A return after a loss adds two changes, "2,-2" then "8001,-2", after the loss's "8,-2".
        assertEquals(asList("8,-2", "2,-2", "8001,-2"), ui);
    }
}
