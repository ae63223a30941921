// Stand-in for ExoPlayer 2's SimpleExoPlayer (not served by Maven Central): the members the
// project calls, handing on to android.media.MediaPlayer. Like the real one it is driven from the
// thread that created it and reports to its listeners there. A prepared source is a playlist of
// progressive sources played one after another.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<Uri> playlist = new ArrayList<>();
    private MediaSource mediaSource;
    private MediaPlayer mediaPlayer;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int current;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /**
     * With no MediaPlayer this gives 0, where ExoPlayer reports C.TIME_UNSET for an unknown
     * duration.
     */
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Seeks before READY are dropped here; ExoPlayer keeps a pending position and starts from it.
     */
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && playbackState == STATE_READY) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    /**
     * Plays the source from its first item. Like ExoPlayer 2, a prepare while playing goes back to
     * buffering, so the new source's READY is reported again.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        playlist.clear();
        addToPlaylist(mediaSource);
        current = 0;
        if (playlist.isEmpty()) {
            releasePlayer();
            playbackState = STATE_ENDED;
            notifyState();
            return;
        }
        if (playbackState == STATE_READY) {
            playbackState = STATE_BUFFERING;
            notifyState();
        }
        playCurrent();
    }

    /**
     * After an error, prepares the last source again.
     */
    public void retry() {
        if (playbackState == STATE_IDLE && mediaSource != null) {
            prepare(mediaSource);
        }
    }

    /**
     * reset is ignored: the source stays, so retry() can prepare it again, while ExoPlayer's
     * stop(true) drops it.
     */
    public void stop(boolean reset) {
        releasePlayer();
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            notifyState();
        }
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    private void addToPlaylist(MediaSource source) {
        if (source instanceof ConcatenatingMediaSource) {
            for (MediaSource child : ((ConcatenatingMediaSource) source).getMediaSources()) {
                addToPlaylist(child);
            }
        } else if (source instanceof LoopingMediaSource) {
            for (int i = 0; i < ((LoopingMediaSource) source).getLoopCount(); i++) {
                addToPlaylist(((LoopingMediaSource) source).getChildSource());
            }
        } else {
            // Any other source type throws ClassCastException here, unlike ExoPlayer.
            playlist.add(((ProgressiveMediaSource) source).getUri());
        }
    }

    private void playCurrent() {
        releasePlayer();
        Uri uri = playlist.get(current);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            if (playWhenReady) {
                mp.start();
            }
            if (playbackState != STATE_READY) {
                playbackState = STATE_READY;
                notifyState();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer || playbackState != STATE_READY) {
                return;
            }
            // Any mode but off wraps on to the next item, so REPEAT_MODE_ONE moves on like ALL
            // instead of repeating the item, and no onPositionDiscontinuity is sent, unlike
            // ExoPlayer.
            if (current + 1 < playlist.size() || repeatMode != REPEAT_MODE_OFF) {
                current = (current + 1) % playlist.size();
                playCurrent();
                return;
            }
            playbackState = STATE_ENDED;
            notifyState();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(ExoPlaybackException.TYPE_RENDERER, "MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        try {
            String path = uri.getPath();
            if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = context.getAssets().openFd(path.substring(ASSET_PREFIX.length()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                try {
                    fd.close();
                } catch (RuntimeException e) {
                    // the player holds its own copy; a host that can't close the descriptor
                    // (Robolectric on a JDK that keeps java.io closed) still plays it
                }
            } else {
                player.setDataSource(context, uri);
            }
        } catch (Exception e) {
            fail(ExoPlaybackException.TYPE_SOURCE, e.getMessage());
            return;
        }
        if (playbackState != STATE_READY && playbackState != STATE_BUFFERING) {
            playbackState = STATE_BUFFERING;
            notifyState();
        }
        player.prepareAsync();
    }

    private void fail(int type, String message) {
        releasePlayer();
        playbackState = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(type, message);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
        notifyState();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
