/*
 * Start and complete events for one audio item, which is identified by type and id together.
 */
package com.dravaren.vtbrsdk.listener;

/**
 * Voice channel events. type: 1 sys audio, 2 page reading, 3 finger reading; id: the item's id.
 */
public interface IAudioStateListener {
    void onAudioStart(int type, int id);

    void onAudioComplete(int type, int id);
}
