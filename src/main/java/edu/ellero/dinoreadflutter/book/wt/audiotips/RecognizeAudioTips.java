/*
 * Plays spoken prompts while waiting for a cover or page turn, and gives up after a set number.
 * The show-cover and page-turn loops each run as a delayed tick message on this handler. A start
 * zeroes that loop's count and queues a tick 30 seconds out. Each tick under the limit plays a
 * random prompt, re-queues itself and increments the count. The tick after the limit instead calls
 * the listener's finishRecognized and queues nothing more. A reset restarts the 30 second wait but
 * keeps the count, and a stop removes queued messages from the calling thread.
 */
package edu.ellero.dinoreadflutter.book.wt.audiotips;

import android.os.Handler;
import android.os.Message;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;

import audio.AudioRes;

import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;

import app.util2.RandomUtil;
import app.util2.LogUtil;

public class RecognizeAudioTips extends Handler {
    private static final String TAG = RecognizeAudioTips.class.getSimpleName();
    private static final int MSG_SHOWCOVER_TIPS_START = 10;
    private static final int MSG_SHOWCOVER_TIPS_STOP = 11;
    private static final int MSG_SHOWCOVER_TIPS = 12;
    private static final int MSG_SHOWCOVER_TIPS_RESET = 13;
    private static final int MSG_SHOWCOVER_TIPS_RESET_STOP = 14;
    private static final int MSG_PAGETURN_TIPS_START = 110;
    private static final int MSG_PAGETURN_TIPS_STOP = 111;
    private static final int MSG_PAGETURN_TIPS = 112;
    private static final int MSG_PAGETURN_TIPS_RESET = 113;
    private static final int MSG_PAGETURN_TIPS_RESET_STOP = 114;
    private static final int PER_SECOND = 1000;
    private static final int SHOWCOVER_TIPS_INTERVAL = PER_SECOND * 30;
    private static final int PAGETURN_TIPS_INTERVAL = PER_SECOND * 30;
    private static final int INTERVAL_ACTION_RECOGNIZE_ERR = PER_SECOND * 15;

    /**
     * The show-cover loop plays 5 prompts. Started at t=0, it speaks at 30, 60, 90, 120 and 150
     * seconds and calls finishRecognized at 180.
     */
    private static final int SHOWCOVER_TIPS_MAX_COUNT = 5;
    /**
     * The page-turn loop plays 2 prompts, at 30 and 60 seconds after start, and calls
     * finishRecognized at 90.
     */
    private static final int PAGETURN_TIPS_MAX_COUNT = 2;
    private long lastActionRecognizeErrTick = 0;
    /**
     * Counts prompts played since the last start or count-resetting stop. A reset leaves it
     * untouched, so a loop that is reset near the limit finishes soon after.
     */
    private int mShowCoverTipsCount = 0;
    private int mPageTurnTipsCount = 0;
    /**
     * May be null. In that case the limit branch ends the loop without notifying anyone.
     */
    private ITipsListener iTipsListener;

    private void playShowCoverTips() {
        // The next tick is queued before playing, which keeps the loop alive for the next count
        // check.
        sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
        AudioItem[] items = AudioRes.SHOW_COVER_TIPS;
        int index = RandomUtil.randomInt(items.length);
        VTAudioCtrl.getInstance().playSysAudio(items[index]);
    }

    private void playPageTurnTips() {
        sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
        AudioItem[] items = AudioRes.PAGE_TURN_TIPS;
        int index = RandomUtil.randomInt(items.length);
        VTAudioCtrl.getInstance().playSysAudio(items[index]);
    }

