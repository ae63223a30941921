// Stand-in for ExoPlayer 2's Player (ExoPlayer 2 is not served by Maven Central): the constants and
// listener the project uses.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;

    /**
     * Four of ExoPlayer's listener callbacks; others it declares, such as onRepeatModeChanged, are
     * absent.
     */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
