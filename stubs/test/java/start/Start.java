// The README's start (not part of the app): runs the program under Robolectric as a launcher
// would, with the replacement server on loopback, and plays the Dart side only by sending the
// calls given in -Ddart ("getDeviceID; startToBookRead LICENCE USER"; a desktop-channel method
// such as backDesktop also works). It prints each reply, what native code sends to Dart, each
// screen that opens or closes and each toast.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import edu.ellero.dinoreadflutter.pigeon.PigeonManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final List<String> PIGEON = Arrays.asList("startToBookRead", "getDeviceID", "deleteDownload");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> screens = new ArrayList<>();
    private int toasts;

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        server.pointSettings();
        System.out.println("replacement server on " + server.url());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BinaryMessenger dart = ((FlutterActivity) screens.get(0)).getFlutterEngine().getDartExecutor().getBinaryMessenger();
        for (String method : new String[]{"initLicenseResult", "uploadRecord"}) {
            new BasicMessageChannel<>(dart, "dev.flutter.pigeon.Api2Flutter." + method, PigeonManager.Api2Flutter.getCodec())
                    .setMessageHandler((message, reply) -> {
                        System.out.println("to Dart: " + method + " " + message);
                        reply.reply(null);
                    });
        }
        settle();
        for (String call : System.getProperty("dart", "").split(";")) {
            List<String> words = new ArrayList<>(Arrays.asList(call.trim().split("\\s+")));
            String method = words.remove(0);
            if (method.isEmpty()) {
                continue;
            }
            System.out.println("Dart calls " + call.trim());
            if (PIGEON.contains(method)) {
                List<Object> args = new ArrayList<>();
                for (String word : words) {
                    args.add(word.matches("-?\\d+") ? (Object) Long.valueOf(word) : word);
                }
                new BasicMessageChannel<>(dart, "dev.flutter.pigeon.Api2Native." + method, StandardMessageCodec.INSTANCE)
                        .send(args.isEmpty() ? null : args, reply -> print((Map<?, ?>) reply));
            } else {
                new MethodChannel(dart, "android/edu/ellero/desktop").invokeMethod(method, null, new MethodChannel.Result() {
                    public void success(Object result) {
                        System.out.println("  reply: " + result);
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        System.out.println("  error: " + errorCode + " " + errorMessage);
                    }

                    public void notImplemented() {
                        System.out.println("  not implemented");
                    }
                });
            }
            settle();
        }
        server.stop();
    }

    private static void print(Map<?, ?> reply) {
        Map<?, ?> error = (Map<?, ?>) reply.get("error");
        System.out.println(error == null ? "  reply: " + reply.get("result") : "  error: " + error.get("message"));
    }

    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("screen opens: " + name.substring(name.lastIndexOf('.') + 1));
        screens.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get());
    }

    // Runs the main looper while anything happens (network answers come from other threads),
    // opening the screens that are started and printing toasts and closing screens.
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            // Robolectric's paused main looper runs posted work only when idled, unlike a device
            // looper that runs it continuously, so queued callbacks advance only here.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Under Robolectric, startActivity only records the intent and launches nothing, so
            // each screen the app starts is built here by hand.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else {
                    System.out.println("screen opens outside the app: " + next);
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                changed = true;
            }
            for (Activity screen : new ArrayList<>(screens)) {
                // Robolectric's finish() only marks the activity finishing; nothing drives its
                // controller further, so it never reaches onDestroy as on a device.
                if (screen.isFinishing()) {
                    System.out.println("screen closes: " + screen.getClass().getSimpleName());
                    screens.remove(screen);
                    changed = true;
                }
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }
}
