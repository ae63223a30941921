/*
 * Plays a whole page's reading audio after page recognition, taken either from a recognition
 * result received online or from a per-book audio JSON loaded from local storage. The local path
 * caches the book's pages in a SparseArray keyed by page id, reloads only when the book id
 * changes, and then looks up the page. Both paths go through prepare, which builds a PageAudio and
 * hands it to the VTAudioCtrl singleton. On cover pages, a built-in cover effect is appended to
 * the effect list when that asset exists.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;
import android.util.SparseArray;

import com.dravaren.basesdk.service.base.book.VTAudioBean;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.model.audio.BookAudioBean;
import com.dravaren.vtbrsdk.utils.AssetsUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class BookReadingAudioWrapper extends BaseAudioWrapper {

    private static final String TAG = "BookReadingAudioWrapper";

    /**
     * Maps page id to page audio for the book in mBookId; it is null until the first successful
     * local load, then cleared and refilled on each change of book.
     */
    @Nullable
    private SparseArray<BookAudioBean.PagesBean> mBookAudios;



    /**
     * Returns true at once when bookId matches the cached book, without looking at the map. When
     * the JSON fails to load it returns false and keeps the previous book's id, directory and
     * pages. On success the existing map object is reused, and if two pages in the JSON share an
     * id, the later page wins.
     */
    private boolean loadLocalBookAudiosData(Context context, int bookId) {
        if (mBookId == bookId) {
            return true;
        }
        BookAudioBean bookAudioBean = LocalBookDataHelper.loadBookAudioJson(context, bookId);
        if (bookAudioBean == null) {
            return false;
        }
        mBookId = bookId;
        mBookResDir = PathUtils.getBookFilesPath(context, bookId);
        if (mBookAudios == null) {
            mBookAudios = new SparseArray<>();
        }else {
            mBookAudios.clear();
        }
        List<BookAudioBean.PagesBean> pagesBeans = bookAudioBean.getPages();
        for (BookAudioBean.PagesBean page : pagesBeans) {
            mBookAudios.put(page.getPageId(), page);
        }
        return true;
    }




    /**
     * playMode is passed in rather than read globally: 1 gives source type 2, anything else gives
     * 3, and it also chooses the URL form in getAudioUrlByMode. Non-null bean lists are sorted in
     * place before conversion; a null list leaves the matching PageAudio field unset. Only voice
     * items receive pageId.
     */
    private PageAudio prepare(int pageId, int pageType, int playMode, List<VTAudioBean> bgMusicBeans, List<VTAudioBean> effectSoundBeans, List<VTAudioBean> voiceBeans) {
        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_READING_AUDIO;
        pageAudio.priority = 600;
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
            AudioItem[] effectSoundItems;
            int effectLength = effectSoundBeans.size();
            // On a cover page (type 1) the array gets one extra slot when the cover asset exists.
            // For example, two effect beans on a cover give an array of three: slots 0 and 1 come
            // from the beans and slot 2 holds the cover effect. When there are no effect beans at
            // all, no cover effect is added.
            if (pageType == 1) {     //如果是封面，追加封面音效
                String bookCoverEf = LocalBookDataHelper.SYS_BR_EF_COVER.getUrl();
                if (AssetsUtils.isFileExist(bookCoverEf)) {
                    effectLength++;
                }
            }
            effectSoundItems = new AudioItem[effectLength];
            for (int i = 0; i < effectSoundBeans.size(); i++) {
                VTAudioBean effectBean = effectSoundBeans.get(i);
                AudioItem audioItem = makeEffectAudioItem(effectBean, getAudioUrlByMode(playMode, effectBean), audioSrcType);
                effectSoundItems[i] = audioItem;
            }
            if (pageType == 1) {     //如果是封面，追加封面音效
                if (AssetsUtils.isFileExist(LocalBookDataHelper.SYS_BR_EF_COVER.getUrl())) {
                    // effectLength - 1 is the slot reserved above, just past the last bean.
                    effectSoundItems[effectLength - 1] = LocalBookDataHelper.SYS_BR_EF_COVER;
                }
            }
            pageAudio.effectItems = effectSoundItems;
        }
        if (null != voiceBeans) {
            Collections.sort(voiceBeans);
            AudioItem[] voiceItems = new AudioItem[voiceBeans.size()];
            for (int i = 0; i < voiceBeans.size(); i++) {
                VTAudioBean voiceBean = voiceBeans.get(i);
                AudioItem audioItem = makeVoiceAudioItem(voiceBean, getAudioUrlByMode(playMode, voiceBean), audioSrcType, pageId);
                voiceItems[i] = audioItem;
            }
            pageAudio.voiceItems = voiceItems;
        }
        return pageAudio;
    }





    /**
     * 在线识别播放指读音频：配音、背景音乐、音效
     */
    public void playPageReadingAudioOnline(RecognizeEntity.BrsBean.DataBean.PageBean pageData) {
        if (pageData == null) {
            return;
        }
        int pageId = pageData.getPageId();
        int pageType = pageData.getType();
        RecognizeEntity.BrsBean.DataBean.PageBean.AudiosBean audios = pageData.getAudios();
        // Online data always uses play mode 2, so its items get source type 3 and the local book
        // directory is neither needed nor updated here.
        PageAudio pageAudio = prepare(pageId, pageType, 2, audios.getBgMusic(), audios.getEffectSound(), audios.getVoice());
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }


    /**
     * 本地识别播放指读音频：配音、背景音乐、音效
     */
    public boolean playPageReadingAudioLocal(Context context, int bookId, int pageId, int pageType) {
        // Returns false when the book's audio JSON cannot be loaded or the page id has no entry,
        // and true only when a PageAudio was handed to VTAudioCtrl. Play mode 1 marks the audio as
        // local.
        boolean loadedOk = loadLocalBookAudiosData(context, bookId);
        if (!loadedOk) {
            return false;
        }
        // Covers the case where the cached book id matched before any map had been built.
        if (mBookAudios == null) {
            return false;
        }
        BookAudioBean.PagesBean page = mBookAudios.get(pageId);
        if (page != null) {
            PageAudio pageAudio = prepare(pageId, pageType, 1, page.getBgMusic(), page.getEffectSound(), page.getVoice());
            VTAudioCtrl.getInstance().playPageAudio(pageAudio);
            return true;
        }
        return false;
    }

}
