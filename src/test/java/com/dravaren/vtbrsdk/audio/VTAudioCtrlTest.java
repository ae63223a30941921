/*
 * Exercises the VTAudioCtrl singleton with fake clips. Each step plays items or a page, lets the
 * main looper run, and compares the sources the shadow player opened with the expected ones. The
 * same instance carries over between tests, so setUp initialises it and tearDown releases it. One
 * test covers priority, which decides whether a voice item or page may replace the current voice.
 * The others cover listener events and what the player classes leave running after release.
 */
package com.dravaren.vtbrsdk.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.dravaren.basesdk.Harness;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.audio.base.VTMediaPlayer;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * VTAudioCtrl's priority gate: what a voice item or page may interrupt, and what is dropped; the
 * events its listeners get; what its players leave running once released.
 */
@RunWith(RobolectricTestRunner.class)
public class VTAudioCtrlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<DataSource> played = new ArrayList<>();
    private final VTAudioCtrl ctrl = VTAudioCtrl.getInstance();

    @Before
    public void setUp() {
        // Records every opened clip and gives each a 300 ms length, so idling 1000 ms finishes a
        // clip and idling 100 ms leaves it playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ctrl.init(app);
    }

    @After
    public void tearDown() {
        ctrl.release();
    }

    /**
     * Builds a clip under /clips with source type 2. Type and priority are the values the tests
     * vary.
     */
    private static AudioItem item(String name, int type, int priority) {
        return new AudioItem.Builder().setUrl("/clips/" + name).setSrcType(2)
                .setType(type).setPriority(priority).build();
    }

    /**
     * Builds a page at priority 600 with one voice item and, if given, one background item. A null
     * bgm leaves bgmItems null.
     */
    private static PageAudio page(int type, AudioItem voice, AudioItem bgm) {
        PageAudio page = new PageAudio();
        page.type = type;
        page.priority = 600;
        page.voiceItems = new AudioItem[]{voice};
        page.bgmItems = bgm == null ? null : new AudioItem[]{bgm};
        return page;
    }

    /**
     * Builds the expected sources the same way the recorded ones are made, so they compare equal.
     */
    private List<DataSource> sources(String... names) {
        List<DataSource> sources = new ArrayList<>();
        for (String name : names) {
            sources.add(DataSource.toDataSource(app, Uri.fromFile(new File("/clips/" + name))));
        }
        return sources;
    }

    /** Plays, then lets the main looper run for ms. */
    private List<DataSource> after(Runnable play, long ms) {
        played.clear();
        play.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Returns a copy, so the next call's clear does not change what was returned.
        return new ArrayList<>(played);
    }

    @Test
    public void voicePriorityDecidesWhatInterrupts() throws Exception {
        // a reading page holds the voice at 600
        assertEquals(sources("bgm", "page"), after(() -> ctrl.playPageAudio(
                page(VTAudioCtrl.TYPE_PAGE_READING_AUDIO, item("page", 1, 600), item("bgm", 2, 0))), 100));

        // lower voice items are dropped, one low item drops the whole set, effects always play
        assertEquals(sources(), after(() -> ctrl.playSysAudio(item("low", 1, 100)), 0));
        // The 700 item alone would pass, but the 100 item beside it makes the whole set drop.
        assertEquals(sources(), after(() -> ctrl.playSysAudios(
                new AudioItem[]{item("high", 1, 700), item("low", 1, 100)}), 0));
        assertEquals(sources("effect"), after(() -> ctrl.playSysAudio(item("effect", 3, 0)), 0));
        // Only 100 ms of the 300 ms page clip has passed, so the voice is still playing, and the
        // effect did not replace it.
        assertTrue(ctrl.isVoicePlaying());
        // asked from another thread, the same answer
        FutureTask<Boolean> playing = new FutureTask<>(ctrl::isVoicePlaying);
        new Thread(playing).start();
        Harness.await(playing::isDone);
        assertTrue(playing.get());

        // an equal priority interrupts: a finger page, then a sys voice item
        assertEquals(sources("finger"), after(() -> ctrl.playPageAudio(
                page(VTAudioCtrl.TYPE_PAGE_FINGER_AUDIO, item("finger", 1, 600), null)), 100));
        // 1000 ms lets the tip's 300 ms finish, which frees the voice priority.
        assertEquals(sources("tip"), after(() -> ctrl.playSysAudio(item("tip", 1, 600)), 1000));

        // once the voice ends its priority is free again; replay brings back the reading page
        assertEquals(sources("low"), after(() -> ctrl.playSysAudio(item("low", 1, 100)), 100));
        // Replay brings back the reading page, not the finger page played after it, and again
        // starts its background first.
        assertEquals(sources("bgm", "page"), after(ctrl::replayPageAudio, 100));
    }

    @Test
    public void listenersGetTheTypeOfTheItemThatEnded() {
        List<String> events = new ArrayList<>();
        // at the page's end the first listener leaves and starts a tip
        ctrl.registerAudioStateListener(new IAudioStateListener() {
            @Override
            public void onAudioStart(int type, int id) {
            }

            @Override
            public void onAudioComplete(int type, int id) {
                // This listener unregisters itself during the completion dispatch, and the second
                // listener must still get the event. The tip started here is reported after the
                // page's completion.
                ctrl.unRegisterAudioStateListener(this);
                ctrl.playSysAudio(item("tip", 1, 0));
            }
        });
        ctrl.registerAudioStateListener(new IAudioStateListener() {
            @Override
            public void onAudioStart(int type, int id) {
                events.add("start " + type + " " + id);
            }

            @Override
            public void onAudioComplete(int type, int id) {
                events.add("complete " + type + " " + id);
            }
        });
        AudioItem voice = new AudioItem.Builder().setUrl("/clips/page").setSrcType(2)
                .setType(1).setPriority(600).setId(7).build();

        after(() -> ctrl.playPageAudio(page(VTAudioCtrl.TYPE_PAGE_READING_AUDIO, voice, null)), 1000);

        // The page's events carry type 2 and id 7. The tip's carry type 1 and id 0, as no id was
        // set for it.
        assertEquals(Arrays.asList("start 2 7", "complete 2 7", "start 1 0", "complete 1 0"), events);
    }

    @Test
    public void releasedPlayersLeaveNothingPlaying() throws Exception {
        // a released channel drops the item still waiting for its start time
        VTAudioPlayer channel = new VTAudioPlayer();
        channel.init(app);
        // A start time of 1 makes the item wait, so release comes before it plays.
        channel.playAudios(new AudioItem[]{new AudioItem.Builder().setUrl("/clips/late").setSrcType(2)
                .setStartTime(1).build()});
        channel.release();
        assertFalse(channel.isPlaying());

        // the MediaPlayer one releases the player it is playing
        List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A 60 s length keeps the first item playing when release is called.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VTMediaPlayer mediaPlayer = new VTMediaPlayer();
        mediaPlayer.init(app);
        mediaPlayer.playAudio(item("first", 1, 0));
        Harness.await(mediaPlayer::isPlaying);
        mediaPlayer.release();
        // END is the shadow state that MediaPlayer.release leaves, so the player itself was
        // released.
        Harness.await(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.END);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
