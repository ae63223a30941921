// Stand-in for ExoPlayer 2's MediaSource (not served by Maven Central).
package com.google.android.exoplayer2.source;

public interface MediaSource {

    final class MediaPeriodId {
    }
}
