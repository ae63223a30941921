// Stand-in for ExoPlayer 2's ConcatenatingMediaSource (not served by Maven Central): sources
// played one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources = new ArrayList<>();

    /**
     * Unlike ExoPlayer, sources added after prepare are never played.
     */
    public void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }

    public void clear() {
        mediaSources.clear();
    }

    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }
}
