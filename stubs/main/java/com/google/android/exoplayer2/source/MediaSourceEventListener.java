// Stand-in for ExoPlayer 2's MediaSourceEventListener (not served by Maven Central): the event
// data types; the stand-in player sends no load events.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {

    final class LoadEventInfo {
    }

    final class MediaLoadData {
    }
}
