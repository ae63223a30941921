/*
 * Plain holder with public fields; each channel array stays null until someone sets it.
 */
package com.dravaren.vtbrsdk.audio.base;

/**
 * One page's audio: voice, background music and effects, each played in order on its channel.
 * type: 2 page reading, 3 finger reading.
 */
public class PageAudio {
    public int type;
    public int priority;
    public AudioItem[] bgmItems;
    public AudioItem[] voiceItems;
    public AudioItem[] effectItems;
}
