/*
 * MessageHandler's tips listener; BookPacketStrategy forwards finishRecognized to its own
 * listener.
 */
package edu.ellero.dinoreadflutter.book.wt.listener;

public interface ITipsListener {

    void finishRecognized();
}
