/*
 * Filled by Gson from the reply's data object, through its audioUrl key.
 */
package com.dravaren.vtbrsdk.audio.himalaya;

/**
 * A third-party (Himalaya) track resolved to a playable URL.
 */
public class HimalayaAudioEntity {
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }
}
