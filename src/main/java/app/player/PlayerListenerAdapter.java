/*
 * Empty implementation of PlayerListener, so callers override only the events they need;
 * onProgress receives elapsed whole seconds.
 */
package app.player;

public class PlayerListenerAdapter implements PlayerListener {

    @Override
    public void onEnded() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onError(String message) {

    }

    public void onProgress(int seconds) {}
}