    public void setTipsListener(ITipsListener listener) {
        iTipsListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SHOWCOVER_TIPS_START:
                mShowCoverTipsCount = 0;
                removeMessages(MSG_SHOWCOVER_TIPS);
                sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
                break;
            case MSG_SHOWCOVER_TIPS:
                LogUtil.info(TAG, mShowCoverTipsCount + "MSG_SHOWCOVER_TIPS-count=" + mShowCoverTipsCount);
                // The count is checked before it is incremented, so it reaches the maximum only
                // after the last prompt plays.
                if (mShowCoverTipsCount < SHOWCOVER_TIPS_MAX_COUNT) {
                    playShowCoverTips();
                    mShowCoverTipsCount++;
                } else {
                    if (iTipsListener != null) {
                        iTipsListener.finishRecognized();
                    }
                }
                break;
            case MSG_SHOWCOVER_TIPS_RESET:
                removeMessages(MSG_SHOWCOVER_TIPS_START);
                // Removing any pending tick before queuing a new one leaves a single tick 30
                // seconds out. Repeated resets therefore postpone the prompt rather than adding
                // more.
                removeMessages(MSG_SHOWCOVER_TIPS);
                sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
                break;
            case MSG_PAGETURN_TIPS_START:
                mPageTurnTipsCount = 0;
                removeMessages(MSG_PAGETURN_TIPS);
                sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
                break;
            case MSG_PAGETURN_TIPS:
                if (mPageTurnTipsCount < PAGETURN_TIPS_MAX_COUNT) {
                    playPageTurnTips();
                    mPageTurnTipsCount++;
                } else {
                    if (iTipsListener != null) {
                        iTipsListener.finishRecognized();
                    }
                }
                break;
            case MSG_PAGETURN_TIPS_RESET:
                removeMessages(MSG_PAGETURN_TIPS_START);
                removeMessages(MSG_PAGETURN_TIPS);
                sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
                break;
            default:
                break;
        }
    }

    public void startShowCoverTips() {
        sendEmptyMessage(MSG_SHOWCOVER_TIPS_START);
    }

    public void resetShowCoverTips() {
        sendEmptyMessage(MSG_SHOWCOVER_TIPS_RESET);
    }

    public void stopShowCoverTips() {
        // Runs on the caller's thread. Pending START or RESET messages are removed too, so they
        // cannot re-arm the loop afterwards.
        mShowCoverTipsCount = 0;
        removeMessages(MSG_SHOWCOVER_TIPS_START);
        removeMessages(MSG_SHOWCOVER_TIPS_RESET);
        removeMessages(MSG_SHOWCOVER_TIPS);
    }

    /**
     * Unlike stopShowCoverTips, this keeps mShowCoverTipsCount. A later reset resumes from the old
     * count, while a later start zeroes it.
     */
    public void stopResetShowCoverTips() {
        removeMessages(MSG_SHOWCOVER_TIPS_START);
        removeMessages(MSG_SHOWCOVER_TIPS_RESET);
        removeMessages(MSG_SHOWCOVER_TIPS);
    }

    public void startPageTurnTips() {
        sendEmptyMessage(MSG_PAGETURN_TIPS_START);
    }

    public void resetPageTurnTips() {
        sendEmptyMessage(MSG_PAGETURN_TIPS_RESET);
    }

    public void stopPageTurnTips() {
        // Same as the show-cover stop: the count is zeroed and pending START, RESET and tick are
        // removed.
        mPageTurnTipsCount = 0;
        removeMessages(MSG_PAGETURN_TIPS_START);
        removeMessages(MSG_PAGETURN_TIPS_RESET);
        removeMessages(MSG_PAGETURN_TIPS);
    }

    public void stopResetPageTurnTips() {
        removeMessages(MSG_PAGETURN_TIPS_START);
        removeMessages(MSG_PAGETURN_TIPS_RESET);
        removeMessages(MSG_PAGETURN_TIPS);
    }

    /**
     * Restarts both 30 second waits without zeroing either count. It also works after a
     * count-keeping stop, because a reset queues a fresh tick.
     */
    public void resetAllTips() {
        resetShowCoverTips();
        resetPageTurnTips();
    }

    /**
     * Same effect as stopAllTips(true), except that page-turn is stopped before show-cover.
     */
    public void stopAllTips() {
        stopPageTurnTips();
        stopShowCoverTips();
    }

    // resetCount: true 停止并重置次数，false 仅停止，保留次数
    public void stopAllTips(boolean resetCount) {
        if (resetCount) {
            stopShowCoverTips();
            stopPageTurnTips();
        } else {
            // Also drops queued START and RESET messages so neither loop re-arms afterwards.
            stopResetShowCoverTips();
            stopResetPageTurnTips();
        }
    }
}
