/*
 * Events from a single player, keyed by url; onComplete also reports a length.
 */
package com.dravaren.vtbrsdk.audio.base;

public interface IPlayerListener {
    void onPrepared(String url);

    void onComplete(String url, int length);

    void onError(String url, int what, String msg);
}
