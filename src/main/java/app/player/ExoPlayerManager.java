/*
 * Singleton that plays audio URIs through two ExoPlayer instances: a normal player for playlists
 * and a single-mode player for one-off clips. A clip can pause a playing playlist and, when it
 * ends with no clip listener, resume it. Public play methods record the mode and listener on the
 * caller's thread, then post the player work to the main handler. The constructor posts player
 * creation to that same handler first, so later posted work finds the players built. Both players
 * report to this class, and the shared mode field decides which listener gets start, end and error
 * events; a one-second Rx timer reports the normal player's position.
 */
package app.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.util.Util;

import edu.ellero.dinoreadflutter.utils.MUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import app.util2.LogUtil;

public class ExoPlayerManager implements Player.EventListener {

    private static final String TAG = ExoPlayerManager.class.getSimpleName()+"llll";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile ExoPlayerManager instance;

    /**
     * Created lazily by getDataSourceFactory and cleared by release.
     */
    private DefaultDataSourceFactory dataSourceFactory;
    private ProgressiveMediaSource.Factory mediaSourceFactory;

    private SimpleExoPlayer normalPlayer;
    private SimpleExoPlayer singleModePlayer;
    /**
     * Receives normal-mode start, end, error and per-second progress events; it is set by
     * playPathsFrom and cleared by release.
     */
    public PlayerListenerAdapter normalListener;

    /**
     * Reused across calls: startPlaylist clears it rather than building a new one.
     */
    private ConcatenatingMediaSource playlist;

    private MediaSource singleMediaSource;
    /**
     * Cleared when a clip ends; if it is still null when a clip ends, the normal player is resumed
     * instead.
     */
    public PlayerListenerAdapter singleListener;
    /**
     * onPlayerError retries only while this is non-empty, and only playPathWithLoop sets it, so
     * retries depend on a single-path call having been made at some point.
     */
    public String currentPath;
    private final int MODE_SINGLE = 0x110;
    private final int MODE_NORMAL = 0x111;
    private final int MODE_RESERVED = 0x112;
    /**
     * Decides which player setPlayWhenReady drives and which branch handles state callbacks; any
     * value other than MODE_NORMAL is handled as single mode.
     */
    private int mode = MODE_NORMAL;
    /**
     * True when a clip paused a playing playlist; it stops startSinglePlayback from resetting the
     * normal player and lets the clip's end switch back to normal mode.
     */
    public boolean pausedForSingle;
    /**
     * playPathWithLoop clears and refills this shared list; playPathsFrom copies it before
     * posting, so reusing it later does not change queued playback.
     */
    public List<String> pendingPaths = new ArrayList<>();
    public int retryCount = 0;
    /**
     * Start offset in milliseconds, applied on the next READY in normal mode; zero means no seek.
     */
    private long seekPosition;
    public Disposable progressTimer;

    private ExoPlayerManager() {

        // Posting instead of calling directly builds the players on the main thread even when
        // getInstance runs elsewhere.
        MUtils.mainHandler.post(()->initPlayers());

    }

    /**
     * On the main thread the provider runs directly and its value is returned. From another thread
     * it runs on the main handler and the caller waits for its value; a null default returns null
     * at once. Without a main handler the default is returned.
     */
    @Nullable
    private <T> T callOnMainThread(ValueProvider<T> provider, T defaultValue) {
        if (isMainThread()) {
            return provider.invoke();
        }

        if (MUtils.mainHandler != null) {
            ResultHolder<T> result = new ResultHolder<>();
            CountDownLatch done = new CountDownLatch(1);

            MUtils.mainHandler.post(() -> {
                result.setValue(provider.invoke());
                done.countDown();
            });

            // The provider still runs later, but a caller passing a null default does not wait for
            // it and gets null.
            if (defaultValue == null) return null;

            try {
                // Waits for the main-thread runnable to count down; the latch also makes the value
                // it stored visible to this thread.
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return defaultValue;
            }
            return result.getValue();
        }

        return defaultValue;
    }

