// Stand-in for ExoPlayer 2's TrackSelector (not served by Maven Central); the stand-in player
// plays the one audio track a source has.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
