/*
 * Events carry both the url and the item id, so a receiver can tell which queued clip they belong
 * to.
 */
package com.dravaren.vtbrsdk.audio;

/**
 * Player events passed up from a channel, with the id of the item playing.
 */
public interface IInnerAudioListener {
    void onPrepared(String url, int id);

    void onComplete(String url, int id);

    void onError(String url, int id, int what, String msg);
}
