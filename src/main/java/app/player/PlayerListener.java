/*
 * Callbacks for playback start, end, pause and error events.
 */
package app.player;

public interface PlayerListener {

    void onEnded();
    void onStarted();
    void onPaused();
    void onError(String message);

}
