/*
 * Notified of UI changes, given by type and index, and of finishing.
 */
package edu.ellero.dinoreadflutter.book.wt.listener;

public interface IStatusListener {

    void notifyUIChange(int type, int index);

    void notifyFinish();
}
