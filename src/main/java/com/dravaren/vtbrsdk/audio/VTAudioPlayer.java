/*
 * Plays a queue of AudioItems one after another on a single VTExoPlayer, holding each item back by
 * its start time with a CountDownTask. playAudios replaces the queue and starts the first item.
 * Each completion reported by the player takes the next item, and only an empty queue resets the
 * priority to 0 and tells the listener the sequence ended. mPriority, mAudioId and
 * mLastAudioStartAt describe the item last handed to the player. The queue is guarded by
 * audioQueueLock between callers and player callbacks.
 */
package com.dravaren.vtbrsdk.audio;

import android.content.Context;

import com.dravaren.basesdk.common.CountDownTask;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.IPlayerListener;
import com.dravaren.vtbrsdk.audio.base.IVTPlayer;
import com.dravaren.vtbrsdk.audio.base.VTExoPlayer;
import com.dravaren.vtbrsdk.utils.LogUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 *  keep audio player and audio playing-queue
 */

public class VTAudioPlayer implements IAudioBase, IPlayerListener {
    /**
     * Null until the first playAudios.
     */
    @Nullable
    private LinkedBlockingQueue<AudioItem> mAudios;
    private String TAG = VTAudioPlayer.class.getSimpleName();
    private IInnerAudioListener mListener;
    private IVTPlayer mPlayer;
    private int mPriority;
    /**
     * Start time in seconds of the item last started. It is reset to 0 for each new sequence.
     */
    private float mLastAudioStartAt;
    private CountDownTask mCountDownTask;
    private final Object audioQueueLock = new Object();
    private static final int PER_SECOND = 1000;
    /**
     * Id of the item last started, reported with every listener event.
     */
    private int mAudioId;

    public VTAudioPlayer() {
        this(null);
    }

    /**
     * The name is added to the log tag and passed to the player. This object listens to its own
     * player.
     */
    public VTAudioPlayer(String name) {
        if (null != name) {
            TAG = TAG + "-" + name;
        }
        mPriority = 0;
        mPlayer = new VTExoPlayer(name);
        mPlayer.setListener(this);
        mCountDownTask = new CountDownTask();
    }

    /**
     * The fields are recorded before playback starts, so the events the player then reports carry
     * this item's id and priority.
     */
    private void playAudioTruly(AudioItem audio) {
        mLastAudioStartAt = audio.getStartTime();
        mPriority = audio.getPriority();
        mAudioId = audio.getId();
        mPlayer.playAudio(audio);
    }

    /**
     * The delay is the item's start time minus the previous item's start plus length, and the
     * formula treats length as milliseconds. For example, if the previous item started at 2.0 s
     * and played 1500, and the next item has a start time of 5.0 s, the wait is 5000 − (1500 +
     * 2000) = 1500 ms. For a first item, length and the last start are 0, so a start time of 1.5 s
     * waits 1500 ms. A start time of 0 or less plays at once.
     */
    private void preparePlay(AudioItem audio, int length) {
        if (null == audio) {
            LogUtils.d(TAG, "audio == null, url:" + audio.getUrl());
            return;
        }
        // delay in milliseconds relative to the previous audio's start time
        long start = (long) (audio.getStartTime() * PER_SECOND - (length + mLastAudioStartAt * PER_SECOND));
        if (audio.getStartTime() > 0) {
            mCountDownTask.start(start, () -> {
                playAudioTruly(audio);
            });
        } else {
            playAudioTruly(audio);
        }
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    public void init(Context context) {
        mPlayer.init(context);
        mPriority = 0;
    }

    /**
     * A pending delayed start counts as playing, so a channel waiting between items is still busy.
     */
    public boolean isPlaying() {
        return mPlayer != null && mCountDownTask != null &&
                (mPlayer.isPlaying() || mCountDownTask.isRunning());
    }

    /**
     * When the queue is empty, the priority is reset before the listener hears of the end, so a
     * request made from that event passes the priority check.
     */
    @Override
    public void onComplete(String url, int length) {
        synchronized (audioQueueLock) {
            if (null != mAudios) {
                if (mAudios.isEmpty()) {
                    mPriority = 0;
                    if (null != mListener) {
                        mListener.onComplete(url, mAudioId);
                    }
                } else {
                    AudioItem audio = mAudios.poll();
                    if (null != audio) {
                        preparePlay(audio, length);
                    }
                }
            }
        }
    }

    /**
     * The queue is left as it is and no next item is started here.
     */
    @Override
    public void onError(String url, int what, String msg) {
        mPriority = 0;
        if (null != mListener) {
            mListener.onError(url, mAudioId, what, msg);
        }
    }

    @Override
    public void onPrepared(String url) {
        if (null != mListener) {
            mListener.onPrepared(url, mAudioId);
        }
    }

    /**
     * The countdown is paused as well, so a delayed item cannot start during the pause.
     */
    public void pauseAudio() {
        mCountDownTask.pause();
        mPlayer.pauseAudio();
    }

    /**
     * mLastAudioStartAt is reset so that the first item's delay is measured from 0. An empty array
     * is logged and ignored.
     */
    public void playAudios(@NonNull AudioItem[] audios) {
        synchronized (audioQueueLock) {
            if (audios.length == 0) {
                LogUtils.e(TAG, "audios is empty");
                return;
            }
            mLastAudioStartAt = 0;
            if (null != mAudios && mAudios.size() > 0) {
                mAudios.clear();
            }
            mAudios = new LinkedBlockingQueue<>();
            mAudios.addAll(Arrays.asList(audios));
            preparePlay(mAudios.poll(), 0);
        }
    }

    /**
     * Leaves mAudios non-null but empty.
     */
    @Override
    public void release() {
        mPlayer.release();
        mCountDownTask.cancel();
        mPriority = 0;
        if (null != mAudios) {
            mAudios.clear();
        }
    }

    public void resumeAudio() {
        mCountDownTask.resume();
        mPlayer.resumeAudio();
    }

    public void setListener(IInnerAudioListener listener) {
        mListener = listener;
    }

    /**
     * Cancelling the countdown keeps a delayed item from starting after the stop. Priority 0 lets
     * the next voice request of any priority through.
     */
    public void stopAudio() {
        mPlayer.stopAudio();
        mCountDownTask.cancel();
        synchronized (audioQueueLock) {
            if (null != mAudios) {
                mAudios.clear();
            }
        }
        mPriority = 0;
    }
}
