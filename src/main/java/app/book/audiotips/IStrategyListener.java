/*
 * Callbacks a strategy uses to tell the UI what changed and when recognition has finished.
 */
package app.book.audiotips;

public interface IStrategyListener {

    void notifyUIChange(int type, int index);

    void finishRecognized();
}
