/*
 * Plays AudioItems with ExoPlayer and routes every player operation through runOnMainThread. That
 * helper runs the work directly on the main thread; from other threads it posts the work to a
 * main-looper handler and waits for a result only when given a non-null default. playAudio turns
 * an item into a URI by its source type, builds a progressive media source and prepares it with
 * playWhenReady true. The player's state and error events reach the listener as onPrepared,
 * onComplete and onError. init must run before the other calls, and release frees the player and
 * drops the handlers, after which calls return defaults.
 */
package com.dravaren.vtbrsdk.audio.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.player.ResultHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayerFactory;

/**
 * exoPlayer
 */
public class VTExoPlayer implements IVTPlayer {

    /**
     * Not final because the suffix constructor extends it; init also uses it to build the
     * user-agent string.
     */
    private String TAG = VTExoPlayer.class.getSimpleName();

    private Context mContext;

    @Nullable
    private SimpleExoPlayer mExoPlayer;

    private MediaSource mMediaSource;

    private IPlayerListener mListener;

    private DefaultDataSourceFactory mDefaultDataSourceFactory;

    @Nullable
    private Handler mAudioHandler;

    private String mUrl;

    @Nullable
    private Handler mMainHandler;


    public VTExoPlayer(){
        this(null);
    }

    /**
     * A suffix such as "bg" gives the tag "VTExoPlayer-bg"; null keeps the plain class name.
     */
    public VTExoPlayer(String suffix){
        if (suffix != null) {
            TAG = TAG + "-" + suffix;
        }
    }

    private Player.EventListener playerEventListener = new Player.EventListener() {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (mListener != null) {
                // The ExoPlaybackException type becomes the error code, not one of the negative
                // codes used by the MediaPlayer classes.
                mListener.onError(mUrl, error.type, error.getMessage());
            }
        }

