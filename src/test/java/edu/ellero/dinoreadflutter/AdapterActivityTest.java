package edu.ellero.dinoreadflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import audio.AudioRes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdapterActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        server.pointSettings();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The SDK outlives each test's Android environment: silence a prompt an earlier test left playing
        VTAudioCtrl.getInstance().stopAllAudios();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The licence server's replacement refuses: toast, the activation prompt, no reading screen. */
    @Test
    public void refusedActivationShowsToastAndPlaysPrompt() throws Exception {
        List<Integer> started = new CopyOnWriteArrayList<>();
        VTAudioCtrl.getInstance().registerAudioStateListener(new IAudioStateListener() {
            @Override
            public void onAudioStart(int type, int id) {
                started.add(id);
            }

            @Override
            public void onAudioComplete(int type, int id) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdapterActivity.class).putExtra("license", "AUTH-7");
        AdapterActivity activity = Robolectric.buildActivity(AdapterActivity.class, intent).setup().get();

        for (int i = 0; i < 1000 && !started.contains(AudioRes.ACTIVATE_FAIL.getId()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(started.contains(AudioRes.ACTIVATE_FAIL.getId()));
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
