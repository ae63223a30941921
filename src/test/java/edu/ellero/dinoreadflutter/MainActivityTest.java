/*
 * Runs MainActivity under Robolectric with its Flutter engine, with the test standing in for Dart.
 * Calls go in on the Pigeon Api2Native channels and the desktop method channel, and messages the
 * host sends to Dart on two Api2Flutter channels are captured. Each test launches the activity
 * afresh, then checks what a call leaves behind: started intents, stored user data, files, prompts
 * and replies. The update tests point a system property at a generated catalogue file before
 * asking.
 */
package edu.ellero.dinoreadflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.dravaren.basesdk.Harness;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.utils.PathUtils;

import edu.ellero.dinoreadflutter.book.wt.listener.IActivationCallback;
import edu.ellero.dinoreadflutter.book.wt.manager.WTManager;
import edu.ellero.dinoreadflutter.pigeon.PigeonManager;
import edu.ellero.dinoreadflutter.utils.MUtils;
import edu.ellero.phone.dinoread.R;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import audio.AudioRes;

import replacement.ReplacementServer;

/** The jobs that start at the Flutter host, with the test playing the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds messages the host pushes to Dart, keyed by Pigeon method name.
     */
    private final Map<String, Object> toDart = new HashMap<>();
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Answers both channels with null so the host's sends complete, and keeps the last message
        // for each.
        for (String method : new String[]{"initLicenseResult", "uploadRecord"}) {
            new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.Api2Flutter." + method,
                    PigeonManager.Api2Flutter.getCodec()).setMessageHandler((message, reply) -> {
                toDart.put(method, message);
                reply.reply(null);
            });
        }
    }

    /**
     * Reads the reply straight after send, so the handler must have answered by then; a missing
     * reply leaves null and the next line throws. The reply map holds either result or error.
     */
    private Object dart(String method, Object... args) {
        Object[] reply = new Object[1];
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.Api2Native." + method, StandardMessageCodec.INSTANCE)
                .send(args.length == 0 ? null : new ArrayList<>(Arrays.asList(args)), answer -> reply[0] = answer);
        return ((Map<?, ?>) reply[0]).containsKey("error") ? ((Map<?, ?>) reply[0]).get("error") : ((Map<?, ?>) reply[0]).get("result");
    }

    private Object desktop(String method) {
        // Starts with a marker value, so an unanswered call can be told apart from a null success.
        Object[] reply = {"no reply"};
        new MethodChannel(messenger, "android/edu/ellero/desktop").invokeMethod(method, null, new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // An error is reduced to its error code.
                reply[0] = errorCode;
            }

            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        return reply[0];
    }

    private void catalogue(int versionCode) throws Exception {
        File file = File.createTempFile("catalogue", ".properties");
        // This local name hides the app field; it is only the key prefix.
        String app = "edu.ellero.phone.dinoread.";
        Files.write(file.toPath(), (app + "versionCode=" + versionCode + "\n" + app + "versionName=3.5.0\n" + app
                + "updateLog=fixes\n" + app + "path=http://127.0.0.1/dinoread.apk\n" + app + "apkSize=2048\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        // The catalogue is found through this system property. The tests vary only versionCode.
        System.setProperty("xiaomi.update.catalogue", file.getPath());
    }

    /** J1 */
    @Test
    public void launcherStartsMainActivityInMyApplication() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MUtils.getAppContext());
        // MUtils follows the screens, and its clear-top start clears the ones above the target
        assertTrue(MUtils.activityStack.contains(activity));
        assertSame(activity, MUtils.topActivityRef.get());
        MUtils.startActivityClearTop(MainActivity.class);
        // Only the clear-top bit is checked; other flags may be set as well.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** J2 */
    @Test
    public void getDeviceIdRepliesTheSdkDeviceId() {
        assertFalse(TextUtils.isEmpty((String) dart("getDeviceID")));
    }

    /** J3 */
    @Test
    public void startToBookReadStoresTheUserAndOpensActivation() {
        assertEquals(true, dart("startToBookRead", "LIC-1", "reader-9"));
        assertEquals("reader-9", MUtils.getUserId());
        assertEquals("reader-9", app.getSharedPreferences("lzjy", Context.MODE_PRIVATE).getString("userid", null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AdapterActivity.class.getName(), opened.getComponent().getClassName());
        // The licence travels to AdapterActivity as an extra, while the user id stays on the
        // native side.
        assertEquals("LIC-1", opened.getStringExtra("license"));
    }

    /**
     * J4: the licence server refuses: the activation prompt, a toast, no reading screen, Dart
     * hears nothing and the Flutter host closes; an unreachable cloud gives the network prompt.
     * The toolbar's back closes the activation screen.
     */
    @Test
    public void refusedActivationPromptsAndClosesTheHost() throws Exception {
        // Harness reports the ids of the prompt audios as they start.
        List<Integer> prompts = Harness.startedAudios();
        // Prompts are given a 100 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The SDK outlives each test's Android environment: silence a sound an earlier test left playing
        VTAudioCtrl.getInstance().stopAllAudios();
        ReplacementServer server = ReplacementServer.start();
        server.pointSettings();
        dart("startToBookRead", "LIC-1", "reader-9");
        // The activation screen is built from the intent the call started, so its own lifecycle
        // runs.
        AdapterActivity adapter = Robolectric.buildActivity(AdapterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Harness.await(() -> prompts.contains(AudioRes.ACTIVATE_FAIL.getId()));
        // With the server stopped, the later licence attempt cannot reach the cloud.
        server.stop();
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // No licence result or record was pushed to Dart.
        assertTrue(toDart.isEmpty());

        WTManager.Companion.getInstance().initializeLicense("LIC-1", app, new IActivationCallback() {
            @Override
            public void onAvailable() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        Harness.await(() -> prompts.contains(AudioRes.NETWORK_ERROR.getId()));
        assertTrue(prompts.contains(AudioRes.NETWORK_ERROR.getId()));

        assertFalse(adapter.isFinishing());
        Toolbar bar = adapter.findViewById(R.id.tool_bar);
        // The toolbar's navigation control is an ImageButton child, so clicking every such child
        // presses back.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(adapter.isFinishing());
    }

    /** J5 */
    @Test
    public void deleteDownloadRemovesOnlyThatBooksResources() throws Exception {
        File book7 = new File(PathUtils.getBookFilesPath(app, 7));
        File book8 = new File(PathUtils.getBookFilesPath(app, 8));
        // Book 7 gets a subfolder and the unzip.txt marker, and book 8 gets only a directory.
        // Deleting 7 must leave 8 in place.
        assertTrue(new File(book7, "audio").mkdirs() && book8.mkdirs());
        assertTrue(new File(book7, "unzip.txt").createNewFile());
        assertEquals(true, dart("deleteDownload", 7));
        assertFalse(book7.exists());
        assertTrue(book8.exists());
    }

    /** J6 */
    @Test
    public void backDesktopGoesHome() {
        assertEquals(true, desktop("backDesktop"));
        // Going home is an intent with the home category.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** J7: a newer versionCode in the market's catalogue is an update; the same one is not. */
    @Test
    public void apkUpdateAnswersFromTheCatalogue() throws Exception {
        // 60 counts as newer and 59 does not. The reply renames two keys: updateLog becomes log
        // and path becomes url.
        catalogue(60);
        Map<?, ?> update = (Map<?, ?>) desktop("apkUpdate");
        assertEquals("3.5.0", update.get("versionName"));
        assertEquals("fixes", update.get("log"));
        assertEquals("2048", update.get("apkSize"));
        assertEquals("http://127.0.0.1/dinoread.apk", update.get("url"));
        catalogue(59);
        assertEquals("No Update", desktop("apkUpdate"));
    }

    /** J8: the market agent installs on a Xiaomi device; elsewhere the update's path is opened. */
    @Test
    public void apkDoUpdateInstallsOnXiaomiElseOpensThePath() throws Exception {
        catalogue(60);
        desktop("apkUpdate");
        // The update found by apkUpdate is kept, so apkDoUpdate works without the property.
        System.clearProperty("xiaomi.update.catalogue");
        desktop("apkDoUpdate");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1/dinoread.apk", view.getDataString());
        // With the default manufacturer the path is opened with no MIME type. With the
        // manufacturer set, the intent carries the APK package type.
        assertNull(view.getType());
        ShadowBuild.setManufacturer("Xiaomi");
        desktop("apkDoUpdate");
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    /** J9: nothing is done; Dart hears back. */
    @Test
    public void umengDoInitDoesNothing() {
        assertNull(desktop("umengDoInit"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Pigeon handlers answer bad arguments with an error reply and call nothing. */
    @Test
    public void badArgumentsGetErrorReplies() {
        // A null licence is refused before anything runs: the exception's class name becomes the
        // code and its text the message.
        Map<?, ?> nullLicence = (Map<?, ?>) dart("startToBookRead", null, "reader-9");
        assertEquals("NullPointerException", nullLicence.get("code"));
        assertEquals("java.lang.NullPointerException: licenseArg unexpectedly null.", nullLicence.get("message"));
        // A string where an int is expected gives ClassCastException as the code.
        assertEquals("ClassCastException", ((Map<?, ?>) dart("deleteDownload", "seven")).get("code"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