        // Both notifications fire only while playWhenReady is true. Reaching STATE_READY or
        // STATE_ENDED with it false notifies no one.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                if (mListener != null) {
                    mListener.onPrepared(mUrl);
                }
            }
            if (playbackState == Player.STATE_ENDED && playWhenReady) {
                if (mListener != null && mExoPlayer != null) {
                    // getDuration gives milliseconds as a long, narrowed to int for the listener.
                    mListener.onComplete(mUrl, (int) mExoPlayer.getDuration());
                }
            }
        }
    };

    /**
     * Every override only forwards to the superclass.
     */
    private DefaultMediaSourceEventListener defaultMediaSourceEventListener = new DefaultMediaSourceEventListener() {

        @Override
        public void onDownstreamFormatChanged(int windowIndex,
                                              @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                              MediaSourceEventListener.MediaLoadData mediaLoadData) {
            super.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData);
        }

        @Override
        public void onLoadCanceled(int windowIndex,
                                   @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                   MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                   MediaSourceEventListener.MediaLoadData mediaLoadData) {
            super.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCompleted(int windowIndex,
                                    @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                    MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                    MediaSourceEventListener.MediaLoadData mediaLoadData) {
            super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadError(int windowIndex,
                                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                MediaSourceEventListener.MediaLoadData mediaLoadData,
                                IOException error,
                                boolean wasCanceled) {
            super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
        }

        @Override
        public void onLoadStarted(int windowIndex,
                                  @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                  MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                  MediaSourceEventListener.MediaLoadData mediaLoadData) {
            super.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            super.onMediaPeriodCreated(windowIndex, mediaPeriodId);
        }

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            super.onMediaPeriodReleased(windowIndex, mediaPeriodId);
        }

        @Override
        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            super.onReadingStarted(windowIndex, mediaPeriodId);
        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
            super.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData);
        }
    };

    /**
     * Until this runs, mExoPlayer and mMainHandler are null: the operations then find no player
     * and do nothing, and isPlaying returns false.
     */
    @Override
    public void init(@NonNull Context context) {
        mContext = context;
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultTrackSelector());
        mExoPlayer.addListener(playerEventListener);
        mAudioHandler = new Handler(Looper.getMainLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
        // Builds the user agent from TAG, so a suffixed instance gets its own user agent.
        mDefaultDataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, TAG));
    }

    @Override
    public boolean isPlaying() {
        if (mExoPlayer == null) {
            return false;
        }
        // The non-null default false makes a caller off the main thread block until the main
        // thread answers; once the handler is cleared it gets false at once.
        Boolean isPlaying = runOnMainThread(() -> {
            return checkPlaying();
        }, false);
        return isPlaying == null ? false : isPlaying;
    }

    @Override
    public void pauseAudio() {
        runOnMainThread(() -> pauseOnMainThread(), null);
    }

    @Override
    public void playAudio(@NonNull AudioItem item) {
        // Set at once on the caller's thread, before the posted play runs; the listener callbacks
        // report this value.
        mUrl = item.getUrl();
        runOnMainThread(() -> playOnMainThread(item),null);
    }

    @Override
    public void release() {
        // Off the main thread the release is only posted, and the fields below are cleared right
        // away, so the posted releaseMedia runs after the listener and handlers are already null.
        runOnMainThread(() -> releaseOnMainThread(), null);
        mContext = null;
        mUrl = null;
        mListener = null;
        mAudioHandler = null;
        mMainHandler = null;
    }

    @Override
    public void resumeAudio() {
        runOnMainThread(() -> resumeOnMainThread(), null);
    }

    @Override
    public void setListener(IPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void stopAudio() {
        runOnMainThread(() -> stopOnMainThread(), null);
    }

    private Object playOnMainThread(AudioItem item) {
        play(item);
        return null;
    }

    private Object pauseOnMainThread() {
        if (mExoPlayer != null) {
            // Pauses in place; the resulting onPlayerStateChanged carries playWhenReady false and
            // so notifies nobody.
            mExoPlayer.setPlayWhenReady(false);
        }
        return null;
    }

    private Object resumeOnMainThread() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
        return null;
    }

    private Object stopOnMainThread() {
        if (mExoPlayer != null) {
            // stop(true) also resets the player and drops its media, so resumeAudio afterwards has
            // nothing to play until the next playAudio.
            mExoPlayer.stop(true);
        }
        return null;
    }

    private Object releaseOnMainThread() {
        releaseMedia();
        return null;
    }

    /**
     * Only STATE_READY with getPlayWhenReady() true counts as playing; any other state, such as
     * STATE_ENDED, gives false.
     */
    private boolean checkPlaying() {
        if (mExoPlayer == null) {
            return false;
        }
        boolean playing;
        if (mExoPlayer.getPlaybackState() == Player.STATE_READY && mExoPlayer.getPlayWhenReady()) {
            playing = true;
        } else {
            playing = false;
        }
        return playing;
    }

    //====================================inner function==================================
    private void play(AudioItem item) {
        if (mExoPlayer == null) {
            return;
        }

        // An unknown source type yields a null URI from generateUri, and that null is passed on to
        // the factory.
        Uri uri = generateUri(item.getUrl(), item.getSrcType());
        mMediaSource = new ProgressiveMediaSource.Factory(mDefaultDataSourceFactory).createMediaSource(uri);

        // Set before prepare so playback begins as soon as the player reaches READY, which is also
        // when onPrepared fires.
        mExoPlayer.setPlayWhenReady(true);
        if (item.isLoop()) {
            // A loop count of 3 plays the source three times in a row, not endlessly; STATE_ENDED
            // follows the third pass.
            mExoPlayer.prepare(new LoopingMediaSource(mMediaSource, 3));
        } else {
            mExoPlayer.prepare(mMediaSource);
        }
    }

    private void releaseMedia() {
        if (mExoPlayer == null) {
            return;
        }

        // After this every operation finds a null player and does nothing; playing again needs a
        // new init.
        mExoPlayer.release();
        mExoPlayer = null;
        mMediaSource = null;
        mDefaultDataSourceFactory = null;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Nullable
    private Uri generateUri(String url, int srcType) {
        Uri
                uri = null;
        switch (srcType){
            case 1:
                uri = Uri.parse("file:///android_asset/"+ url);
                break;
            case 2:
                uri = Uri.fromFile(new File(url));
                break;
            case 3:
                uri = Uri.parse(url);
                break;
            default:
                break;
        }
        return uri;
    }

    /**
     * 必须在主线程里面执行的方法
     */
    @Nullable
    private <T> T runOnMainThread(MethodWrapper<T> wrapper, T defaultValue) {
        // On the main thread the work runs at once and its value is returned. Otherwise it is
        // posted and the caller waits for its value. With no handler, for example after release,
        // it never runs and defaultValue is returned. A null defaultValue returns null at once
        // while the work runs later.
        if (isMainThread()) {
            return wrapper.invoke();
        }else{
            if (mMainHandler != null) {
                ResultHolder<T> objectWrapper = new ResultHolder<>();
                CountDownLatch done = new CountDownLatch(1);
                // The posted task stores the value and then opens the latch that the waiting
                // caller blocks on.
                mMainHandler.post(() -> {
                    T value = wrapper.invoke();
                    objectWrapper.setValue(value);
                    done.countDown();
                });
                if (defaultValue == null) {
                    return null;
                }else{
                    try {
                        done.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and gives the caller the default instead of
                        // waiting further.
                        Thread.currentThread().interrupt();
                        return defaultValue;
                    }
                    return objectWrapper.getValue();
                }
            }else{
                return defaultValue;
            }
        }
    }

    /**
     * Unit of work for runOnMainThread; actions with nothing to return give null.
     */
    public interface MethodWrapper<T> {

        T invoke();
    }
}
