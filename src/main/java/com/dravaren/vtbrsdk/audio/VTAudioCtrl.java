/*
 * Process-wide singleton that sends page and system sounds to the four channels of an
 * AudioWrapper, checks voice requests against the voice channel's current priority, and passes
 * voice start and finish events to registered IAudioStateListeners on the main thread. init must
 * run first: it builds the main-thread handler, the inner listener, the wrapper and
 * HimalayaService, and until then, or after release, the play and query calls return early. Each
 * play method sets the inner listener's type before starting a channel, and the events read that
 * type later. The last page-reading request is kept so replayPageAudio can start it again.
 */
package com.dravaren.vtbrsdk.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaAudioCallback;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaService;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.utils.BehaviorTracker;
import com.dravaren.vtbrsdk.utils.LogUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class VTAudioCtrl implements IAudioBase {
    private static final String TAG = VTAudioCtrl.class.getSimpleName();
    /**
     * These are event types passed to listeners as the first argument of onAudioStart and
     * onAudioComplete; they are separate from the AudioItem channel numbers 1 to 4 used by
     * playAudiosTruly.
     */
    public static final int TYPE_SYS_AUDIO = 1;
    public static final int TYPE_PAGE_READING_AUDIO = 2;
    public static final int TYPE_PAGE_FINGER_AUDIO = 3;

    @Nullable
    private AudioWrapper mAudioWrapper;
    private HimalayaService mHimalayaService;
    /**
     * The list is not locked; event delivery loops over a copy, so listeners added or removed
     * during delivery do not upset the loop.
     */
    private ArrayList<IAudioStateListener> mAudioListeners = new ArrayList<>(20);

    private AudioInnerListener mAudioInnerListener;
    private Handler mMainUiHandler;

    /**
     * Set only for TYPE_PAGE_READING_AUDIO requests, and only after they pass the priority check.
     */
    @Nullable
    private PageAudio mCurrentPageAudio;   // last page reading audio, kept for replaying

    private VTAudioCtrl() {
    }

    /**
     * The voice player's priority falls back to 0 when it stops, errors or finishes its queue, so
     * an idle channel accepts any priority. For example, with voice at priority 5 a request of 3
     * is refused, and a request of 5 or more is accepted. Callers check mAudioWrapper first.
     */
    private boolean checkPriorityAvailable(int priority) {
        LogUtils.i(TAG, "priority=" + priority + ", curPriority=" + mAudioWrapper.getCurrentVoicePriority());
        // priority bellow current is invalid
        return priority >= mAudioWrapper.getCurrentVoicePriority();
    }

    /**
     * The holder class is loaded on first call, and JVM class initialisation creates exactly one
     * instance.
     */
    public static VTAudioCtrl getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * A single item goes to the channel named by its own type, wrapped as a one-item sequence.
     */
    private void playAudiosTruly(AudioItem audio) {
        if (null == audio) {
            return;
        }
        if (null == mAudioWrapper) {
            return;
        }
        playAudiosTruly(new AudioItem[]{audio}, audio.getType());
    }

    /**
     * Attached only to the voice player, so bgm, effect and view-click sounds never reach the
     * state listeners.
     */
    public class AudioInnerListener implements IInnerAudioListener {
        /**
         * All voice playback shares this one type, so an event carries the type of the last play
         * request made before the player reported it.
         */
        private int type = TYPE_SYS_AUDIO;

        private AudioInnerListener() {
        }

        public int getType() {
            return type;
        }

        @Override
        public void onComplete(String url, int id) {
            // VTAudioPlayer calls onComplete only when its queue is empty, so this marks the end
            // of a whole voice sequence, reported with the id of its last item.
            if (type == TYPE_PAGE_READING_AUDIO) {
                LogUtils.i(TAG, "url=" + url + ", id=" + id);
                BehaviorTracker.getInstance().stopPageAudio(id);
            }
            // Delivery runs later on the main thread, so the type is taken now and the listeners
            // are read from a copy: a listener may start another sound or unregister meanwhile.
            final int finishedType = type;
            mMainUiHandler.post(() -> {
                try {
                    ArrayList<IAudioStateListener> listeners = new ArrayList<>(mAudioListeners);
                    for (int i = 0; i < listeners.size(); i++) {
                        if (null != listeners.get(i)) {
                            listeners.get(i).onAudioComplete(finishedType, id);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // note here, avoid java.lang.IndexOutOfBoundsException
                }
            });
        }

        /**
         * Failures are only logged; listeners receive no completion for a voice sequence that
         * errors.
         */
        @Override
        public void onError(String url, int id, int what, String msg) {
            LogUtils.d(TAG, "url:" + url + " id:" + id + " code:" + what + " msg:" + msg);
        }

        /**
         * Forwarded each time the voice player reports a prepared url, with the id of the item
         * most recently handed to it. Listeners may therefore see several starts for one sequence.
         */
        @Override
        public void onPrepared(String url, int id) {
            if (type == TYPE_PAGE_READING_AUDIO) {
                LogUtils.i(TAG, "url=" + url + ", id=" + id);
                BehaviorTracker.getInstance().startPageAudio(id);
            }
            final int startedType = type;
            mMainUiHandler.post(() -> {
                try {
                    ArrayList<IAudioStateListener> listeners = new ArrayList<>(mAudioListeners);
                    for (int i = 0; i < listeners.size(); i++) {
                        if (null != listeners.get(i)) {
                            listeners.get(i).onAudioStart(startedType, id);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // note here, avoid java.lang.IndexOutOfBoundsException
                }

            });
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Passes the device id from VTBaseSDKManager along with the album and track. Works only after
     * init has created the service.
     */
    public void getHimalayaAudio(String albumId,
                                 String trackId,
                                 @Nullable HimalayaAudioCallback callback) {
        mHimalayaService.getHimalayaAudio(
                albumId,
                trackId,
                VTBaseSDKManager.getInstance().getDeviceID(),
                callback);
    }

    /**
     * The handler and inner listener are created before the wrapper receives the listener, so the
     * first voice event already has somewhere to post.
     */
    @Override
    public void init(Context context) {
        mMainUiHandler = new Handler(Looper.getMainLooper());
        mAudioInnerListener = new AudioInnerListener();
        mAudioWrapper = new AudioWrapper();
        mAudioWrapper.init(context);
        mAudioWrapper.setVoiceListener(mAudioInnerListener);
        mHimalayaService = new HimalayaService();
        mCurrentPageAudio = null;
    }

    /**
     * A voice or effect item still waiting on its start delay counts as playing.
     */
    public synchronized boolean isAllStopButBgm() {
        return mAudioWrapper != null
                && mAudioWrapper.isAllAudiosStopButBgm();
    }

    public boolean isVoicePlaying() {
        if (null != mAudioWrapper) {
            return mAudioWrapper.isVoicePlaying();
        }
        return false;
    }

    public void pauseAllAudios() {
        if (null != mAudioWrapper) {
            mAudioWrapper.pauseAllAudios();
        }
    }

    /**
     * The priority check always uses the voice channel, even when the page has no voice items.
     */
    public synchronized void playPageAudio(@NonNull PageAudio pageAudio) {
        if (null == mAudioWrapper) {
            return;
        }
        if (!checkPriorityAvailable(pageAudio.priority)) {
            LogUtils.w(TAG, "priority bellow current priority, can't play");
            return;
        }
        // Stored before stopping the channels, so a rejected request never replaces the replay
        // target.
        if (pageAudio.type == TYPE_PAGE_READING_AUDIO) {
            // binding current book pageAudio for replaying
            mCurrentPageAudio = pageAudio;
        }
        // stop all prev audios
        stopAllAudios();
        // The type has to be set before the voice channel starts, so that its onPrepared event
        // carries the page type.
        mAudioInnerListener.setType(pageAudio.type);
        // player channels: 1 voice, 2 bgm, 3 effect
        playAudiosTruly(pageAudio.bgmItems, 2);
        playAudiosTruly(pageAudio.voiceItems, 1);
        playAudiosTruly(pageAudio.effectItems, 3);
    }

    /**
     * Unlike playPageAudio, this does not stop the other channels. Only voice items (type 1) are
     * priority checked, so an effect item plays over any voice. A voice item replaces the queue of
     * the voice channel.
     */
    public synchronized void playSysAudio(AudioItem audio) {
        if (null == mAudioWrapper || null == audio) {
            return;
        }
        LogUtils.i(TAG, "audio: " + audio);
        if (audio.getType() == 1 && !checkPriorityAvailable(audio.getPriority())) {
            LogUtils.v(TAG, "priority is bellow current priority, can't play");
            return;
        }
        // view click audios (type 4) keep the current listener type
        if (audio.getType() != 4) {
            mAudioInnerListener.setType(TYPE_SYS_AUDIO);
        }
        playAudiosTruly(audio);
    }

    /**
     * All or nothing: if any voice item fails the priority check, none of the items play.
     */
    public synchronized void playSysAudios(AudioItem[] audios) {
        if (null == mAudioWrapper) {
            return;
        }
        if (audios == null || audios.length == 0) {
            return;
        }
        for (AudioItem audio : audios) {
            if (audio.getType() == 1 && !checkPriorityAvailable(audio.getPriority())) {
                return;
            }
        }
        mAudioInnerListener.setType(TYPE_SYS_AUDIO);
        // Each item starts as its own one-item sequence, so a later item for the same channel
        // resets that channel's queue.
        for (AudioItem audio : audios) {
            playAudiosTruly(audio);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice. Removal takes out
     * one occurrence.
     */
    public void registerAudioStateListener(@NonNull IAudioStateListener listener) {
        mAudioListeners.add(listener);
    }

    /**
     * Removing pending handler posts drops start and finish events that are already queued. After
     * this, mAudioWrapper is null and the play calls do nothing until init runs again.
     * mAudioInnerListener is kept, so getCurrentVoiceType still returns the last type.
     */
    @Override
    public void release() {
        if (null != mAudioWrapper) {
            mAudioWrapper.release();
        }
        mAudioWrapper = null;

        mAudioListeners.clear();
        if (mMainUiHandler != null) {
            mMainUiHandler.removeCallbacksAndMessages(null);
            mMainUiHandler = null;
        }
        if (null != mHimalayaService) {
            mHimalayaService.cancelAll();
        }
        mCurrentPageAudio = null;
    }

    /**
     * After this, replayPageAudio does nothing until another reading page plays.
     */
    public void releasePageAudio() {
        mCurrentPageAudio = null;
    }

    /**
     * replay current page information
     */
    public void replayPageAudio() {
        // A replay goes through the full priority check again and can be refused.
        if (null != mCurrentPageAudio) {
            playPageAudio(mCurrentPageAudio);
        }
    }

    public void resumeAllAudios() {
        if (null != mAudioWrapper) {
            mAudioWrapper.resumeAllAudios();
        }
    }

    /**
     * The view-click channel is left running.
     */
    public synchronized void stopAllAudios() {
        if (null != mAudioWrapper) {
            mAudioWrapper.stopAllAudios();
        }
    }

    public void unRegisterAudioStateListener(IAudioStateListener listener) {
        mAudioListeners.remove(listener);
    }

    /**
     * Returns 0 only before the first init. Otherwise it is the type of the last request, even
     * when nothing is playing.
     */
    public int getCurrentVoiceType() {
        if (mAudioInnerListener != null) {
            return mAudioInnerListener.getType();
        }
        return 0;
    }

    public static class SingletonHolder {
        private static final VTAudioCtrl sInstance = new VTAudioCtrl();

        private SingletonHolder() {
        }
    }

    /**
     * Null or empty arrays and an uninitialised controller are ignored. Channel 4 is view click,
     * and any other number is dropped without a log.
     */
    private void playAudiosTruly(@Nullable AudioItem[] audios, int audioType) {
        if (null != audios && audios.length != 0 && null != mAudioWrapper) {
            switch (audioType) {
                case 1:
                    mAudioWrapper.playVoiceAudio(audios);
                    break;
                case 3:
                    mAudioWrapper.playEffectAudio(audios);
                    break;
                case 2:
                    mAudioWrapper.playBgmAudio(audios);
                    break;
                case 4:
                    mAudioWrapper.playViewClickAudio(audios);
                    break;
                default:
                    break;
            }
        }
    }
}
