/*
 * Builds and plays a finger-reading frame's audio through the shared VTAudioCtrl singleton. It
 * first sounds a short hot-zone effect and holds back the frame's background music, effects and
 * voice until that effect reports completion. playBookFingerAudio stores the frame in mFrameData
 * and sets mFrameAudioPending from the result of playFingerEffect. onAudioComplete then plays the
 * stored frame, but it is only called once init has registered this object as a listener; release
 * unregisters it. prepare turns the bean lists into a PageAudio using the mBookId and mBookResDir
 * fields inherited from BaseAudioWrapper.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;

import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.base.book.VTAudioBean;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.utils.AssetsUtils;
import com.dravaren.vtbrsdk.utils.LogUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import java.util.Collections;
import java.util.List;

public class BookFingerAudioWrapper extends BaseAudioWrapper implements IAudioStateListener {

    private static final String TAG = "BookFingerAudioWrapper";

    public static final int TYPE_EFFECT_HOT_ZONE = 1;
    public static final int TYPE_EFFECT_NONE_HOT_ZONE = 2;

    /**
     * Its id of -100 is what onAudioComplete compares against to recognise the end of this effect,
     * so changing it changes which completion releases pending frame audio.
     */
    public static final AudioItem SYS_FINGER_HOTZONE_EF = new AudioItem.Builder()
            .setUrl("sys_finger_hotzone_ef.mp3")
            .setPriority(600)
            .setId(-100)
            .build();
    public static final AudioItem SYS_FINGER_NONEHOTZONE_EF = new AudioItem.Builder()
            .setUrl("sys_finger_nonehotzone_ef.mp3")
            .setType(3)
            .setPriority(600)
            .build();


    /**
     * Wall-clock time of the last effect attempt that got past the 1000 ms throttle; it starts at
     * 0, so the first call passes.
     */
    private long mLastFingerEffectTick = 0L;

    /**
     * The frame most recently accepted by playBookFingerAudio; onAudioComplete plays this one, so
     * a newer frame accepted while an effect is sounding replaces the frame that started it.
     */
    private BookFingerData.PagesBean.FramesBean mFrameData;
    /**
     * True only while a started hot-zone effect still owes its frame a playback.
     */
    private boolean mFrameAudioPending;


    /**
     * A null audios object plays nothing; otherwise all three kinds of audio go to VTAudioCtrl
     * together as one PageAudio.
     */
    private void playFingerAudioTruly(int frameId, BookFingerData.PagesBean.FramesBean.AudiosBean audios) {
        if (audios == null) {
            return;
        }
        PageAudio pageAudio = prepare(frameId, audios.getBgMusic(), audios.getEffectSound(), audios.getVoice());
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }

    /**
     * Each non-null list is sorted in place with Collections.sort, so the caller's frame data is
     * reordered, and then mapped index by index into an AudioItem array; a null list leaves that
     * PageAudio field unset. The play mode is read once here and chooses both the URL form through
     * getAudioUrlByMode and the source type: mode 1 gives source type 2, any other mode gives 3.
     * Only voice items receive frameId.
     */
    private PageAudio prepare(int frameId, List<VTAudioBean> bgMusicBeans, List<VTAudioBean> effectSoundBeans, List<VTAudioBean> voiceBeans) {
        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_FINGER_AUDIO;
        pageAudio.priority = 600;
        int playMode = PlayMode.getPlayMode();
        int audioSrcType = playMode == 1 ? 2 : 3;
        if (null != bgMusicBeans) {
            Collections.sort(bgMusicBeans);
            AudioItem[] bgMusicItems = new AudioItem[bgMusicBeans.size()];
            for (int i = 0; i < bgMusicBeans.size(); i++) {
                VTAudioBean bgMusicBean = bgMusicBeans.get(i);
                AudioItem audioItem = makeBgmAudioItem(bgMusicBean, getAudioUrlByMode(playMode, bgMusicBean), audioSrcType);
                bgMusicItems[i] = audioItem;
            }
            pageAudio.bgmItems = bgMusicItems;
        }
        if (null != effectSoundBeans) {
            Collections.sort(effectSoundBeans);
            AudioItem[] effectSoundItems = new AudioItem[effectSoundBeans.size()];
            for (int i = 0; i < effectSoundBeans.size(); i++) {
                VTAudioBean effectBean = effectSoundBeans.get(i);
                AudioItem audioItem = makeEffectAudioItem(effectBean, getAudioUrlByMode(playMode, effectBean), audioSrcType);
                effectSoundItems[i] = audioItem;
            }
            pageAudio.effectItems = effectSoundItems;
        }
        if (null != voiceBeans) {
            Collections.sort(voiceBeans);
            AudioItem[] voiceItems = new AudioItem[voiceBeans.size()];
            for (int i = 0; i < voiceBeans.size(); i++) {
                VTAudioBean voiceBean = voiceBeans.get(i);
                AudioItem audioItem = makeVoiceAudioItem(voiceBean, getAudioUrlByMode(playMode, voiceBean), audioSrcType, frameId);
                voiceItems[i] = audioItem;
            }
            pageAudio.voiceItems = voiceItems;
        }
        return pageAudio;
    }



    public void init() {
        VTAudioCtrl.getInstance().registerAudioStateListener(this);

    }




    /**
     * 播放指读音频：配音、背景音乐、音效
     */
    public void playBookFingerAudio(Context context, int bookId, BookFingerData.PagesBean.FramesBean frameData) {
        if (frameData == null) {
            return;
        }
        int playMode = PlayMode.getPlayMode();
        // In mode 1 the book's files directory is looked up only when bookId differs from the
        // cached mBookId, so repeated taps within one book skip the path lookup.
        if (playMode == 1 && bookId != mBookId) {
            mBookId = bookId;
            mBookResDir = PathUtils.getBookFilesPath(context, bookId);
        }
        LogUtils.d(TAG, "frameId="+frameData.getFrameId());
        // Frames with id -1 are ignored entirely, leaving mFrameData and the pending flag
        // unchanged.
        if (frameData.getFrameId() != -1) {
            // Tapping the same frame while its finger voice is still playing does nothing, so that
            // voice is not restarted; a different frame, or the same frame after its voice has
            // ended, goes on.
            if (VTAudioCtrl.getInstance().isVoicePlaying() && VTAudioCtrl.getInstance().getCurrentVoiceType() == VTAudioCtrl.TYPE_PAGE_FINGER_AUDIO) {
                if (mFrameData != null && mFrameData.getFrameId() == frameData.getFrameId()) {
                    return;
                }
            }
            mFrameData = frameData;
            // If the hot-zone effect starts, the frame audio waits for it to complete. If the
            // effect is throttled or its asset is missing, the frame audio plays at once, and an
            // earlier effect's completion does not play it again.
            mFrameAudioPending = playFingerEffect(TYPE_EFFECT_HOT_ZONE);
            if (!mFrameAudioPending) {
                playFingerAudioTruly(frameData.getFrameId(), frameData.getAudios());
            }
        }
    }


    /**
     * @param type -- TYPE_EFFECT_HOT_ZONE or TYPE_EFFECT_NONE_HOT_ZONE
     */
    public boolean playFingerEffect(int type) {
        // Returns true only when an effect was handed to VTAudioCtrl. The tick is updated before
        // the asset check, so a missing asset still blocks another attempt for 1000 ms. For
        // example, calls at 0 ms and 400 ms return true and then false, and a call at 1200 ms gets
        // past the throttle again.
        long now = System.currentTimeMillis();
        if (now - mLastFingerEffectTick < 1000) {
            return false;
        }
        mLastFingerEffectTick = now;
        if (type == TYPE_EFFECT_HOT_ZONE) {
            if (!AssetsUtils.isFileExist(SYS_FINGER_HOTZONE_EF.getUrl())) {
                return false;
            }
        } else if (type == TYPE_EFFECT_NONE_HOT_ZONE) {
            if (!AssetsUtils.isFileExist(SYS_FINGER_NONEHOTZONE_EF.getUrl())) {
                return false;
            }
        }
        if (type == TYPE_EFFECT_HOT_ZONE) {
            VTAudioCtrl.getInstance().playSysAudio(SYS_FINGER_HOTZONE_EF);
        } else if (type == TYPE_EFFECT_NONE_HOT_ZONE) {
            VTAudioCtrl.getInstance().playSysAudio(SYS_FINGER_NONEHOTZONE_EF);
        }
        return true;
    }

    public void release() {
        VTAudioCtrl.getInstance().unRegisterAudioStateListener(this);
    }

    @Override
    public void onAudioStart(int type, int id) {

    }

    @Override
    public void onAudioComplete(int type, int id) {
        // Only a completed system sound whose id matches the hot-zone effect releases pending
        // frame audio. The flag is cleared before playing, and it is already false when frame
        // audio played at once, so a late completion never replays a frame.
        if (type == VTAudioCtrl.TYPE_SYS_AUDIO) {
            if (id == SYS_FINGER_HOTZONE_EF.getId() && mFrameAudioPending) {
                mFrameAudioPending = false;
                playFingerAudioTruly(mFrameData.getFrameId(), mFrameData.getAudios());
            }
        }
    }
}
