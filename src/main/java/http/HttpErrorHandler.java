/*
 * A single eagerly created instance, reached through the static Companion field. report plays the
 * SDK's network-error system sound and does not look at the code or message it receives.
 */
package http;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import audio.AudioRes;

/**
 * Speaks the network-error prompt for failed HTTP requests.
 */
public final class HttpErrorHandler {

    /**
     * Callers write HttpErrorHandler.Companion.getInstance(); there is no static getInstance on
     * the outer class itself.
     */
    public static final Companion Companion = new Companion();

    private static final HttpErrorHandler instance = new HttpErrorHandler();

    private HttpErrorHandler() {
    }

    public static final class Companion {

        private Companion() {
        }

        public final HttpErrorHandler getInstance() {
            return instance;
        }
    }

    public void report(int code, String msg) {
        VTAudioCtrl.getInstance().playSysAudio(AudioRes.NETWORK_ERROR);
    }
}
