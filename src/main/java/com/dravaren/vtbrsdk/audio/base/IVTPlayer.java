/*
 * Audio player contract: init takes a Context, playAudio takes an AudioItem, pause, resume, stop
 * and release control playback, and events go to an IPlayerListener.
 */
package com.dravaren.vtbrsdk.audio.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 描述: 多媒体基础播放器
 * </p>
 */
public interface IVTPlayer {

    void init(Context context);

    boolean isPlaying();

    void setListener(IPlayerListener mListener);

    void playAudio(@NonNull AudioItem item);

    void resumeAudio();

    void pauseAudio();

    void stopAudio();

    void release();
}
