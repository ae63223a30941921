/*
 * Turns a VTAudioBean into an AudioItem for playback. It picks a remote or local URL for the
 * bean's file and builds background music, effect or voice items, which differ only in type code,
 * priority and id. Local paths are built from mBookResDir.
 */
package com.dravaren.vtbrsdk.recognize;

import com.dravaren.basesdk.service.base.book.VTAudioBean;
import com.dravaren.vtbrsdk.audio.base.AudioItem;

import java.io.File;

public abstract class BaseAudioWrapper {
    public String mBookResDir; //本地的资源路径
    public int mBookId;

    /**
     * Mode 2 uses the bean's file name unchanged as the URL; any other mode joins it to
     * mBookResDir, e.g. "/res" and "p1.mp3" give "/res/p1.mp3".
     */
    public String getAudioUrlByMode(int reqMode, VTAudioBean audioBean) {
        if (reqMode == 2) {
            return audioBean.getFileName();
        }
        return getLocalAudioPath(mBookResDir, audioBean.getFileName());
    }

    public AudioItem makeBgmAudioItem(VTAudioBean audioBean, String audioUrl, int srcType) {
        return convertVTAudioBean2Item(audioBean, audioUrl, srcType, 2, 0, 0);
    }

    public AudioItem makeEffectAudioItem(VTAudioBean audioBean, String audioUrl, int srcType) {
        return convertVTAudioBean2Item(audioBean, audioUrl, srcType, 3, 0, 0);
    }

    public AudioItem makeVoiceAudioItem(VTAudioBean audioBean, String audioUrl, int srcType, int pageId) {
        return convertVTAudioBean2Item(audioBean, audioUrl, srcType, 1, 600, pageId);
    }


    private String getLocalAudioPath(String res, String filePath) {
        return res + File.separator + filePath;
    }

    /**
     * Loop is on only when getLoop() returns 1; the type is 1 for voice, 2 for background music
     * and 3 for effects, and only voice items get priority 600 and the page id.
     */
    private AudioItem convertVTAudioBean2Item(VTAudioBean bean, String url, int srcType, int type, int priority, int id) {
        return new AudioItem.Builder()
                .setLoop(bean.getLoop() == 1)
                .setStartTime(bean.getStartAt())
                .setUrl(url)
                .setType(type)
                .setSrcType(srcType)
                .setPriority(priority)
                .setId(id)
                .build();
    }

}
