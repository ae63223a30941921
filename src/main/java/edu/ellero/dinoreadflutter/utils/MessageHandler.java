/*
 * Main-thread timer that drives two independent repeating voice prompts, one for show-cover and
 * one for page-turn, using delayed messages sent to itself. A start call posts a START message
 * that zeroes the prompt's counter and schedules the first tick after 30 seconds. Each tick plays
 * a random clip and queues the next tick until the counter reaches its limit; then the listener's
 * finishRecognized is called and no more ticks are queued. Reset messages restart the 30-second
 * wait without zeroing the counter, and the stop methods cancel pending messages.
 */
package edu.ellero.dinoreadflutter.utils;

import app.player.ExoPlayerManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;

import app.util2.RandomUtil;

import audio.AudioRes;

/**
 * 定时器带的handler
 */
public final class MessageHandler extends Handler {

    /**
     * Held weakly so queued delayed messages don't keep the context alive; handleMessage ignores
     * every message once it is cleared, which also ends any tick chain.
     */
    @NotNull
    private final WeakReference<Context> context;

    @NotNull
    public final WeakReference<Context> getContext() {
        return this.context;
    }

    public MessageHandler(@NotNull WeakReference<Context> context) {
        // Bound to the main looper, so handleMessage, the counters and the listener callback all
        // run on the UI thread whichever thread calls the public methods.
        super(Looper.getMainLooper());
        this.context = context;
    }

    private static final int PER_SECOND = 1000;
    /**         开启showCover 追踪识别状态          */
    private static final int MSG_SHOWCOVER_TIPS_START = 10;
    /**         重置showCover  追踪识别状态         */
    private static final int MSG_SHOWCOVER_TIPS_RESET = 13;
    /**         停止重置showCover  追踪识别状态      */
    private static final int MSG_SHOWCOVER_TIPS_RESET_STOP = 14;
    /**         关闭showCover 追踪识别状态         */
    private static final int MSG_SHOWCOVER_TIPS_STOP = 11;
    /**         showCover 追踪识别状态         */
    private static final int MSG_SHOWCOVER_TIPS = 12;


    /**         开启pageTurn 追踪识别状态         */
    private static final int MSG_PAGETURN_TIPS_START = 110;
    /**         重置pageTurn  追踪识别状态         */
    private static final int MSG_PAGETURN_TIPS_RESET = 113;
    /**         停止重置pageTurn  追踪识别状态         */
    private static final int MSG_PAGETURN_TIPS_RESET_STOP = 114;
    /**         关闭pageTurn 追踪识别状态         */
    private static final int MSG_PAGETURN_TIPS_STOP = 111;
    /**         pageTurn 追踪识别状态         */
    private static final int MSG_PAGETURN_TIPS = 112;

    private static final int SHOWCOVER_TIPS_INTERVAL = 30 * PER_SECOND;
    private static final int PAGETURN_TIPS_INTERVAL = 30 * PER_SECOND;
    /**
     * Show-cover prompts play at most 5 times and page-turn prompts at most 2 times before
     * finishRecognized.
     */
    private static final int SHOWCOVER_TIPS_MAX_COUNT = 5;
    private static final int PAGETURN_TIPS_MAX_COUNT = 2;
    /**
     * Clips played in the current sequence; zeroed by START and by stopShowCoverTips or
     * stopPageTurnTips, but not by reset.
     */
    private int mShowCoverTipsCount = 0;
    private int mPageTurnTipsCount = 0;
    @Nullable
    private ITipsListener iTipsListener;

    public final void setTipsListener(@Nullable ITipsListener iTipsListener) {
        this.iTipsListener = iTipsListener;
    }

