/*
 * Reports whether activation succeeded, or failed with a code and a message.
 */
package edu.ellero.dinoreadflutter.book.wt.listener;

/**
 * Outcome of WTManager.initializeLicense.
 */
public interface IActivationCallback {

    void onAvailable();

    void onError(int code, String msg);
}
