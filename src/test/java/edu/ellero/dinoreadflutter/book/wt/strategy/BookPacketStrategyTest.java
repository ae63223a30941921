/*
 * Drives BookPacketStrategy against a local ReplacementServer under Robolectric, and checks which
 * audio it plays and which listener events it reports. setUp fetches the bookPacket answer for
 * book 102 from that server and hands it to the strategy before any test runs, so every test
 * starts from the same parsed response. Robolectric's ShadowMediaPlayer plays the audio, and its
 * provider reports a fixed clip length. The tests advance the main looper by hand, so playback and
 * timed tips happen within each test.
 */
package edu.ellero.dinoreadflutter.book.wt.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravaren.basesdk.Harness;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.book.audiotips.IStrategyListener;
import app.player.ExoPlayerManager;
import app.player.PlayerListenerAdapter;
import network.RequestManager;
import replacement.ReplacementServer;

// A book with its own content, read from the app server's bookPacket answer.
@RunWith(RobolectricTestRunner.class)
public class BookPacketStrategyTest {
    private ReplacementServer server;
    /**
     * Each notifyUIChange is stored as "type,index" and each finishRecognized as "finish", in call
     * order, so tests compare plain strings.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Sources the shadow player was asked to play, in order; only the provider set in setUp adds
     * to it.
     */
    private final List<DataSource> played = new ArrayList<>();
    private BookPacketStrategy strategy;

    @Before
    public void setUp() throws Exception {
        // MediaInfo(500, 0) gives 500 ms of audio and no preparation delay, so each clip ends half
        // a second of looper time after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // The player is a singleton: drop one an earlier test left on its own looper.
        ExoPlayerManager.getInstance().release();
        server = ReplacementServer.start();
        server.pointSettings();
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "u1");
        params.put("type", "1");
        params.put("discernId", "102");
        String answer = RequestManager.getInstance(context).requestSync("api-book/api/bookPacket", 0, params);
        strategy = new BookPacketStrategy(context);
        strategy.setBookResponse(102, new Gson().fromJson(answer, JsonObject.class));
        strategy.setStatusListener(new IStrategyListener() {
            @Override
            public void notifyUIChange(int type, int index) {
                events.add(type + "," + index);
            }

            @Override
            public void finishRecognized() {
                events.add("finish");
            }
        });
    }

    @After
    public void tearDown() {
        // Only the strategy's listener and the server are let go here; the next setUp releases the
        // player singleton.
        strategy.releaseListener();
        server.stop();
    }

    private static VTBRBookDataModel page(int pageId) {
        VTBRBookDataModel model = new VTBRBookDataModel();
        model.bookId = 102;
        model.pageId = pageId;
        model.pageType = 2;
        return model;
    }

    @Test
    public void playsThePagesOwnAudio() {
        strategy.setVTBRBookDataModel(page(1022));
        // One second of looper time covers the 500 ms clip with room to spare, so the page's audio
        // has both started and ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, played.size());
        assertEquals(DataSource.toDataSource(server.url() + "library/102/bookPacket/1022.mp3"), played.get(0));
        // Only the first and last events are pinned; events between them may change without
        // failing the test.
        assertEquals("3,-2", events.get(0));
        assertEquals("2,-2", events.get(events.size() - 1));
    }

    /** The page's player, asked from another thread while the page plays. */
    @Test
    public void playingIsSeenFromAnotherThread() throws Exception {
        strategy.setVTBRBookDataModel(page(1022));
        ExoPlayerManager player = ExoPlayerManager.getInstance();
        Harness.await(player::isPlaying);
        // isPlaying runs on a fresh thread; FutureTask keeps its result, and get() rethrows
        // anything it threw.
        FutureTask<Boolean> playing = new FutureTask<>(player::isPlaying);
        new Thread(playing).start();
        Harness.await(playing::isDone);
        assertTrue(playing.get());
    }

    /** Played from 500 ms on: after a pause it goes on from where it was, to the end. */
    @Test
    public void startOffsetIsSoughtOnce() {
        // This provider replaces the one from setUp, so this test adds nothing to played, and each
        // clip lasts 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> ended = new ArrayList<>();
        ExoPlayerManager player = ExoPlayerManager.getInstance();
        player.playPathsAt(Collections.singletonList(server.url() + "library/102/bookPacket/1022.mp3"), 500,
                new PlayerListenerAdapter() {
                    @Override
                    public void onEnded() {
                        ended.add("ended");
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        player.setPlayWhenReady(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.setPlayWhenReady(true);
        // The end needs 500 + 200 + 400 = 1100 ms of clip time to pass 1000 ms; had the resume
        // gone back to the 500 ms offset, it would reach only 900 ms and onEnded would not come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(ended.isEmpty());
        player.release();
    }

    @Test
    public void pageWithoutAudioGetsTipsUntilTheyRunOut() {
        strategy.handleNewPage(1099);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // one page-turn tip, then the tips run out
        assertEquals(1, played.size());
        // events is searched rather than indexed, so this holds wherever "finish" falls among the
        // other events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(events.contains("finish"));
    }
}
