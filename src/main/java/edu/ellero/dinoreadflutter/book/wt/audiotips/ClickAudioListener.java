/*
 * Base click listener that plays the SDK click sound before calling the subclass's click.
 */
package edu.ellero.dinoreadflutter.book.wt.audiotips;

import android.view.View;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import audio.AudioRes;

public abstract class ClickAudioListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Turning off the view's own sound effect keeps the platform click sound from playing on
        // top of the SDK one.
        v.setSoundEffectsEnabled(false);
        playAudio();
        handleMobClickEvent(v);
        click(v);
    }

    public void playAudio() {
        VTAudioCtrl.getInstance().playSysAudio(AudioRes.CLICK);
    }

    private void handleMobClickEvent(View v) {

    }

    public abstract void click(View v);
}