    @Override
    public void handleMessage(@NotNull Message msg) {
        super.handleMessage(msg);

        Context it = this.context.get();
        if (it != null) {
            switch (msg.what) {
                // Removing any queued tick first keeps a second start from running two tick chains
                // at once.
                case MSG_SHOWCOVER_TIPS_START:
                    mShowCoverTipsCount = 0;
                    this.removeMessages(MSG_SHOWCOVER_TIPS);
                    this.sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
                    break;
                case MSG_PAGETURN_TIPS_START:
                    mPageTurnTipsCount = 0;
                    this.removeMessages(MSG_PAGETURN_TIPS);
                    this.sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
                    break;
                // Trace after START at 0 s: clips at 30, 60, 90, 120 and 150 s raise the count to
                // 5, and the tick at 180 s calls finishRecognized and queues nothing; page-turn
                // plays at 30 and 60 s and finishes at 90 s.
                case MSG_SHOWCOVER_TIPS:
                    if(mShowCoverTipsCount<SHOWCOVER_TIPS_MAX_COUNT) {
                        playShowCoverTips();
                        mShowCoverTipsCount++;
                    }else{
                        // With no listener set, the sequence just ends silently.
                        if(iTipsListener!=null)
                            iTipsListener.finishRecognized();
                    }
                    break;
                case MSG_PAGETURN_TIPS:
                    if(mPageTurnTipsCount<PAGETURN_TIPS_MAX_COUNT) {
                        playPageTurnTips();
                        mPageTurnTipsCount++;
                    }else{
                        if(iTipsListener!=null)
                            iTipsListener.finishRecognized();
                    }
                    break;

                // Drops a pending START as well as the pending tick, then waits a full interval
                // again; the count is kept, so the sequence continues toward the same limit rather
                // than starting over.
                case MSG_SHOWCOVER_TIPS_RESET:
                    //重置状态
                    this.removeMessages(MSG_SHOWCOVER_TIPS_START);
                    this.removeMessages(MSG_SHOWCOVER_TIPS);
                    this.sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
                    break;
                case MSG_PAGETURN_TIPS_RESET:
                    //重置状态
                    this.removeMessages(MSG_PAGETURN_TIPS_START);
                    this.removeMessages(MSG_PAGETURN_TIPS);
                    this.sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
                    break;
            }
        }
    }

    private void playPageTurnTips() {
        // The next tick is queued before playback starts, so ticks are spaced by the interval from
        // this tick, not from the end of the clip.
        this.sendEmptyMessageDelayed(MSG_PAGETURN_TIPS, PAGETURN_TIPS_INTERVAL);
        // Index drawn by RandomUtil against the number of page-turn clips.
        int index= RandomUtil.randomInt(AudioRes.pageTurnAudios.length);
        //随机播放一条提示语音
        ExoPlayerManager.getInstance().playNamedFile(AudioRes.pageTurnAudios[index].getUrl(),null);
    }

    private void playShowCoverTips() {
        this.sendEmptyMessageDelayed(MSG_SHOWCOVER_TIPS, SHOWCOVER_TIPS_INTERVAL);
        // Index drawn by RandomUtil against the number of show-cover clips.
        int index=RandomUtil.randomInt(AudioRes.showCoverAudios.length);
        //随机播放一条提示语音
        ExoPlayerManager.getInstance().playNamedFile(AudioRes.showCoverAudios[index].getUrl(),null);
    }


    /**
     * Cancels the pending tick and zeroes the count, but leaves any queued START or RESET, which
     * would start the chain again.
     */
    public final void stopShowCoverTips() {
        removeMessages(MSG_SHOWCOVER_TIPS);
        mShowCoverTipsCount = 0;
    }

    /**
     * Cancels a queued reset and the pending tick but keeps the count, so a later reset resumes
     * the sequence where it stopped.
     */
    public final void stopResetShowCoverTips() {
        removeMessages(MSG_SHOWCOVER_TIPS_RESET);
        removeMessages(MSG_SHOWCOVER_TIPS);
    }

    /**
     * true stops both prompts and zeroes their counts; false cancels queued resets and ticks but
     * keeps the counts.
     */
    public final void stopAllTips(boolean isResetCount) {
        if (isResetCount) {
            stopShowCoverTips();
            stopPageTurnTips();
        } else {
            stopResetShowCoverTips();
            stopResetPageTurnTips();
        }
    }

    public final void stopResetPageTurnTips() {
        //关闭提示任务
        this.removeMessages(MSG_PAGETURN_TIPS_RESET);
        this.removeMessages(MSG_PAGETURN_TIPS);
    }


    public final void startShowCoverTips() {
        sendEmptyMessage(MSG_SHOWCOVER_TIPS_START);
    }


    public final void stopPageTurnTips() {
        this.removeMessages(MSG_PAGETURN_TIPS);
        mPageTurnTipsCount = 0;
    }


    public final void startPageTurnTips() {
        sendEmptyMessage(MSG_PAGETURN_TIPS_START);
    }

    /**
     * Posts both reset messages; each prompt restarts its 30-second wait independently.
     */
    public final void resetAllTips() {
        resetShowCoverTips();
        resetPageTurnTips();
    }
    public final void resetShowCoverTips() {
        this.sendEmptyMessage(MSG_SHOWCOVER_TIPS_RESET);
    }

    public final void resetPageTurnTips() {
        this.sendEmptyMessage(MSG_PAGETURN_TIPS_RESET);
    }

    /**
     * Same effect as stopAllTips(true), with the two prompts stopped in the opposite order.
     */
    public final void stopAllTips() {
        stopPageTurnTips();
        stopShowCoverTips();
    }

    @NotNull
    public static final TipsConstants Companion = new TipsConstants();

    public static final class TipsConstants {
        private TipsConstants() {
        }
    }

}
