package com.dravaren.vtbrsdk.audio;

import android.content.Context;

import com.dravaren.vtbrsdk.audio.base.AudioItem;

/**
 * AudioWrapper: keep voice/bgm/effect/view click audio players
 */

public class AudioWrapper implements IAudioBase {

    private static final String TAG = AudioWrapper.class.getSimpleName();

    /**
     * instance of voice audio player
     */
    private VTAudioPlayer voicePlayer;

    /**
     * instance of background music player
     */
    private VTAudioPlayer bgmPlayer;

    /**
     * instance of effect audio player
     */
    private VTAudioPlayer effectPlayer;

    private VTAudioPlayer viewClickPlayer;

    /**
     * Each channel gets its own player. The name is appended to the player's log tag, for example
     * "VTAudioPlayer-bgm", and is also passed to the underlying player.
     */
    public AudioWrapper() {
        voicePlayer = new VTAudioPlayer("voice");
        bgmPlayer = new VTAudioPlayer("bgm");
        effectPlayer = new VTAudioPlayer("effect");
        viewClickPlayer = new VTAudioPlayer("viewClick");
    }

    /**
     * Only the voice channel's priority is exposed. It drops back to 0 when the voice queue
     * finishes, errors or is stopped.
     */
    public int getCurrentVoicePriority() {
        return voicePlayer.getPriority();
    }

    @Override
    public void init(Context context) {
        voicePlayer.init(context);
        bgmPlayer.init(context);
        effectPlayer.init(context);
        viewClickPlayer.init(context);
    }

    /***
     * to check all audios stop(except background music)
     */
    public boolean isAllAudiosStopButBgm() {
        // A channel waiting out a delay before its next item counts as playing. The view click
        // channel is not checked.
        return !voicePlayer.isPlaying()
                && !effectPlayer.isPlaying();
    }

    public boolean isVoicePlaying() {
        if (null != voicePlayer) {
            return voicePlayer.isPlaying();
        }
        return false;
    }

    /**
     * pause all audios
     */
    public void pauseAllAudios() {
        // The view click player is left out of pause, resume and stop, so its clips are not
        // affected by these calls.
        bgmPlayer.pauseAudio();
        voicePlayer.pauseAudio();
        effectPlayer.pauseAudio();
    }

    /**
     * to play background audios
     *
     * @param audios audios for playing
     */
    public void playBgmAudio(AudioItem[] audios) {
        bgmPlayer.playAudios(audios);
    }

    /**
     * to play effect audios
     *
     * @param audios audios for playing
     */
    public void playEffectAudio(AudioItem[] audios) {
        effectPlayer.playAudios(audios);
    }

    /**
     * to play view click audios
     *
     * @param audios audios for playing
     */
    public void playViewClickAudio(AudioItem[] audios) {
        viewClickPlayer.playAudios(audios);
    }

    /**
     * to play main audios
     *
     * @param audios audios for playing
     */
    public void playVoiceAudio(AudioItem[] audios) {
        voicePlayer.playAudios(audios);
    }

    /**
     * stop and clear audio queue and listener.
     * don't use it until release the instance.
     */
    @Override
    public void release() {
        // The voice listener is detached before the players are released, so later voice callbacks
        // are not forwarded upward.
        stopAllAudios();
        setVoiceListener(null);
        voicePlayer.release();
        bgmPlayer.release();
        effectPlayer.release();
        viewClickPlayer.release();
    }

    /**
     * resume all audios
     */
    public void resumeAllAudios() {
        bgmPlayer.resumeAudio();
        voicePlayer.resumeAudio();
        effectPlayer.resumeAudio();
    }

    /**
     * set the listener for audio playing state
     *
     * @param listener listener for audio playing state
     */
    public void setVoiceListener(IInnerAudioListener listener) {
        // Only the voice player gets a listener. The bgm, effect and view click players report
        // nothing upward.
        voicePlayer.setListener(listener);
    }

    /**
     * stop all audios
     */
    public void stopAllAudios() {
        bgmPlayer.stopAudio();
        voicePlayer.stopAudio();
        effectPlayer.stopAudio();
    }

    /**
     * stop audio, except for bgm
     */
    public void stopAllAudiosButBgm() {
        voicePlayer.stopAudio();
        effectPlayer.stopAudio();
    }

    /**
     * stop effect audio
     */
    public void stopEffectAudio() {
        effectPlayer.stopAudio();
    }
}
