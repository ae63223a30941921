// Stand-in for ExoPlayer 2's DataSource (not served by Maven Central); the stand-in player reads
// sources through MediaPlayer.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
