package http;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import app.util2.LogUtil;

import audio.AudioRes;

/**
 * Speaks the network-error prompt for failed HTTP requests, at most once every 15 s.
 */
public final class HttpErrorHandler {

    public static final Companion Companion = new Companion();

    private static final HttpErrorHandler instance = new HttpErrorHandler();

    private static final long REPORT_INTERVAL = 15 * 1000;

    private long lastReportTime;

    private HttpErrorHandler() {
    }

    public static final class Companion {

        private Companion() {
        }

        public final HttpErrorHandler getInstance() {
            return instance;
        }
    }

    public synchronized void report(int code, String msg) {
        LogUtil.error("HttpErrorHandler", code + " " + msg);
        long now = System.currentTimeMillis();
        if (now - lastReportTime >= REPORT_INTERVAL) {
            lastReportTime = now;
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.NETWORK_ERROR);
        }
    }
}
