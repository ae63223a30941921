/*
 * Drives the reading screen end to end under Robolectric, reaching it the way the app does. setUp
 * starts the replacement server, builds MainActivity for its Flutter engine, then runs
 * AdapterActivity's licence flow and builds WTActivity from the intent that flow starts. Each test
 * feeds the shared activity through Harness (camera frames, SDK requests, clicks, main-looper
 * time) and reads back visibility, text, drawables, the play tag and player state through the
 * small view helpers. showFrame has to fire the surface callbacks before Harness.show hands over a
 * frame. tearDown destroys the screen only if the test has not already done so, then stops the
 * server.
 */
package edu.ellero.dinoreadflutter.book.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravaren.basesdk.Harness;
import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import edu.ellero.dinoreadflutter.AdapterActivity;
import edu.ellero.dinoreadflutter.MainActivity;
import edu.ellero.dinoreadflutter.book.wt.audiotips.RecognizeAudioTips;
import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraPreview;
import edu.ellero.dinoreadflutter.pigeon.PigeonManager;
import edu.ellero.dinoreadflutter.view.FitHeightTextView;
import edu.ellero.phone.dinoread.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player.ExoPlayerManager;
import audio.AudioRes;
import replacement.Library;
import replacement.ReplacementServer;

/**
 * The reading screen as the program opens it: AdapterActivity, behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class WTActivityTest {
    private ReplacementServer server;
    private MainActivity main;
    /**
     * Kept beside the activity so that tearDown and backUploadsReadingRecordToDart can drive the
     * lifecycle to destroy.
     */
    private ActivityController<WTActivity> controller;
    private WTActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        // Every media source reports a 500 ms duration and no preparation delay, so prompts played
        // through ShadowMediaPlayer end quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // MainActivity is set up first because its Flutter engine carries the Dart message
        // handlers registered in openReadingScreen and backUploadsReadingRecordToDart.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = openReadingScreen();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // backUploadsReadingRecordToDart destroys the screen itself, so the lifecycle is driven
        // here only when the activity is still alive.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The licence server's replacement refuses; then, as a granted licence leaves it, the SDK
     * reports success through its own callbacks: Dart hears of it, the reading screen opens.
     */
    private ActivityController<WTActivity> openReadingScreen() throws Exception {
        List<Object> toDart = new CopyOnWriteArrayList<>();
        // Stands in for Dart on the initLicenseResult channel. Each message is decoded with the
        // same Pigeon codec, and the reply of null completes the sender's call.
        main.getFlutterEngine().getDartExecutor().setMessageHandler("dev.flutter.pigeon.Api2Flutter.initLicenseResult",
                (message, reply) -> {
                    toDart.add(PigeonManager.Api2Flutter.getCodec().decodeMessage(message));
                    reply.reply(null);
                });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdapterActivity.class).putExtra("license", "AUTH-7");
        AdapterActivity adapter = Robolectric.buildActivity(AdapterActivity.class, start).setup().get();
        // The first toast marks the refused activation, and the licence is granted through Harness
        // only after that.
        Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        Harness.grantLicence();
        Harness.await(() -> shadowOf(adapter).peekNextStartedActivity() != null);
        // The first message to Dart is the list [true, "", device ID], with the device ID read
        // back from the SDK singleton.
        assertEquals(Arrays.asList(true, "", VTBaseSDKManager.getInstance().getDeviceID()), toDart.get(0));
        // Unlike the peek in the await above, this call consumes the started intent.
        Intent intent = shadowOf(adapter).getNextStartedActivity();
        assertEquals(WTActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(adapter.isFinishing());
        // Building from the exact intent AdapterActivity started keeps any extras it put there.
        return Robolectric.buildActivity(WTActivity.class, intent).setup();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The cast means only ids of TextViews may be passed.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openedScreenShowsNoBookState() {
        // Book info is INVISIBLE, which keeps its layout space, while the download and read states
        // are GONE.
        assertEquals(View.VISIBLE, visibility(R.id.ll_no_book_state));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_book_info));
        assertEquals(View.GONE, visibility(R.id.ll_download_state));
        assertEquals(View.GONE, visibility(R.id.ll_read_state));
    }

    /** An SDK round trip reaches the signal indicator: its time, in green, on the mobile icon. */
    @Test
    public void roundTripShowsOnSignalIndicator() throws Exception {
        // Both callbacks are empty: the test needs only the request's round trip, which the screen
        // times and shows.
        VTBaseSDKManager.getInstance().getBookInfo("101", new BookInfoCallback() {
            @Override
            public void onGetBookInfoSuccess(BookInfoEntity entity) {
            }

            @Override
            public void onGetBookInfoFail(int code, String msg) {
            }
        });
        Harness.await(() -> !text(R.id.tv_signal_transmission_time).isEmpty());

        TextView time = activity.findViewById(R.id.tv_signal_transmission_time);
        // The failure message is the text itself. A passing value is digits followed by ms, such
        // as "42ms".
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d+ms"));
        assertEquals(activity.getColor(R.color.tv_signal_value_green), time.getCurrentTextColor());
        ImageView icon = activity.findViewById(R.id.preview_ic_signal_type);
        assertEquals(R.mipmap.previewfrag_ic_signal_green, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * The preview surface is created and the camera shows a library page.
     */
    private void showLibraryPage(int bookId, int pageId) throws Exception {
        // Harness converts the library's page image into an NV21 frame. The second argument is
        // passed as null.
        showFrame(Harness.nv21(Library.pageImage(bookId, pageId), null));
    }

    private void showFrame(byte[] frame) throws Exception {
        VTCameraPreview preview = activity.findViewById(R.id.sv_preview);
        // Robolectric creates no real surface, so surfaceCreated is called by hand on every
        // registered callback to start the preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Harness.show(frame);
    }

    /** J11: a page of no book plays the recognise-fail prompt. */
    @Test
    public void unknownPagePlaysRecogniseFailPrompt() throws Exception {
        List<Integer> started = Harness.startedAudios();
        // NV21 holds WIDTH*HEIGHT luma bytes plus half as many chroma bytes. A 4x2 frame, for
        // example, needs 8 + 4 = 12 bytes.
        byte[] grey = new byte[Harness.WIDTH * Harness.HEIGHT * 3 / 2];
        // Every byte set to 128 gives a flat grey with neutral chroma, which matches no page.
        Arrays.fill(grey, (byte) 128);
        showFrame(grey);
        Harness.await(() -> started.contains(AudioRes.RECOGNIZE_FAIL[0].getId()));
        assertTrue(started.contains(AudioRes.RECOGNIZE_FAIL[0].getId()));
    }

    /** J13: after a page's audio, the page-turn tips play at 30 and 60 s; at 90 s the screen closes. */
    @Test
    public void pageTurnTipsRunOutAndCloseTheScreen() throws Exception {
        readLibraryPage();
        // After 85 s of looper time the 30 s and 60 s tips have played, but the 90 s close has not
        // yet come. The next 10 s carries the total to 95 s, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
    }

    /** J13: tips stopped before their start or reset is handled stay stopped; the screen stays. */
    @Test
    public void tipsStoppedBeforeTheirStartStayStopped() {
        // A tips object separate from the screen's own, with the activity as its listener. Only
        // the start, stop and reset calls below decide whether the screen closes.
        RecognizeAudioTips tips = new RecognizeAudioTips();
        tips.setTipsListener(activity);
        tips.startShowCoverTips();
        tips.stopShowCoverTips();
        tips.startPageTurnTips();
        tips.resetPageTurnTips();
        tips.stopPageTurnTips();
        // 200 s of looper time runs far past every tip and the 90 s close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertFalse(activity.isFinishing());
    }

    /** The book-name view made in code fits its text to its height once laid out. */
    @Test
    public void fitHeightTextViewMadeInCodeFitsItsText() {
        FitHeightTextView name = new FitHeightTextView(activity);
        // The view is laid out 20 px high before the text is set, so the fit has a height to work
        // against.
        name.layout(0, 0, 300, 20);
        name.setText("《Black and White》");
        // The paint's full line height, from ascent to descent, must fit within the 20 px laid
        // out.
        assertTrue(name.getPaint().descent() - name.getPaint().ascent() <= 20);
    }

    /** Reads a page of a book with own content until its audio plays (the play tag is set). */
    private void readLibraryPage() throws Exception {
        // Book 102, page 1021 of the replacement Library.
        showLibraryPage(102, 1021);
        Harness.await(() -> Integer.valueOf(1).equals(playCtrl().getTag()));
    }

    private ImageView playCtrl() {
        return activity.findViewById(R.id.iv_play_ctrl);
    }

    private int icon(ImageView view) {
        // Identifies the drawable by the resource id it was created from, so it can be compared
        // with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A book without own content: after the unzip the finger-reading tip, then the page audio. */
    @Test
    public void libraryPageShowsBookDownloadThenReadState() throws Exception {
        showLibraryPage(101, 1011);
        // Checked at once, before any await: the download state appears as soon as the page is
        // shown.
        assertEquals(View.VISIBLE, visibility(R.id.ll_download_state));
        Harness.await(() -> visibility(R.id.ll_book_info) == View.VISIBLE);

        // The expected name is cut short with "..." inside the brackets.
        assertEquals("《The Littl...》", text(R.id.tv_bookName));
        assertEquals("作　者：Mia Hart", text(R.id.tv_author));
        assertEquals("出版方：Dravaren Press", text(R.id.tv_publisher));
        ProgressBar progress = activity.findViewById(R.id.pb_download_progress);
        // Both conditions are awaited together because the bar may reach 100 before the read state
        // is switched in.
        Harness.await(() -> progress.getProgress() == 100 && visibility(R.id.ll_read_state) == View.VISIBLE);
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, visibility(R.id.ll_read_state));
        assertEquals(View.GONE, visibility(R.id.ll_no_book_state));
        Harness.await(() -> Integer.valueOf(1).equals(playCtrl().getTag()));
        assertTrue(VTAudioCtrl.getInstance().isVoicePlaying());
    }

    /** A provider's book: after the unzip its page plays the provider's track. */
    @Test
    public void providerBookPagePlaysThirdPartyAudio() throws Exception {
        showLibraryPage(103, 1031);
        Harness.await(() -> Integer.valueOf(1).equals(playCtrl().getTag()));
        assertTrue(VTAudioCtrl.getInstance().isVoicePlaying());
    }

    @Test
    public void playPauseButtonPausesThenResumesReading() throws Exception {
        readLibraryPage();
        assertTrue(ExoPlayerManager.getInstance().isPlaying());

        // The icon and label change at once on the click, but the player stops later, hence the
        // await.
        playCtrl().performClick();
        assertEquals(R.mipmap.ic_play, icon(playCtrl()));
        assertEquals("播放", text(R.id.tv_play_ctrl));
        Harness.await(() -> !ExoPlayerManager.getInstance().isPlaying());
        assertFalse(ExoPlayerManager.getInstance().isPlaying());

        Thread.sleep(800); // past the click guard
        playCtrl().performClick();
        assertEquals(R.mipmap.ic_pause, icon(playCtrl()));
        assertEquals("暂停", text(R.id.tv_play_ctrl));
        Harness.await(() -> ExoPlayerManager.getInstance().isPlaying());
        assertTrue(ExoPlayerManager.getInstance().isPlaying());
    }

    /** Replay clears the play state; only the page audio starting again sets it. */
    @Test
    public void replayButtonPlaysPageAudioAgain() throws Exception {
        // Replay is tried only after the page audio has started and set the tag.
        readLibraryPage();

        activity.findViewById(R.id.iv_replay).performClick();
        // The tag is cleared synchronously on the click, while the icon already shows pause.
        assertNull(playCtrl().getTag());
        assertEquals(R.mipmap.ic_pause, icon(playCtrl()));
        Harness.await(() -> playCtrl().getTag() != null);

        // The autoboxed 1 is compared with the tag as an Integer.
        assertEquals(1, playCtrl().getTag());
        assertTrue(ExoPlayerManager.getInstance().isPlaying());
    }

    /** Back after more than 15 s of reading: the record reaches Dart as uploadRecord. */
    @Test
    public void backUploadsReadingRecordToDart() throws Exception {
        List<PigeonManager.BookInfo2> uploaded = new CopyOnWriteArrayList<>();
        // Stands in for Dart on uploadRecord. The message decodes to the argument list, whose
        // first element is the BookInfo2 record.
        main.getFlutterEngine().getDartExecutor().setMessageHandler("dev.flutter.pigeon.Api2Flutter.uploadRecord",
                (message, reply) -> {
                    List<?> args = (List<?>) PigeonManager.Api2Flutter.getCodec().decodeMessage(message);
                    uploaded.add((PigeonManager.BookInfo2) args.get(0));
                    reply.reply(null);
                });
        showLibraryPage(102, 1021);
        Harness.await(() -> visibility(R.id.ll_read_state) == View.VISIBLE);
        // 15.1 s of real time carries the reading past the 15 s threshold named in this test's
        // comment.
        Thread.sleep(15_100);

        activity.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
        // The lifecycle is driven to destroy before the upload is checked, so tearDown later finds
        // a destroyed activity and skips it.
        controller.pause().stop().destroy();

        assertEquals(1, uploaded.size());
        assertEquals(Long.valueOf(102), uploaded.get(0).getDiscernId());
        assertEquals("Black and White", uploaded.get(0).getName());
        // The read length is in milliseconds and must exceed the 15 s slept above.
        assertTrue(uploaded.get(0).getReadLength() > 15_000);
    }
}
