// Stand-in for ExoPlayer 2's ExoPlaybackException (not served by Maven Central).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    /**
     * No cause is kept, unlike ExoPlayer's, which wraps the underlying exception.
     */
    ExoPlaybackException(int type, String message) {
        super(message);
        this.type = type;
    }
}
