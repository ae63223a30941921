// Stand-in for ExoPlayer 2's LoopingMediaSource (not served by Maven Central): its child played
// loopCount times.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;
    private final int loopCount;

    /**
     * Zero or less is accepted here and plays nothing; ExoPlayer rejects it.
     */
    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        this.childSource = childSource;
        this.loopCount = loopCount;
    }

    public MediaSource getChildSource() {
        return childSource;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
