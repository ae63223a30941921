/*
 * Plays one audio source at a time with Android's MediaPlayer and keeps its progress in the
 * integer mState. play first stops and releases the previous player, then builds a new one and
 * loads it from an asset or a URL. It prepares the player synchronously and starts it, moving
 * mState from IDLE through INITIALIZED, PREPARING and PREPARED to PLAYING. pause and resume switch
 * between PLAYING and PAUSED. Completion and stop hand the player to a single-thread executor for
 * release and mark the state RELEASED. Failures are returned and reported to the listener as
 * negative codes.
 */
package com.dravaren.vtbrsdk.audio.base;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dravaren.vtbrsdk.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多媒体基础播放类
 */
@Deprecated
public class BasePlayer
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final String TAG = BasePlayer.class.getSimpleName();

    /**
     * Negative codes that play returns and that go to the listener's onError; play returns 0 once
     * playback has started.
     */
    public static final int ERROR_URL_INVALID      = -1;

    public static final int ERROR_INITIALIZE       = -2;

    public static final int ERROR_RELEASE          = -3;

    public static final int ERROR_CHECK_PLAYING    = -4;

    public static final int ERROR_AUDIOS_EMPTY     = -5;

    public static final int ERROR_MEDIA_ONERROR    = -6;

    /**
     * Values held in mState; a successful play sets IDLE, INITIALIZED, PREPARING, PREPARED and
     * PLAYING in that order.
     */
    public static final int IDLE                   = 0;

    public static final int INITIALIZED            = 1;

    public static final int PREPARING              = 2;

    public static final int PREPARED               = 3;

    public static final int PLAYING                = 4;

    public static final int PAUSED                 = 5;

    public static final int STOPPED                = 6;

    public static final int COMPLETED              = 7;

    public static final int RELEASED               = 8;

    public static final int ERROR                  = 9;

    public static final int PER_SECOND             = 1000;

    private MediaPlayer mMediaPlayer;

    /**
     * Public and unsynchronized; play, pause, resume, stop and the MediaPlayer callbacks all write
     * it.
     */
    public int mState;

    public IPlayerListener mListener;

    public String mUrl;

    /**
     * One worker thread, so releases run one at a time in the order they were submitted, off the
     * caller's thread.
     */
    private ExecutorService mReleaseExecutor;

    private AssetManager mAssetMgr = null;


    public BasePlayer() {
        mReleaseExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns before the player is actually freed, because release() runs later on the executor
     * while mState becomes RELEASED at once. A call made while the state is already RELEASED does
     * nothing. The one-element array lets the task drop its reference in finally.
     */
    private synchronized void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        LogUtils.d(TAG, "mState=" + mState + ", check=" + (mediaPlayer == null));
        if (mState == RELEASED) {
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
        mState = RELEASED;
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mState = COMPLETED;
        releaseMediaPlayer(mediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion, which then releases the
        // player.
        mState = ERROR;
        return false;
    }

    public void pause(){
        // Acts only when mState says PLAYING; in any other state a pause is ignored.
        if (mMediaPlayer != null && isPlaying()) {
            mMediaPlayer.pause();
            mState = PAUSED;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    /**
     * Blocks the caller while prepare() loads the source. Example: url "" notifies the listener
     * and returns ERROR_URL_INVALID before any player is touched.
     */
    public int play(String url, boolean isLoop, boolean isLocal) {
        LogUtils.d(TAG, "url=" + url + ", isLocal=" + isLocal);
        if (TextUtils.isEmpty(url)) {
            if (mListener != null) {
                mListener.onError(url, ERROR_URL_INVALID, "url is invalid");
            }
            return ERROR_URL_INVALID;
        }
        // Releases any previous player before mMediaPlayer is replaced, so the old instance is
        // still reachable to free.
        stop();
        LogUtils.d(TAG, "stop finish");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mUrl = url;
        LogUtils.d(TAG, "init finish");
        mMediaPlayer.reset();
        mState = IDLE;
        try {
            if (isLocal) {
                if (mAssetMgr == null) {
                    // Without setAssetManager: returns -1, the same value as ERROR_URL_INVALID,
                    // without a listener call.
                    return -1;
                }
                // try-with-resources closes the asset descriptor once setDataSource has read its
                // offset and length.
                try (AssetFileDescriptor assetFileDescriptor = mAssetMgr.openFd(url)) {
                    mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                }
            } else {
                mMediaPlayer.setDataSource(url);
            }
            LogUtils.d(TAG, "setDataSource finish");
            mState = INITIALIZED;
            mMediaPlayer.setLooping(isLoop);
        } catch (IOException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onError(url, ERROR_INITIALIZE, "initialize occur exception");
            }
            return ERROR_INITIALIZE;
        }
        mState = PREPARING;
        try {
            // A failure here returns ERROR_RELEASE and makes no listener call.
            mMediaPlayer.prepare();
            mState = PREPARED;
            mMediaPlayer.start();
            LogUtils.d(TAG, "prepare and start finish");
            mState = PLAYING;
        } catch (IOException e2) {
            e2.printStackTrace();
            return ERROR_RELEASE;
        }
        return 0;
    }

    public void resume(){
        // Starts again only from PAUSED, and only if MediaPlayer itself is not playing.
        if (mState == PAUSED && mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            mState = PLAYING;
        }
    }

    public void setListener(IPlayerListener mListener){
        this.mListener = mListener;
    }

    /**
     * Local (asset) play needs it, for example context.getAssets().
     */
    public void setAssetManager(AssetManager assetManager){
        this.mAssetMgr = assetManager;
    }

    public void stop(){
        if (mMediaPlayer != null) {
            try {
                // An IllegalStateException from isPlaying or stop is swallowed, so the player is
                // still released.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {}
            mState = STOPPED;
            releaseMediaPlayer(mMediaPlayer);
        }
    }

}