    private DataSource.Factory getDataSourceFactory(){
        if(dataSourceFactory == null) {
            // The user agent is built from the app context and a fixed application name.
            dataSourceFactory = new DefaultDataSourceFactory(MUtils.getAppContext(), Util.getUserAgent(MUtils.getAppContext(), "DEMO-EXO"));
        }
        return dataSourceFactory;
    }

    private void startProgressTimer() {
        LogUtil.info(TAG,"开始播放计时 ");
        // Disposing the old subscription first keeps at most one interval running.
        if(progressTimer != null && !progressTimer.isDisposed()){
            LogUtil.info(TAG, "先停止之前的计时");
            progressTimer.dispose();
        }
        // Emits at once and then every second, delivering ticks on the main thread, where the
        // player is read.
        progressTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgressTick);
    }

    private void onProgressTick(Long time) {
        // Milliseconds are floored to whole seconds, so 2999 ms reports 2.
        if(normalListener != null) normalListener.onProgress((int) Math.floor(normalPlayer.getCurrentPosition() / 1000.0));
    }


    private void stopProgressTimer() {
        if(progressTimer != null) {
            LogUtil.debug(TAG, "停止计时");
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    public static ExoPlayerManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists.
        if(instance == null) {
            synchronized (ExoPlayerManager.class) {
                if(instance == null) {
                    instance = new ExoPlayerManager();
                }
            }
        }
        return instance;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void applyPlayWhenReady(boolean playWhenReady) {
        // Goes to the normal player only in normal mode; otherwise the single-mode player is
        // driven.
        if(mode == MODE_NORMAL) {
            normalPlayer.setPlayWhenReady(playWhenReady);
            normalPlayer.getPlaybackState();
        } else {
            singleModePlayer.setPlayWhenReady(playWhenReady);
            singleModePlayer.getPlaybackState();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        MUtils.mainHandler.post(()->applyPlayWhenReady(playWhenReady));
    }

    private boolean isNormalPlaying() {
        if(normalPlayer == null) return false;
        // Buffering or paused both report false; playing needs READY and playWhenReady together.
        return normalPlayer.getPlaybackState() == Player.STATE_READY && normalPlayer.getPlayWhenReady();
    }

    private void initPlayers() {
        normalPlayer = ExoPlayerFactory.newSimpleInstance(MUtils.getAppContext());
        normalPlayer.addListener(this);
        singleModePlayer = ExoPlayerFactory.newSimpleInstance(MUtils.getAppContext());
        singleModePlayer.addListener(this);
    }

    private void startPlaylist(List<String> targetPaths, boolean loopMode) {
        retryCount = 0;
        // Both players are stopped and reset, so a clip cannot keep playing over the new playlist.
        if(normalPlayer != null) normalPlayer.stop(true);
        if(singleModePlayer != null) singleModePlayer.stop(true);

        if(playlist == null) {
            playlist = new ConcatenatingMediaSource();
        } else {
            playlist.clear();
        }
        if(mediaSourceFactory == null) {
            mediaSourceFactory = new ProgressiveMediaSource.Factory(getDataSourceFactory());
        }
        for(String uriString:targetPaths) {
            LogUtil.debug(TAG,"play path:"+uriString);
            ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(toUri(uriString));
            playlist.addMediaSource(mediaSource);
        }

        // Loop mode repeats the whole playlist, not a single item.
        normalPlayer.setRepeatMode(loopMode?Player.REPEAT_MODE_ALL:Player.REPEAT_MODE_OFF);
        // Setting playWhenReady before prepare starts playback as soon as the source becomes
        // READY.
        normalPlayer.setPlayWhenReady(true);
        normalPlayer.prepare(playlist);

    }

    private void startSinglePlayback(String path) {
        retryCount = 0;

        // A playing playlist is paused rather than stopped, so it can resume at the same position
        // after the clip.
        if(normalPlayer != null && normalPlayer.isPlaying()) {
            stopProgressTimer();
            normalPlayer.setPlayWhenReady(false);
            pausedForSingle = true;
        } else if(!pausedForSingle){
            normalPlayer.stop(true);
        }
        if(singleModePlayer != null) singleModePlayer.stop(true);

        if(mediaSourceFactory == null) mediaSourceFactory = new ProgressiveMediaSource.Factory(getDataSourceFactory());
        singleMediaSource = mediaSourceFactory.createMediaSource(toUri(path));

        singleModePlayer.setPlayWhenReady(true);
        singleModePlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        singleModePlayer.prepare(singleMediaSource);
    }

    public void playPath(final String path, final PlayerListener listener) {
        playPathWithLoop(path,false,listener);
    }

    public void playPathWithLoop(final String path,boolean loopMode, final PlayerListener listener ) {
        // Also sets currentPath, which enables error retries, and reuses pendingPaths as a
        // one-item list.
        mode = MODE_NORMAL;
        currentPath = path;
        pendingPaths.clear();
        pendingPaths.add(path);
        playPathsWithLoop(pendingPaths,loopMode,listener);
    }

    /**
     * Plays the list once, starting at millis into the first item.
     */
    public void playPathsAt(final List<String> targetPaths,long millis, final PlayerListener listener) {
        playPathsFrom(targetPaths,false,millis, listener);
    }

    public void playPaths(final List<String> targetPaths, final PlayerListener listener) {
        playPathsWithLoop(targetPaths,false, listener);
    }

    /**
     * warmUpMillis is applied as a seek once the player reaches READY. The listener must be a
     * PlayerListenerAdapter or null, or the cast throws ClassCastException. The paths are copied,
     * so the caller may change its list once this returns.
     */
    public void playPathsFrom(List<String> targetPaths,boolean loopMode, long warmUpMillis, final PlayerListener listener)  {
        seekPosition = warmUpMillis;
        mode = MODE_NORMAL;
        normalListener = (PlayerListenerAdapter)listener;
        List<String> paths = new ArrayList<>(targetPaths);
        // Posting runs startPlaylist on the main thread, after player creation.
        MUtils.mainHandler.post(()->startPlaylist(paths,loopMode));
    }
    public void playPathsWithLoop(List<String> targetPaths,boolean loopMode, final PlayerListener listener)  {
        playPathsFrom(targetPaths,loopMode,0L, listener);
    }

    public void playPathArray(String[] targetPaths, PlayerListener listener) {
        // Arrays.asList gives a fixed-size view; playPathsFrom copies it, so the array is not read
        // later.
        playPaths(Arrays.asList(targetPaths), listener);
    }

    public void playNamedFile(String remotePath, PlayerListener listener) {
        playNamedFileWithLoop(remotePath,false, listener);
    }

    public void playNamedFileWithLoop(String remotePath,boolean loopMode, PlayerListener listener) {
        // The base URL and remotePath are joined as they stand, so any separator must already be
        // in one of them.
        playPathWithLoop(MUtils.getAudioBaseUrl()+remotePath,loopMode, listener);
    }

    public void queuePaths(List<String> targetPaths, PlayerListener listener) {
        // Restarts playback with these paths; it replaces the current playlist rather than adding
        // to it.
        playPaths(targetPaths,listener);
    }

    public void playSinglePath(String path, PlayerListenerAdapter listener) {
        singleListener = listener;
        LogUtil.debug(TAG,"play path:"+path);
        // Mode switches at once on the calling thread, while the player work is posted to run
        // later.
        mode = MODE_SINGLE;
        MUtils.mainHandler.post(()->startSinglePlayback(path));
    }

    public void play(String uriString) {
        // With a null listener, normal-mode callbacks are skipped and the progress timer never
        // starts.
        playPath(uriString, null);
    }

    private Uri toUri(String uriString) {
        return Uri.parse(uriString);
    }



    public void release() {
        LogUtil.debug(TAG,"media clear");
        // The timer is disposed before the players are released, so no tick reads a released
        // player.
        stopProgressTimer();
        normalListener = null;
        if(normalPlayer != null) {
            normalPlayer.removeListener(this);
            normalPlayer.stop(true);
            normalPlayer.release();
            normalPlayer = null;
        }
        if(singleModePlayer != null) {
            singleModePlayer.removeListener(this);
            singleModePlayer.stop(true);
            singleModePlayer.release();
            singleModePlayer = null;
        }
        // Clearing the singleton makes the next getInstance build a fresh manager and new players.
        instance = null;
        dataSourceFactory = null;
        mediaSourceFactory = null;
    }

    public boolean isPlaying() {
        // Returns false at once when the players were never built or were released, without
        // posting anything.
        if(normalPlayer == null) return false;

        // The default false is non-null, so callers off the main thread block until the main
        // thread answers; only the normal player is checked.
        Boolean result = callOnMainThread(this::isNormalPlaying, false);
        return result != null ? result : false;
    }


    /**
     * Whichever mode is active, retries share one counter, up to three for each playlist or clip
     * started. After that the active mode's listener gets the error message.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.error(TAG,"onPlayerError:"+error.getMessage());
        if(mode == MODE_NORMAL) {
            // The counter is reset only when a new playlist or clip starts, so up to three retries
            // cover all errors until then.
            if(!TextUtils.isEmpty(currentPath) && retryCount < 3) {
                retryCount++;
                normalPlayer.retry();
            } else {
                if(normalListener != null) normalListener.onError(error.getMessage());
            }

        } else {
            // The single-mode player is retried under the same shared counter and path check.
            if(!TextUtils.isEmpty(currentPath) && retryCount < 3) {
                retryCount++;
                singleModePlayer.retry();
            } else {
                if(singleListener != null) singleListener.onError(error.getMessage());
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }



    /**
     * In normal mode, READY while playWhenReady fires onStarted and starts the progress timer.
     * READY applies a pending seek once, and ENDED stops the timer and clears pausedForSingle.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Events from both players land here, and mode alone picks the branch.
        if(mode == MODE_NORMAL) {
            LogUtil.debug(TAG,"mode:TYPE_NORMAL_MODE");
            if(playbackState ==  Player.STATE_READY){
                // This runs on every READY with playWhenReady, for example after buffering or a
                // seek, so onStarted may fire again and the timer restarts.
                if(playWhenReady && normalListener != null) {
                    normalListener.onStarted();
                    startProgressTimer();
                }
                // Applied on the first READY even when playWhenReady is false; resetting to zero
                // stops it from repeating on later READY events.
                if(seekPosition != 0) {
                    normalPlayer.seekTo(seekPosition);
                    seekPosition = 0;
                }
            } else if(playbackState == Player.STATE_ENDED) {

                // A finished playlist has nothing left to resume, so the pause flag is dropped.
                pausedForSingle = false;
                stopProgressTimer();
                if(normalListener != null) normalListener.onEnded();
            }
        } else {
            LogUtil.debug(TAG,"mode:TYPE_SINGLE_MODE");
            if(playbackState == Player.STATE_READY){
                if(singleListener != null) {
                    singleListener.onStarted();
                }
            } else if(playbackState == Player.STATE_ENDED) {
                // A clip with its own listener leaves the playlist paused for the caller to
                // handle.
                if(singleListener != null) {
                    singleListener.onEnded();
                } else {
                    // Mode returns to normal only if the clip had paused a playing playlist; the
                    // normal player is told to play and the timer restarts either way.
                    if(pausedForSingle) mode = MODE_NORMAL;
                    normalPlayer.setPlayWhenReady(true);
                    startProgressTimer();
                }
                // Clearing the listener means the next clip that ends without a new listener
                // resumes the playlist.
                singleListener = null;
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Produces a value on the main thread for callOnMainThread.
     */
    public interface ValueProvider<T> {
        T invoke();
    }
}
