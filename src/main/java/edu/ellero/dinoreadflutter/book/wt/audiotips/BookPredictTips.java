/*
 * Plays short audio cues for prediction results, each kind guarded by its own cooldown flag. A
 * call plays only when its flag is true, then clears the flag and posts a delayed runnable on this
 * handler that sets it back. Each cue therefore plays at most once per window, and the getters
 * report whether a window is still open.
 */
package edu.ellero.dinoreadflutter.book.wt.audiotips;

import android.os.Handler;

import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import audio.AudioRes;

public class BookPredictTips extends Handler {
    private static final String TAG = BookPredictTips.class.getSimpleName();

    /**
     * Cooldown flag for the book cue. It stays false for 9 seconds after the cue plays.
     */
    private boolean actionFlag = true;
    private boolean actionProhibitFlag = true;
    private boolean actionResourceFlag = true;

    public void actionBookPredict(String predictText) {
        if (predictText == null) return;

        // Only the exact text "book" triggers the cue. Any other text leaves the flag untouched.
        if (predictText.equals("book")) {
            if (!actionFlag) return;

            LogUtils.d(TAG, "action tips book");

            actionFlag = false;
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.BOOK_PREDICT);
            postDelayed(() -> actionFlag = true, 9000);
        }
    }

    /**
     * predictText is not read here. The 6 second cooldown alone decides whether the prohibit audio
     * plays.
     */
    public void actionProhibitTips(String predictText) {
        if (!actionProhibitFlag) return;

        actionProhibitFlag = false;
        VTAudioCtrl.getInstance().playSysAudio(AudioRes.PROHIBIT);
        postDelayed(() -> actionProhibitFlag = true, 6000);
    }

    public void actionResourceTips(String predictText) {
        if (!actionResourceFlag) return;

        actionResourceFlag = false;
        VTAudioCtrl.getInstance().playSysAudio(AudioRes.RESOURCE);
        postDelayed(() -> actionResourceFlag = true, 7000);
    }

    public boolean getActionProhibitFlag() {
        return actionProhibitFlag;
    }

    public boolean getActionResourceFlag() {
        return actionResourceFlag;
    }
}
