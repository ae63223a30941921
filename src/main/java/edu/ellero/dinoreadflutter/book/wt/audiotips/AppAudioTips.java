/*
 * Plays spoken network warnings on repeat through a Handler whose messages drive two timed loops.
 * startNetDisconnectTips plays the disconnection audio at once and queues a loop message that
 * repeats it every 12 seconds, and startNoNetTips does the same with the startup no-network audio
 * every 15 seconds. stopNetDisconnectTips posts a message that removes the pending loop messages
 * of both loops, so that one call ends either warning. Each public method only enqueues a message,
 * so all playback and rescheduling run on the handler's looper thread.
 */
package edu.ellero.dinoreadflutter.book.wt.audiotips;

import android.os.Handler;
import android.os.Message;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import audio.AudioRes;

import app.util2.LogUtil;

public class AppAudioTips extends Handler {
    private static final String TAG = AppAudioTips.class.getSimpleName();
    private static final int MSG_NETWORK_AVAILABLE = 1001;
    private static final int MSG_NETWORK_DISCONNECT = 1002;
    private static final int MSG_NETWORK_DISCONNECT_LOOP = 1003;
    private static final int MSG_STARTUP_NETWORK_OFF = 1004;
    private static final int MSG_STARTUP_NETWORK_OFF_LOOP = 1005;

    private static final int PER_SECOND = 1000;
    /**
     * 12000 ms between repeats of the disconnection audio.
     */
    private static final int TIMEOUT_NETWORK_DISCONNECT = PER_SECOND * 12;

    private static final int INTERVAL_STARTUP_NETWORK_OFF = PER_SECOND * 15;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NETWORK_AVAILABLE:
                LogUtil.debug(TAG, "MSG_NETWORK_AVAILABLE");
                // Removing both loop kinds means a restored connection also silences the startup
                // warning, not just the disconnection one.
                removeMessages(MSG_NETWORK_DISCONNECT_LOOP);
                removeMessages(MSG_STARTUP_NETWORK_OFF_LOOP);
                break;
            case MSG_NETWORK_DISCONNECT:
                LogUtil.warn(TAG, "MSG_NETWORK_DISCONNECT play disconnection audio");
                // Clearing any pending loop first keeps repeated disconnect events from stacking
                // parallel loops, so each start leaves one loop message queued.
                removeMessages(MSG_NETWORK_DISCONNECT_LOOP);
                sendEmptyMessageDelayed(MSG_NETWORK_DISCONNECT_LOOP, TIMEOUT_NETWORK_DISCONNECT);
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.NET_DISCONNECT);
                break;
            case MSG_NETWORK_DISCONNECT_LOOP:
                LogUtil.debug(TAG, "MSG_NETWORK_DISCONNECT_LOOP play disconnection audio");
                // Each tick re-posts itself, so the warning repeats every 12 seconds until
                // MSG_NETWORK_AVAILABLE removes the pending message.
                sendEmptyMessageDelayed(MSG_NETWORK_DISCONNECT_LOOP, TIMEOUT_NETWORK_DISCONNECT);
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.NET_DISCONNECT);
                break;

            case MSG_STARTUP_NETWORK_OFF:
                LogUtil.warn(TAG, "MSG_STARTUP_NETWORK_OFF");
                removeMessages(MSG_STARTUP_NETWORK_OFF_LOOP);
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.STARTUP_NO_NET);
                // This is the same single-loop pattern with a 15 second interval: a start at t=0
                // plays at 0, 15, 30 seconds and so on.
                sendEmptyMessageDelayed(MSG_STARTUP_NETWORK_OFF_LOOP, INTERVAL_STARTUP_NETWORK_OFF);
                break;
            case MSG_STARTUP_NETWORK_OFF_LOOP:
                LogUtil.warn(TAG, "MSG_STARTUP_NETWORK_OFF_LOOP");
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.STARTUP_NO_NET);
                sendEmptyMessageDelayed(MSG_STARTUP_NETWORK_OFF_LOOP, INTERVAL_STARTUP_NETWORK_OFF);
                break;
            default:
                break;
        }
    }

    public void startNetDisconnectTips() {
        // 无网络连接的时候进行提示
        sendEmptyMessage(MSG_NETWORK_DISCONNECT);
    }

    public void stopNetDisconnectTips() {
        // 有网络连接的时候不进行提示
        sendEmptyMessage(MSG_NETWORK_AVAILABLE);
    }

    public void startNoNetTips() {
        sendEmptyMessage(MSG_STARTUP_NETWORK_OFF);
    }
}
