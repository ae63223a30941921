// Stand-in for ExoPlayer 2's Timeline (not served by Maven Central); the stand-in player reports
// no timeline changes.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
