/*
 * Plays AudioItems with Android's MediaPlayer on its own HandlerThread. The public controls post
 * tasks to that thread's handler, and playAudio queues a stop and then a play. The play task
 * builds a MediaPlayer, loads an asset or URL, prepares it synchronously and starts it, recording
 * progress in a PlayerState. Completion and stop hand the player to a single-thread executor for
 * release, and the MediaPlayer callbacks forward prepared, complete and error events to the
 * listener. init must run before any control call, and release shuts the thread and executor down.
 */
package com.dravaren.vtbrsdk.audio.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dravaren.vtbrsdk.utils.LogUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放器
 */
@Deprecated
public class VTMediaPlayer implements
        IVTPlayer,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = VTMediaPlayer.class.getSimpleName();

    /**
     * Codes passed to the listener's onError: an empty URL gives ERROR_URL_INVALID, a source or
     * prepare failure gives ERROR_INITIALIZE and a failed release gives ERROR_RELEASE.
     */
    public static final int ERROR_URL_INVALID = -1;

    public static final int ERROR_INITIALIZE = -2;

    public static final int ERROR_RELEASE = -3;

    public static final int ERROR_CHECK_PLAYING = -4;

    public static final int ERROR_AUDIOS_EMPTY = -5;

    public static final int ERROR_MEDIA_ONERROR = -6;

    private MediaPlayer mMediaPlayer;

    /**
     * Written on the handler thread and read by isPlaying from any thread.
     */
    private PlayerState mState;

    private IPlayerListener mListener;

    private Context mContext;

    private AssetManager mAssetMgr;

    private ExecutorService mReleaseExecutor;

    private HandlerThread mHandlerThread;

    private String mUrl;

    private Handler mAudioHandler;

    public VTMediaPlayer() {
    }

    /**
     * Runs on the handler thread after the stop that playAudio queues, and prepare() blocks it. A
     * missing asset manager returns without a listener call.
     */
    private void play(AudioItem item) {
        // A new player for each item; the queued stop has already handed the previous one to the
        // executor.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mUrl = item.getUrl();
        LogUtils.d(TAG, "init finish");
        mMediaPlayer.reset();
        mState = PlayerState.IDLE;
        try {
            // source type 1 is an asset
            if (item.getSrcType() == 1) {
                if (mAssetMgr == null) {
                    return;
                }
                try (AssetFileDescriptor assetFileDescriptor = mAssetMgr.openFd(item.getUrl())) {
                    mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                }
            }else{
                mMediaPlayer.setDataSource(item.getUrl());
            }
            LogUtils.d(TAG, "setDataSource finish");
            mState = PlayerState.INITIALIZED;
            mMediaPlayer.setLooping(item.isLoop());
        } catch (IOException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onError(item.getUrl(), ERROR_INITIALIZE, "initialize occur exception");
            }
            return;
        }
        mState = PlayerState.PREPARING;
        try {
            mMediaPlayer.prepare();
            mState = PlayerState.PREPARED;
            mMediaPlayer.start();
            LogUtils.d(TAG, "prepare and start finish");
            mState = PlayerState.PLAYING;
        } catch (IOException e2) {
            e2.printStackTrace();
            // A prepare failure also reports ERROR_INITIALIZE, with a different message from a
            // source failure.
            mState = PlayerState.ERROR;
            if (mListener != null) {
                mListener.onError(item.getUrl(), ERROR_INITIALIZE, "prepare occur exception");
            }
        }
    }

    /**
     * Same release path as BasePlayer: the release is queued on the executor, the state becomes
     * RELEASED at once, and a second call while RELEASED does nothing.
     */
    private synchronized void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        LogUtils.d(TAG, "mState=" + mState + ", check=" + (mediaPlayer == null));
        if (mState == PlayerState.RELEASED) {
            return;
        }
        final  MediaPlayer[] players = {mediaPlayer};
        mReleaseExecutor.execute(() -> {
            if (players[0] != null) {
                try {
                    players[0].release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onError(mUrl, ERROR_RELEASE, "release occur exception");
                    }
                }finally {
                    players[0] = null;
                }
            }
        });
        mState = PlayerState.RELEASED;
    }

    @Override
    public void init(Context context) {
        // The handler thread serialises play, pause, resume and stop in call order. The executor
        // takes player releases off that thread.
        mContext = context;
        // Asset items need this; release clears it, and asset plays then return without a listener
        // call.
        mAssetMgr = mContext.getAssets();
        mReleaseExecutor = Executors.newSingleThreadExecutor();
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mAudioHandler = new Handler(mHandlerThread.getLooper());
    }

    @Override
    public synchronized boolean isPlaying() {
        // Reports the recorded state, not MediaPlayer's own flag; the posted pause task also calls
        // it and takes the same lock.
        return mState == PlayerState.PLAYING;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mState = PlayerState.COMPLETED;
        // The duration is read before the player goes to the executor, which may already have
        // released it.
        int duration = mediaPlayer.getDuration();
        releaseMediaPlayer(mediaPlayer);
        if (mListener != null) {
            mListener.onComplete(mUrl, duration);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mState = PlayerState.ERROR;
        if (mListener != null) {
            // MediaPlayer's what code becomes the error code and extra becomes the message;
            // returning false makes MediaPlayer call onCompletion next.
            mListener.onError(mUrl, what, String.valueOf(extra));
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mListener != null) {
            mListener.onPrepared(mUrl);
        }
    }

    @Override
    public synchronized void pauseAudio() {
        mAudioHandler.post(() -> {
            // Runs on the handler thread and pauses only from PLAYING.
            if (mMediaPlayer != null && isPlaying()) {
                mMediaPlayer.pause();
                mState = PlayerState.PAUSED;
            }
        });
    }

    @Override
    public synchronized void playAudio(@NonNull AudioItem item) {
        String url = item.getUrl();
        // An empty URL is rejected on the caller's thread, and no stop is queued.
        if (TextUtils.isEmpty(url)) {
            if (mListener != null) {
                mListener.onError(url, ERROR_URL_INVALID, "url is invalid");
            }
            return;
        }
        stopAudio();
        LogUtils.d(TAG, "stop finish");
        // Queued behind the stop, so the stop still finds and releases the old player.
        mAudioHandler.post(() -> play(item));
    }

    /**
     * Afterwards the handler is gone and its thread quits once the queued stop has run; pause,
     * resume and stop dereference mAudioHandler, so init must run again before further calls.
     */
    @Override
    public void release() {
        mAssetMgr = null;
        stopAudio();
        // The queued stop hands the player to the executor, so the executor shuts down after it.
        mAudioHandler.post(mReleaseExecutor::shutdown);
        mAudioHandler = null;
        mHandlerThread.quitSafely();
        mHandlerThread = null;
    }


    @Override
    public synchronized void resumeAudio() {
        mAudioHandler.post(() -> {
            // Restarts only from PAUSED while MediaPlayer itself is stopped.
            if (mState == PlayerState.PAUSED
                    && mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                mState = PlayerState.PLAYING;
            }
        });
    }

    @Override
    public void setListener(IPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void stopAudio() {
        // Clears queued play, pause and resume tasks, so an earlier resume cannot run after this
        // stop.
        mAudioHandler.removeCallbacksAndMessages(null);
        mAudioHandler.post(() -> {
            if (mMediaPlayer != null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {}
                mState = PlayerState.STOPPED;
                releaseMediaPlayer(mMediaPlayer);
            }
        });
    }

    /**
     * play moves through IDLE to PLAYING, pause and resume switch between PLAYING and PAUSED, stop
     * gives STOPPED and completion gives COMPLETED before RELEASED, and the failure callbacks give
     * ERROR.
     */
    public enum PlayerState{

        IDLE,

        INITIALIZED,

        PREPARING,

        PREPARED,

        PLAYING,

        PAUSED,

        STOPPED,

        COMPLETED,

        RELEASED,

        ERROR
    }
}
