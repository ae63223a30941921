/*
 * Result of a track lookup: a resolved entity, or a code with a message.
 */
package com.dravaren.vtbrsdk.audio.himalaya;

public interface HimalayaAudioCallback {
    void onGetAudioSuccess(HimalayaAudioEntity audioEntity);

    void onGetAudioFail(int code, String msg);
}
